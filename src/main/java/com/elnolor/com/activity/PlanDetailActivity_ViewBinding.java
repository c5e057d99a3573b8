/*
 * Connects PlanDetailActivity to its layout. The constructor looks up each required view by id
 * under the given root, stores it in the matching activity field, and gives six views click
 * listeners that all forward to the activity's click method. Views that need their listener
 * removed later are also kept in this object's own fields, since four of them have no field on the
 * activity. unbind undoes both steps and may run only once.
 */
package com.elnolor.com.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;
import com.elnolor.com.view.MyListView;

public class PlanDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; unbind checks it to detect a second call.
   */
  private PlanDetailActivity target;

  /**
   * These views are held only so that unbind can clear their listeners.
   */
  private View viewCancelPlan;
  private View viewBtn;
  private View viewCopyOrderInfo;
  private View viewDescriptionPreFee;
  private View viewDescriptionPreTimesFee;
  private View viewDeleteBtn;

  public PlanDetailActivity_ViewBinding(PlanDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PlanDetailActivity_ViewBinding(final PlanDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // string names the field in that error.
    target.myListView = Utils.findRequiredViewAsType(source, R.id.myListView, "field 'myListView'", MyListView.class);
    target.tv_title_des = Utils.findRequiredViewAsType(source, R.id.tv_title_des, "field 'tv_title_des'", TextView.class);
    target.tv_planId = Utils.findRequiredViewAsType(source, R.id.tv_planId, "field 'tv_planId'", TextView.class);
    target.tv_planCycle = Utils.findRequiredViewAsType(source, R.id.tv_planCycle, "field 'tv_planCycle'", TextView.class);
    target.tv_planProgress = Utils.findRequiredViewAsType(source, R.id.tv_planProgress, "field 'tv_planProgress'", TextView.class);
    target.tv_payType = Utils.findRequiredViewAsType(source, R.id.tv_payType, "field 'tv_payType'", TextView.class);
    target.tv_orderStatus = Utils.findRequiredViewAsType(source, R.id.tv_orderStatus, "field 'tv_orderStatus'", TextView.class);
    target.tv_frozenAmount = Utils.findRequiredViewAsType(source, R.id.tv_frozenAmount, "field 'tv_frozenAmount'", TextView.class);
    target.tv_preRepayAmount = Utils.findRequiredViewAsType(source, R.id.tv_preRepayAmount, "field 'tv_preRepayAmount'", TextView.class);
    target.tv_workingFund = Utils.findRequiredViewAsType(source, R.id.tv_workingFund, "field 'tv_workingFund'", TextView.class);
    target.tv_prePayFee = Utils.findRequiredViewAsType(source, R.id.tv_prePayFee, "field 'tv_prePayFee'", TextView.class);
    target.tv_preTimesAmount = Utils.findRequiredViewAsType(source, R.id.tv_preTimesAmount, "field 'tv_preTimesAmount'", TextView.class);
    target.tv_paidAmountNow = Utils.findRequiredViewAsType(source, R.id.tv_paidAmountNow, "field 'tv_paidAmountNow'", TextView.class);
    target.tv_consumed = Utils.findRequiredViewAsType(source, R.id.tv_consumed, "field 'tv_consumed'", TextView.class);
    target.tv_deductFee = Utils.findRequiredViewAsType(source, R.id.tv_deductFee, "field 'tv_deductFee'", TextView.class);
    target.tv_deductTimesFee = Utils.findRequiredViewAsType(source, R.id.tv_deductTimesFee, "field 'tv_deductTimesFee'", TextView.class);
    target.tv_bankEndNum = Utils.findRequiredViewAsType(source, R.id.tv_bankEndNum, "field 'tv_bankEndNum'", TextView.class);
    // One lookup serves both the field and the listener, which is why the description names both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.bt_cancelPlan, "field 'bt_cancelPlan' and method 'click'");
    target.bt_cancelPlan = Utils.castView(view, R.id.bt_cancelPlan, "field 'bt_cancelPlan'", Button.class);
    viewCancelPlan = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'click'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // No activity field is set here; the view is kept only in viewCopyOrderInfo.
    view = Utils.findRequiredView(source, R.id.bt_copyOrderInfo, "method 'click'");
    viewCopyOrderInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_descriptionPreFee, "method 'click'");
    viewDescriptionPreFee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_descriptionPreTimesFee, "method 'click'");
    viewDescriptionPreTimesFee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "method 'click'");
    viewDeleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlanDetailActivity target = this.target;
    // A second call throws instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as used before anything else below runs.
    this.target = null;

    // The activity's fields are null after this, so any later use of them on the activity throws.
    target.myListView = null;
    target.tv_title_des = null;
    target.tv_planId = null;
    target.tv_planCycle = null;
    target.tv_planProgress = null;
    target.tv_payType = null;
    target.tv_orderStatus = null;
    target.tv_frozenAmount = null;
    target.tv_preRepayAmount = null;
    target.tv_workingFund = null;
    target.tv_prePayFee = null;
    target.tv_preTimesAmount = null;
    target.tv_paidAmountNow = null;
    target.tv_consumed = null;
    target.tv_deductFee = null;
    target.tv_deductTimesFee = null;
    target.tv_bankEndNum = null;
    target.bt_cancelPlan = null;
    target.btn = null;

    // Removing the listeners drops the anonymous listeners, each of which holds the activity as
    // target.
    viewCancelPlan.setOnClickListener(null);
    viewCancelPlan = null;
    viewBtn.setOnClickListener(null);
    viewBtn = null;
    viewCopyOrderInfo.setOnClickListener(null);
    viewCopyOrderInfo = null;
    viewDescriptionPreFee.setOnClickListener(null);
    viewDescriptionPreFee = null;
    viewDescriptionPreTimesFee.setOnClickListener(null);
    viewDescriptionPreTimesFee = null;
    viewDeleteBtn.setOnClickListener(null);
    viewDeleteBtn = null;
  }
}
