/*
 * Binds two views of WithdrawalActivity's layout, the tips text and the VIP row, onto the
 * activity's package-visible fields, and clears them again on unbind(); a second unbind() throws
 * because target is already null.
 */
package com.elnolor.com.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  private WithdrawalActivity target;

  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawalActivity_ViewBinding(WithdrawalActivity target, View source) {
    this.target = target;

    // Fails at bind time with the quoted field name if either id is missing from the layout.
    target.tips_tv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tips_tv'", TextView.class);
    target.vip_ll = Utils.findRequiredView(source, R.id.vip_ll, "field 'vip_ll'");
  }

  @Override
  public void unbind() {
    WithdrawalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tips_tv = null;
    target.vip_ll = null;
  }
}
