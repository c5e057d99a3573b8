/*
 * Connects RealBankcardActivity's annotated fields to views found by id, sends clicks from five
 * views to its onClick, and undoes both in unbind. The one-argument constructor searches the
 * window's decor view, while the two-argument one looks up each required view under the given
 * source. Clickable views are also kept in private fields so unbind can remove their listeners.
 */
package com.elnolor.com.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

public class RealBankcardActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which marks the binding as cleared.
   */
  private RealBankcardActivity target;

  /**
   * Held only so unbind can detach this view's click listener.
   */
  private View viewGetConfirmCode;

  private View viewBankName;

  private View viewBankArea;

  private View viewNext;

  /**
   * ll_back has no field in the activity, so this is the only reference kept to it.
   */
  private View viewBack;

  public RealBankcardActivity_ViewBinding(RealBankcardActivity target) {
    // Uses the decor view as the root, so every id must be inside the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public RealBankcardActivity_ViewBinding(final RealBankcardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and the message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.bt_getConfirmCode, "field 'bt_getConfirmCode' and method 'onClick'");
    target.bt_getConfirmCode = Utils.castView(view, R.id.bt_getConfirmCode, "field 'bt_getConfirmCode'", Button.class);
    viewGetConfirmCode = view;
    // DebouncingOnClickListener guards against repeated rapid clicks before forwarding to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_title_des = Utils.findRequiredViewAsType(source, R.id.tv_title_des, "field 'tv_title_des'", TextView.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bank_name, "field 'll_bank_name' and method 'onClick'");
    // ll_bank_name is a plain View, so it is stored without a cast.
    target.ll_bank_name = view;
    viewBankName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_bank_area = Utils.findRequiredViewAsType(source, R.id.tv_bank_area, "field 'tv_bank_area'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bank_area, "field 'll_bank_area' and method 'onClick'");
    target.ll_bank_area = view;
    viewBankArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.et_bank_account = Utils.findRequiredViewAsType(source, R.id.et_bank_account, "field 'et_bank_account'", EditText.class);
    target.et_bank_phone = Utils.findRequiredViewAsType(source, R.id.et_bank_phone, "field 'et_bank_phone'", EditText.class);
    target.enter_iv = Utils.findRequiredViewAsType(source, R.id.enter_iv, "field 'enter_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.next_bt, "field 'next_bt' and method 'onClick'");
    target.next_bt = Utils.castView(view, R.id.next_bt, "field 'next_bt'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.et_confirmCode = Utils.findRequiredViewAsType(source, R.id.et_confirmCode, "field 'et_confirmCode'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_idcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'et_idcard'", EditText.class);
    // ll_code is stored without a type cast and gets no listener.
    target.ll_code = Utils.findRequiredView(source, R.id.ll_code, "field 'll_code'");
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RealBankcardActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_getConfirmCode = null;
    target.tv_title_des = null;
    target.tv_bank_name = null;
    target.ll_bank_name = null;
    target.tv_bank_area = null;
    target.ll_bank_area = null;
    target.et_bank_account = null;
    target.et_bank_phone = null;
    target.enter_iv = null;
    target.next_bt = null;
    target.et_confirmCode = null;
    target.et_name = null;
    target.et_idcard = null;
    target.ll_code = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    viewGetConfirmCode.setOnClickListener(null);
    viewGetConfirmCode = null;
    viewBankName.setOnClickListener(null);
    viewBankName = null;
    viewBankArea.setOnClickListener(null);
    viewBankArea = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
