/*
 * Connects RealIdCardActivity's view fields to layout views by resource ID. It also sends clicks
 * on the two card images, the next button and the back row to the activity's onClick. Each
 * required lookup fails at bind time if the view is missing or has the wrong type. unbind clears
 * every field and listener, and can run only once.
 */
package com.elnolor.com.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RealIdCardActivity_ViewBinding implements Unbinder {
  private RealIdCardActivity target;

  /**
   * The clicked views are kept so that unbind can detach their listeners. The back row has no
   * field in the activity, so llBackView is the only reference to it.
   */
  private View idcardAView;
  private View idcardBView;
  private View nextBtView;
  private View llBackView;

  /**
   * With only an activity given, the window's decor view serves as the root for every lookup.
   */
  public RealIdCardActivity_ViewBinding(RealIdCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealIdCardActivity_ViewBinding(final RealIdCardActivity target, View source) {
    this.target = target;

    target.tv_title_des = Utils.findRequiredViewAsType(source, R.id.tv_title_des, "field 'tv_title_des'", TextView.class);
    target.tv_customer_status_desc = Utils.findRequiredViewAsType(source, R.id.tv_customer_status_desc, "field 'tv_customer_status_desc'", TextView.class);
    target.tv_checked_info = Utils.findRequiredViewAsType(source, R.id.tv_checked_info, "field 'tv_checked_info'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_idcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'et_idcard'", EditText.class);
    View view;
    // The description names both the field and the method, so the error message shows each use if
    // the view is absent.
    view = Utils.findRequiredView(source, R.id.iv_idcard_a, "field 'iv_idcard_a' and method 'onClick'");
    target.iv_idcard_a = Utils.castView(view, R.id.iv_idcard_a, "field 'iv_idcard_a'", SimpleDraweeView.class);
    idcardAView = view;
    // DebouncingOnClickListener drops a click that arrives right after another click, so a double
    // tap does not open the picker or the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_b, "field 'iv_idcard_b' and method 'onClick'");
    target.iv_idcard_b = Utils.castView(view, R.id.iv_idcard_b, "field 'iv_idcard_b'", SimpleDraweeView.class);
    idcardBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_bt, "field 'next_bt' and method 'onClick'");
    target.next_bt = Utils.castView(view, R.id.next_bt, "field 'next_bt'", Button.class);
    nextBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.ll_customer_status = Utils.findRequiredViewAsType(source, R.id.ll_customer_status, "field 'll_customer_status'", LinearLayout.class);
    target.ll_checked_info = Utils.findRequiredViewAsType(source, R.id.ll_checked_info, "field 'll_checked_info'", LinearLayout.class);
    // The back row is looked up only to attach the click handler, and no activity field receives
    // it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RealIdCardActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_des = null;
    target.tv_customer_status_desc = null;
    target.tv_checked_info = null;
    target.et_name = null;
    target.et_idcard = null;
    target.iv_idcard_a = null;
    target.iv_idcard_b = null;
    target.next_bt = null;
    target.et_email = null;
    target.et_address = null;
    target.ll_customer_status = null;
    target.ll_checked_info = null;

    // Detaching each listener removes the views' reference to the activity through the click
    // callbacks.
    idcardAView.setOnClickListener(null);
    idcardAView = null;
    idcardBView.setOnClickListener(null);
    idcardBView = null;
    nextBtView.setOnClickListener(null);
    nextBtView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
