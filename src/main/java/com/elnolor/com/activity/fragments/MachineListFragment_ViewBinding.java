/*
 * Connects MachineListFragment's four view fields to views in its layout and later clears them.
 * The constructor looks each view up by id in source and fails with the quoted field name if one
 * is missing. unbind nulls the same fields, and a second unbind throws because target is already
 * null.
 */
package com.elnolor.com.activity.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;
import com.youth.banner.Banner;

public class MachineListFragment_ViewBinding implements Unbinder {
  private MachineListFragment target;

  public MachineListFragment_ViewBinding(MachineListFragment target, View source) {
    this.target = target;

    target.bannerVp = Utils.findRequiredViewAsType(source, R.id.banner_vp, "field 'bannerVp'", Banner.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.ll_back = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title_des, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MachineListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerVp = null;
    target.view1 = null;
    target.ll_back = null;
    target.titleTv = null;
  }
}
