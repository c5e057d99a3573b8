/*
 * Generated ButterKnife binding for PayPassChangeActivity: it assigns nine view fields, looking
 * each id up by Utils.findRequiredView or findRequiredViewAsType. These throw with the quoted
 * description when an id is missing or has the wrong type. The back row is both a field and a
 * click target, and its taps go to the activity's click method through a debouncing listener.
 * unbind nulls every field and detaches that listener.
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

public class PayPassChangeActivity_ViewBinding implements Unbinder {
  private PayPassChangeActivity target;

  /**
   * This keeps the back row apart from target.llBack, because unbind nulls the target's field but
   * still needs the view to remove its listener.
   */
  private View view2131231385;

  public PayPassChangeActivity_ViewBinding(PayPassChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayPassChangeActivity_ViewBinding(final PayPassChangeActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
    // The row is looked up once as a plain View, then cast for the field. The same object gets the
    // click listener, so the field and the click target are always the same view.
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
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.confirmNewPass = Utils.findRequiredViewAsType(source, R.id.confirm_new_pass, "field 'confirmNewPass'", EditText.class);
  }

  @Override
  public void unbind() {
    PayPassChangeActivity target = this.target;
    // The binding can be released only once; after the first unbind the target is null and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.backText = null;
    target.llBack = null;
    target.tvTitleDes = null;
    target.tvRight = null;
    target.title = null;
    target.payPass = null;
    target.etNewPwd = null;
    target.confirmNewPass = null;

    view2131231385.setOnClickListener(null);
    view2131231385 = null;
  }
}
