/*
 * Connects CardHonorActivity's form. It finds the text inputs, layout rows, labels and agreement
 * checkbox under the given root, stores each in the activity, and hooks five clickable views to
 * the activity's onClick. unbind nulls every stored field and detaches the five listeners, and the
 * binding cannot be used again after that.
 */
package com.elnolor.com.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

/**
 * Binds CardHonorActivity's view fields. Clicks on the back row, the history link, the code and
 * submit buttons and the agreement link go to target.onClick, which switches on view id.
 */
public class CardHonorActivity_ViewBinding implements Unbinder {
  private CardHonorActivity target;

  /**
   * Held so unbind can remove listeners. The back row, the submit button and the agreement link
   * have no activity field at all, so these are the only references to them.
   */
  private View llBackView;
  private View btnGetCodeView;
  private View btnSubmitView;
  private View tvXieYiView;
  private View tvRightView;

  /**
   * Convenience form for an activity. It searches the whole window, so the content view must
   * already be set.
   */
  public CardHonorActivity_ViewBinding(CardHonorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardHonorActivity_ViewBinding(final CardHonorActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the requested class, so the
    // layout must contain every one of these views.
    target.et_bank_number = Utils.findRequiredViewAsType(source, R.id.et_bank_number, "field 'et_bank_number'", EditText.class);
    target.et_idCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'et_idCard'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.code_ll = Utils.findRequiredViewAsType(source, R.id.code_ll, "field 'code_ll'", LinearLayout.class);
    target.code1_ll = Utils.findRequiredViewAsType(source, R.id.code1_ll, "field 'code1_ll'", LinearLayout.class);
    target.et_phone_password = Utils.findRequiredViewAsType(source, R.id.et_phone_password, "field 'et_phone_password'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.card_honor = Utils.findRequiredViewAsType(source, R.id.card_honor, "field 'card_honor'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_title_des = Utils.findRequiredViewAsType(source, R.id.tv_title_des, "field 'tv_title_des'", TextView.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.cb_xieYi = Utils.findRequiredViewAsType(source, R.id.cb_xieYi, "field 'cb_xieYi'", CheckBox.class);
    // Bound only for its click; the activity never gets a reference to the back row.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view is both stored on the activity and clickable, so it is cast once and then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'onClick'");
    target.btn_get_code = Utils.castView(view, R.id.btn_get_code, "field 'btn_get_code'", Button.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Submit is bound only for its click, like the back row.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The agreement link is bound only for its click; the checkbox beside it, cb_xieYi, was bound
    // above as a plain field.
    view = Utils.findRequiredView(source, R.id.tv_xieYi, "method 'onClick'");
    tvXieYiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CardHonorActivity target = this.target;
    // Throws on a repeat call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields the constructor set, so adding a bound field means adding its null
    // here too.
    target.et_bank_number = null;
    target.et_idCard = null;
    target.et_name = null;
    target.et_phone = null;
    target.code_ll = null;
    target.code1_ll = null;
    target.et_phone_password = null;
    target.et_code = null;
    target.btn_get_code = null;
    target.card_honor = null;
    target.tv_money = null;
    target.tv_title_des = null;
    target.tv_right = null;
    target.tv_bank_name = null;
    target.cb_xieYi = null;

    // Each listener captured target, so removing them stops the views from holding the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvXieYiView.setOnClickListener(null);
    tvXieYiView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
