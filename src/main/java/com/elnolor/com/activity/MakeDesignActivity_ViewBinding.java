/*
 * Fills MakeDesignActivity's view fields from a root view and wires six views so that a tap on any
 * of them calls the activity's single click(View). The constructor does all lookups up front, and
 * any missing id or wrong widget type makes it throw before the screen is usable. The binding
 * keeps the activity and the six clickable views in its own fields. unbind later uses them to null
 * every bound field and drop every listener. unbind may run only once.
 */
package com.elnolor.com.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

/**
 * Binds MakeDesignActivity's fields and routes six views' clicks into its click(View).
 */
public class MakeDesignActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here is how unbind detects that it has
   * already run.
   */
  private MakeDesignActivity target;
  /**
   * The six click views are held here, not only in the activity, so unbind can remove their
   * listeners even for views that have no activity field.
   */
  private View viewBack;
  private View viewPayStartDay;
  private View viewPayEndDay;
  private View viewCalculateWorkingFund;
  private View viewPreviewPlan;
  private View viewChoiceArea;

  /**
   * Uses the window's decor view as the lookup root, so the layout must already be set on the
   * activity (after setContentView), or the required lookups throw.
   */
  public MakeDesignActivity_ViewBinding(MakeDesignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it to forward clicks.
   */
  public MakeDesignActivity_ViewBinding(final MakeDesignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given class; the
    // quoted text names the field in that error.
    target.tv_title_des = Utils.findRequiredViewAsType(source, R.id.tv_title_des, "field 'tv_title_des'", TextView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_bankName = Utils.findRequiredViewAsType(source, R.id.tv_bankName, "field 'tv_bankName'", TextView.class);
    target.tv_bankEndNum = Utils.findRequiredViewAsType(source, R.id.tv_bankEndNum, "field 'tv_bankEndNum'", TextView.class);
    target.iv_bankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bankIcon, "field 'iv_bankIcon'", ImageView.class);
    target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
    target.tv_billDay = Utils.findRequiredViewAsType(source, R.id.tv_billDay, "field 'tv_billDay'", TextView.class);
    target.tv_payDay = Utils.findRequiredViewAsType(source, R.id.tv_payDay, "field 'tv_payDay'", TextView.class);
    target.tv_payStartDay = Utils.findRequiredViewAsType(source, R.id.tv_payStartDay, "field 'tv_payStartDay'", TextView.class);
    target.tv_payEndDay = Utils.findRequiredViewAsType(source, R.id.tv_payEndDay, "field 'tv_payEndDay'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.et_inputPayAmount = Utils.findRequiredViewAsType(source, R.id.et_inputPayAmount, "field 'et_inputPayAmount'", EditText.class);
    target.ll_calculateWorkingFund = Utils.findRequiredViewAsType(source, R.id.ll_calculateWorkingFund, "field 'll_calculateWorkingFund'", LinearLayout.class);
    target.tv_workingFund = Utils.findRequiredViewAsType(source, R.id.tv_workingFund, "field 'tv_workingFund'", TextView.class);
    target.tv_fees = Utils.findRequiredViewAsType(source, R.id.tv_fees, "field 'tv_fees'", TextView.class);
    target.tv_payFee = Utils.findRequiredViewAsType(source, R.id.tv_payFee, "field 'tv_payFee'", TextView.class);
    target.tv_pendingPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pendingPayAmount, "field 'tv_pendingPayAmount'", TextView.class);
    target.tv_feeLossAmount = Utils.findRequiredViewAsType(source, R.id.tv_feeLossAmount, "field 'tv_feeLossAmount'", TextView.class);
    target.tv_payTimesFee = Utils.findRequiredViewAsType(source, R.id.tv_payTimesFee, "field 'tv_payTimesFee'", TextView.class);
    target.tv_payCycleLimitDesc = Utils.findRequiredViewAsType(source, R.id.tv_payCycleLimitDesc, "field 'tv_payCycleLimitDesc'", TextView.class);
    target.tv_moneyLimit = Utils.findRequiredViewAsType(source, R.id.tv_moneyLimit, "field 'tv_moneyLimit'", TextView.class);
    target.tishiyu = Utils.findRequiredViewAsType(source, R.id.tishiyu, "field 'tishiyu'", TextView.class);
    target.caidan = Utils.findRequiredViewAsType(source, R.id.caidan, "field 'caidan'", RelativeLayout.class);
    target.zonge = Utils.findRequiredViewAsType(source, R.id.zonge, "field 'zonge'", RelativeLayout.class);
    target.zhouzhuanlay = Utils.findRequiredViewAsType(source, R.id.zhouzhuanlay, "field 'zhouzhuanlay'", RelativeLayout.class);
    target.viewa = Utils.findRequiredViewAsType(source, R.id.viewa, "field 'viewa'", View.class);
    target.laydiqu = Utils.findRequiredViewAsType(source, R.id.laydiqu, "field 'laydiqu'", LinearLayout.class);
    // Views bound only for clicks are looked up without a cast and kept in a binding field for
    // later cleanup.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    viewBack = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier click is
    // still being handled, so quick double taps reach click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the six listeners forwards to the same method, so the activity must tell them
        // apart by the passed view's id.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_payStartDay, "method 'click'");
    viewPayStartDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_payEndDay, "method 'click'");
    viewPayEndDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These three views are both a field and a click target: they are found once, then castView
    // checks the type (throwing on mismatch) before the listener is attached.
    view = Utils.findRequiredView(source, R.id.bt_calculateWorkingFund, "field 'bt_calculateWorkingFund' and method 'click'");
    target.bt_calculateWorkingFund = Utils.castView(view, R.id.bt_calculateWorkingFund, "field 'bt_calculateWorkingFund'", Button.class);
    viewCalculateWorkingFund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_previewPlan, "field 'bt_previewPlan' and method 'click'");
    target.bt_previewPlan = Utils.castView(view, R.id.bt_previewPlan, "field 'bt_previewPlan'", Button.class);
    viewPreviewPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choiceArea, "field 'tv_choiceArea' and method 'click'");
    target.tv_choiceArea = Utils.castView(view, R.id.tv_choiceArea, "field 'tv_choiceArea'", TextView.class);
    viewChoiceArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and cleared first, so a second unbind hits the null check and
    // throws instead of clearing twice.
    MakeDesignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that touches these fields sees null, so unbind must come only
    // when the activity no longer uses its views.
    target.tv_title_des = null;
    target.tv_userName = null;
    target.tv_bankName = null;
    target.tv_bankEndNum = null;
    target.iv_bankIcon = null;
    target.tv_limit = null;
    target.tv_billDay = null;
    target.tv_payDay = null;
    target.tv_payStartDay = null;
    target.tv_payEndDay = null;
    target.spinner = null;
    target.et_inputPayAmount = null;
    target.ll_calculateWorkingFund = null;
    target.tv_workingFund = null;
    target.tv_fees = null;
    target.tv_payFee = null;
    target.tv_pendingPayAmount = null;
    target.tv_feeLossAmount = null;
    target.tv_payTimesFee = null;
    target.tv_payCycleLimitDesc = null;
    target.tv_moneyLimit = null;
    target.tishiyu = null;
    target.caidan = null;
    target.zonge = null;
    target.zhouzhuanlay = null;
    target.viewa = null;
    target.laydiqu = null;
    target.bt_calculateWorkingFund = null;
    target.bt_previewPlan = null;
    target.tv_choiceArea = null;

    // Removing the listeners drops the views' references to the captured activity; the saved view
    // fields are then cleared too.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPayStartDay.setOnClickListener(null);
    viewPayStartDay = null;
    viewPayEndDay.setOnClickListener(null);
    viewPayEndDay = null;
    viewCalculateWorkingFund.setOnClickListener(null);
    viewCalculateWorkingFund = null;
    viewPreviewPlan.setOnClickListener(null);
    viewPreviewPlan = null;
    viewChoiceArea.setOnClickListener(null);
    viewChoiceArea = null;
  }
}
