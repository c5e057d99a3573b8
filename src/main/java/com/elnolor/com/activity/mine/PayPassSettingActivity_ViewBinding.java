/*
 * Generated ButterKnife binding for PayPassSettingActivity: it fills eleven view fields from the
 * given root view. Lookups fail with the quoted description if an id is missing or has the wrong
 * type. Two views, the back row and the capture button, also get debouncing click listeners. Both
 * listeners forward to the activity's single click method, which tells them apart by view id. Each
 * of the two is kept in its own field so that unbind can detach both listeners after nulling the
 * target's fields.
 */
package com.elnolor.com.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

public class PayPassSettingActivity_ViewBinding implements Unbinder {
  private PayPassSettingActivity target;

  /**
   * Holds the back row for unbind.
   */
  private View view2131231385;

  /**
   * Holds the capture button for unbind. It is the same view object as target.captureBtn, which
   * unbind nulls first.
   */
  private View view2131230909;

  public PayPassSettingActivity_ViewBinding(PayPassSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayPassSettingActivity_ViewBinding(final PayPassSettingActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'click'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131231385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTitleDes = Utils.findRequiredViewAsType(source, R.id.tv_title_des, "field 'tvTitleDes'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.payPass = Utils.findRequiredViewAsType(source, R.id.pay_pass, "field 'payPass'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    // As with the back row, one lookup supplies both the captureBtn field and the click target,
    // and the listener passes that view to click so that its id selects apiCapture.
    view = Utils.findRequiredView(source, R.id.capture_btn, "field 'captureBtn' and method 'click'");
    target.captureBtn = Utils.castView(view, R.id.capture_btn, "field 'captureBtn'", TextView.class);
    view2131230909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
  }

  @Override
  public void unbind() {
    PayPassSettingActivity target = this.target;
    // A second unbind throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.backText = null;
    target.llBack = null;
    target.tvTitleDes = null;
    target.tvRight = null;
    target.title = null;
    target.payPass = null;
    target.etConfirmPwd = null;
    target.captureBtn = null;
    target.et_phone = null;
    target.et_code = null;

    view2131231385.setOnClickListener(null);
    view2131231385 = null;
    // Both stored views are released in the same order they were bound. After this the binding
    // holds no views.
    view2131230909.setOnClickListener(null);
    view2131230909 = null;
  }
}
