/*
 * Looks up each view of the BindCashCardActivity layout by id and stores it in the matching
 * activity field; unbind() clears those same fields. The one-argument constructor searches the
 * window's decor view, so it must run after setContentView. The two-argument form searches a given
 * root instead. Every lookup is required, so a layout lacking any of these ids fails at bind time
 * rather than leaving a field null.
 */
package com.elnolor.com.activity.card;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

/**
 * Binds BindCashCardActivity's view fields. Its clicks come from the layout (android:onClick).
 */
public class BindCashCardActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null afterwards marks the binding as already cleared.
   */
  private BindCashCardActivity target;

  public BindCashCardActivity_ViewBinding(BindCashCardActivity target) {
    // The decor view contains the activity's content only once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public BindCashCardActivity_ViewBinding(BindCashCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted string names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.backText = Utils.findRequiredViewAsType(source, R.id.backText, "field 'backText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.tvTitleDes = Utils.findRequiredViewAsType(source, R.id.tvTitleDes, "field 'tvTitleDes'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.llBankName = Utils.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'llBankName'", LinearLayout.class);
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tvAreaName'", TextView.class);
    target.llAreaName = Utils.findRequiredViewAsType(source, R.id.ll_area_name, "field 'llAreaName'", LinearLayout.class);
    target.etBankNumber = Utils.findRequiredViewAsType(source, R.id.et_bank_number, "field 'etBankNumber'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etConfirmCode = Utils.findRequiredViewAsType(source, R.id.et_confirmCode, "field 'etConfirmCode'", EditText.class);
    target.bt_getConfirmCode = Utils.findRequiredViewAsType(source, R.id.bt_getConfirmCode, "field 'bt_getConfirmCode'", Button.class);
    // ll_code is bound as a plain View, so only View methods such as visibility are usable on it
    // without a cast.
    target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", View.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
    target.settingDefaultTv = Utils.findRequiredViewAsType(source, R.id.setting_default_tv, "field 'settingDefaultTv'", TextView.class);
    target.llRootAddCredit = Utils.findRequiredViewAsType(source, R.id.ll_root_add_credit, "field 'llRootAddCredit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BindCashCardActivity target = this.target;
    // A second unbind() throws instead of doing nothing, because target was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references. This list mirrors the
    // constructor and must change with it.
    target.back = null;
    target.backText = null;
    target.title = null;
    target.tvTitleDes = null;
    target.tvRight = null;
    target.llBack = null;
    target.tvBankName = null;
    target.llBankName = null;
    target.tvAreaName = null;
    target.llAreaName = null;
    target.etBankNumber = null;
    target.etPhoneNumber = null;
    target.etConfirmCode = null;
    target.bt_getConfirmCode = null;
    target.ll_code = null;
    target.btSubmit = null;
    target.settingDefaultTv = null;
    target.llRootAddCredit = null;
  }
}
