/*
 * Looks up the views of the share-invitation screen by resource id, stores them in fields of a
 * ShareInvitationActivity and connects click handlers to them, using the ButterKnife Unbinder
 * contract. The constructor runs every lookup once, casts each view to its declared widget type
 * and gives each clickable view a debouncing listener that calls the activity's single click(View)
 * method. That method tells the views apart by the View it receives. The binding keeps its own
 * references to the clickable views so that unbind can later detach those listeners and null out
 * every field it set on the activity.
 */
package com.elnolor.com.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

/**
 * Holds the activity and the clickable views between construction and unbind; after unbind all of
 * them are null.
 */
public class ShareInvitationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, so a null value marks bindings that were
   * already released.
   */
  private ShareInvitationActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the same goes for each following View
   * field, one per clickable id.
   */
  private View llBackView;

  private View tvRightView;

  private View rechargeTvView;

  private View rechargeTv1View;

  private View extendZLlView;

  private View extendZLl1View;

  private View extendJLlView;

  private View extendJLl1View;

  private View resetCodeTvView;

  private View tixianLlView;

  private View tixianLl1View;

  private View accountLlView;

  private View accountLl1View;

  private View extendLlView;

  private View extendLl1View;

  private View downloadCodeTvView;

  /**
   * Uses the window's decor view as the search root, so every id is found anywhere in the
   * activity's window. The content view must already be set, or the required lookups fail.
   */
  public ShareInvitationActivity_ViewBinding(ShareInvitationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is absent from source, so a layout that lacks any of
   * these ids stops construction at that point. The quoted strings only name the field or method
   * for that error message.
   */
  public ShareInvitationActivity_ViewBinding(final ShareInvitationActivity target, View source) {
    this.target = target;

    View view;
    // The view behind ll_back is both stored as a field and given a click handler, so it is looked
    // up untyped first and cast afterwards.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'click'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before doClick runs. Every
    // clickable view forwards to the same target.click, which must branch on v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // This view is only stored, with no listener, so it needs no entry in the View fields that
    // unbind walks through.
    target.tvTitleDes = Utils.findRequiredViewAsType(source, R.id.tv_title_des, "field 'tvTitleDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'click'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.recharge_tv, "field 'rechargeTv' and method 'click'");
    target.rechargeTv = Utils.castView(view, R.id.recharge_tv, "field 'rechargeTv'", TextView.class);
    rechargeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The next run of lookups fills display-only fields such as the code text, the invite layouts
    // and the money labels. A wrong widget type in the layout makes the cast fail here.
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
    target.inviteLl = Utils.findRequiredViewAsType(source, R.id.invite_ll, "field 'inviteLl'", LinearLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.recharge_tv1, "field 'rechargeTv1' and method 'click'");
    target.rechargeTv1 = Utils.castView(view, R.id.recharge_tv1, "field 'rechargeTv1'", TextView.class);
    rechargeTv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.inviteLl1 = Utils.findRequiredViewAsType(source, R.id.invite_ll1, "field 'inviteLl1'", LinearLayout.class);
    target.code_tips_tv = Utils.findRequiredViewAsType(source, R.id.code_tips_tv, "field 'code_tips_tv'", TextView.class);
    target.tixian = Utils.findRequiredViewAsType(source, R.id.tixian, "field 'tixian'", TextView.class);
    target.tixian1 = Utils.findRequiredViewAsType(source, R.id.tixian1, "field 'tixian1'", TextView.class);
    target.extend_z_tv = Utils.findRequiredViewAsType(source, R.id.extend_z_tv, "field 'extend_z_tv'", TextView.class);
    target.extend_j_tv = Utils.findRequiredViewAsType(source, R.id.extend_j_tv, "field 'extend_j_tv'", TextView.class);
    target.extend_z_tv1 = Utils.findRequiredViewAsType(source, R.id.extend_z_tv1, "field 'extend_z_tv1'", TextView.class);
    target.extend_j_tv1 = Utils.findRequiredViewAsType(source, R.id.extend_j_tv1, "field 'extend_j_tv1'", TextView.class);
    target.frozen_money_tv = Utils.findRequiredViewAsType(source, R.id.frozen_money_tv, "field 'frozen_money_tv'", TextView.class);
    // From here on the views get a click handler but are not stored on the activity. The binding's
    // own field is the only reference that is kept.
    view = Utils.findRequiredView(source, R.id.extend_z_ll, "method 'click'");
    extendZLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.extend_z_ll1, "method 'click'");
    extendZLl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.extend_j_ll, "method 'click'");
    extendJLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.extend_j_ll1, "method 'click'");
    extendJLl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_code_tv, "method 'click'");
    resetCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tixian_ll, "method 'click'");
    tixianLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tixian_ll1, "method 'click'");
    tixianLl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_ll, "method 'click'");
    accountLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_ll1, "method 'click'");
    accountLl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.extend_ll, "method 'click'");
    extendLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.extend_ll1, "method 'click'");
    extendLl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // This is the last clickable view, and its field is the last one unbind clears.
    view = Utils.findRequiredView(source, R.id.download_code_tv, "method 'click'");
    downloadCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Releases everything the constructor attached, in two passes: first the activity's view fields,
   * then the stored listener views. A second call throws instead of doing nothing.
   */
  @Override
  public void unbind() {
    // A local copy is needed because this.target is nulled below, before the fields are cleared
    // through it.
    ShareInvitationActivity target = this.target;
    // Reached when unbind is called again on the same instance, since the field was nulled by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the rest of the work means a repeat call fails at the check
    // above even if a later step throws.
    this.target = null;

    // Nulls every view field the constructor assigned on the activity, so it no longer holds views
    // after unbinding.
    target.llBack = null;
    target.tvTitleDes = null;
    target.tvRight = null;
    target.title = null;
    target.rechargeTv = null;
    target.emptyLl = null;
    target.iv = null;
    target.codeTv = null;
    target.inviteLl = null;
    target.iv1 = null;
    target.rechargeTv1 = null;
    target.inviteLl1 = null;
    target.code_tips_tv = null;
    target.tixian = null;
    target.tixian1 = null;
    target.extend_z_tv = null;
    target.extend_j_tv = null;
    target.extend_z_tv1 = null;
    target.extend_j_tv1 = null;
    target.frozen_money_tv = null;

    // Removing each listener drops the anonymous listener, which captured target, before the view
    // reference itself is dropped. Each clickable view is detached and then forgotten.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    rechargeTvView.setOnClickListener(null);
    rechargeTvView = null;
    rechargeTv1View.setOnClickListener(null);
    rechargeTv1View = null;
    extendZLlView.setOnClickListener(null);
    extendZLlView = null;
    extendZLl1View.setOnClickListener(null);
    extendZLl1View = null;
    extendJLlView.setOnClickListener(null);
    extendJLlView = null;
    extendJLl1View.setOnClickListener(null);
    extendJLl1View = null;
    resetCodeTvView.setOnClickListener(null);
    resetCodeTvView = null;
    tixianLlView.setOnClickListener(null);
    tixianLlView = null;
    tixianLl1View.setOnClickListener(null);
    tixianLl1View = null;
    accountLlView.setOnClickListener(null);
    accountLlView = null;
    accountLl1View.setOnClickListener(null);
    accountLl1View = null;
    extendLlView.setOnClickListener(null);
    extendLlView = null;
    extendLl1View.setOnClickListener(null);
    extendLl1View = null;
    // If a clickable view is added to the constructor, its listener must also be cleared here, or
    // it keeps calling click on the activity after unbind.
    downloadCodeTvView.setOnClickListener(null);
    downloadCodeTvView = null;
  }
}
