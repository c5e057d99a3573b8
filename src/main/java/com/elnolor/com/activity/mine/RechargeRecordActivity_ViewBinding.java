/*
 * Generated ButterKnife binding for RechargeRecordActivity: it binds the title text view and makes
 * taps on the back row call the activity's click method through a debouncing listener. The back
 * row is kept in a field because it has no field on the target and unbind must still detach its
 * listener. After unbind clears the target, a second unbind throws.
 */
package com.elnolor.com.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

public class RechargeRecordActivity_ViewBinding implements Unbinder {
  private RechargeRecordActivity target;

  private View view2131231385;

  public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeRecordActivity_ViewBinding(final RechargeRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title_des = Utils.findRequiredViewAsType(source, R.id.tv_title_des, "field 'tv_title_des'", TextView.class);
    // The quoted description names only the click method, because this row is not stored in any
    // field of the activity.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    view2131231385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_des = null;

    view2131231385.setOnClickListener(null);
    view2131231385 = null;
  }
}
