/*
 * Binds the views of VipActivity's layout onto the activity's fields and routes taps on nine of
 * those views to the activity's single click(View) handler, following the ButterKnife binding
 * pattern. The constructor runs once. It looks up each view by resource id in the given source
 * view and casts it to the field's type. Clickable views also get a debouncing listener. The views
 * that carry a listener are kept in this object's own fields so that unbind() can detach those
 * listeners later. unbind() may be called at most once: it clears the activity's fields, drops the
 * listeners and leaves the binding unusable.
 */
package com.elnolor.com.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.com.view.MarqueeView.MarqueeView;

public class VipActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private VipActivity target;

  /**
   * buyTvView and the eight similar View fields below keep the clickable views only so that
   * unbind() can remove their listeners; the other bound views need no such reference.
   */
  private View buyTvView;

  private View bannerIvView;

  private View vipDateView;

  private View backTvView;

  private View rightTvView;

  private View payLlView;

  private View wxLlView;

  private View aliLlView;

  private View requestRecordTvView;

  /**
   * Binds against the activity's window decor view, so every id below must exist somewhere in the
   * activity's current content.
   */
  public VipActivity_ViewBinding(VipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing or the view
    // has another type, so a layout change shows up here at bind time rather than as a later null.
    target.tvTitleDes = Utils.findRequiredViewAsType(source, R.id.tv_title_des, "field 'tvTitleDes'", TextView.class);
    target.persionNumTv = Utils.findRequiredViewAsType(source, R.id.persion_num_tv, "field 'persionNumTv'", TextView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    View view;
    // Looked up once as a plain View so the same instance can be cast into the field, stored for
    // unbind() and given a listener.
    view = Utils.findRequiredView(source, R.id.buy_tv, "field 'buyTv' and method 'click'");
    target.buyTv = Utils.castView(view, R.id.buy_tv, "field 'buyTv'", TextView.class);
    buyTvView = view;
    // All nine listeners call the same target.click and pass the tapped view, so the activity
    // tells the buttons apart by that view; the debouncing base class drops repeated clicks that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.banner_iv, "field 'bannerIv' and method 'click'");
    target.bannerIv = Utils.castView(view, R.id.banner_iv, "field 'bannerIv'", SimpleDraweeView.class);
    bannerIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.agent_ll = Utils.findRequiredView(source, R.id.agent_ll, "field 'agent_ll'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tips_tv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tips_tv'", TextView.class);
    target.vip_ll = Utils.findRequiredView(source, R.id.vip_ll, "field 'vip_ll'");
    view = Utils.findRequiredView(source, R.id.vip_date, "field 'vip_date' and method 'click'");
    target.vip_date = Utils.castView(view, R.id.vip_date, "field 'vip_date'", TextView.class);
    vipDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.agent_date = Utils.findRequiredViewAsType(source, R.id.agent_date, "field 'agent_date'", TextView.class);
    target.tip_tv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tip_tv'", TextView.class);
    target.agent_rv = Utils.findRequiredViewAsType(source, R.id.agent_rv, "field 'agent_rv'", RecyclerView.class);
    // From here on, views are bound only for their click and get no field on the activity.
    view = Utils.findRequiredView(source, R.id.back_tv, "method 'click'");
    backTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'click'");
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_ll, "method 'click'");
    payLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_ll, "method 'click'");
    wxLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_ll, "method 'click'");
    aliLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.request_record_tv, "method 'click'");
    requestRecordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    // Clearing target first makes a repeated unbind() throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleDes = null;
    target.persionNumTv = null;
    target.marqueeView = null;
    target.buyTv = null;
    target.bannerIv = null;
    target.agent_ll = null;
    target.rv = null;
    target.head_iv = null;
    target.name = null;
    target.tips_tv = null;
    target.vip_ll = null;
    target.vip_date = null;
    target.agent_date = null;
    target.tip_tv = null;
    target.agent_rv = null;

    // Setting the listener to null releases the anonymous listener, which holds a reference to the
    // activity.
    buyTvView.setOnClickListener(null);
    buyTvView = null;
    bannerIvView.setOnClickListener(null);
    bannerIvView = null;
    vipDateView.setOnClickListener(null);
    vipDateView = null;
    backTvView.setOnClickListener(null);
    backTvView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    payLlView.setOnClickListener(null);
    payLlView = null;
    wxLlView.setOnClickListener(null);
    wxLlView = null;
    aliLlView.setOnClickListener(null);
    aliLlView = null;
    requestRecordTvView.setOnClickListener(null);
    requestRecordTvView = null;
  }
}
