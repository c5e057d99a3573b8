/*
 * Wires the views of an AddCreditActivity layout into the activity's fields and routes their
 * clicks to the activity's single onClick(View) handler, using ButterKnife's Utils and
 * DebouncingOnClickListener. The constructor looks up each view under a root view, casts it to its
 * widget type and stores it in the target. For each clickable view it also keeps a reference in
 * this binder. unbind() undoes all of this once: it clears the target's fields, detaches every
 * listener and drops the binder's own references.
 */
package com.elnolor.com.activity.card;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

public class AddCreditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind(); unbind() relies on it being null to detect a
   * second call.
   */
  private AddCreditActivity target;

  /**
   * Clickable views are held here, separately from the activity's fields, so unbind() can still
   * detach their listeners after it has nulled those fields.
   */
  private View llBankNameView;
  private View llAreaNameView;
  private View etConfirmCodeView;
  private View etPhoneNumberView;
  private View etExpiryDateView;
  private View btSubmitView;
  private View btGetConfirmCodeView;
  private View ivShowValidateView;
  private View llBackView;
  private View ivShowValidate1View;

  /**
   * Binds against the whole activity window by using its decor view as the root, so any view in
   * the activity's layout can be found.
   */
  public AddCreditActivity_ViewBinding(AddCreditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and castView throw if an id is missing under source or has another widget
   * type, so binding fails here rather than with a null later. The description string only feeds
   * that error message.
   */
  public AddCreditActivity_ViewBinding(final AddCreditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_bank_name, "field 'll_bank_name' and method 'onClick'");
    target.ll_bank_name = Utils.castView(view, R.id.ll_bank_name, "field 'll_bank_name'", LinearLayout.class);
    llBankNameView = view;
    // Every listener passes the clicked view to target.onClick, which must tell the views apart by
    // getId(); the debouncing base class drops a repeated click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_area_name, "field 'll_area_name' and method 'onClick'");
    target.ll_area_name = Utils.castView(view, R.id.ll_area_name, "field 'll_area_name'", LinearLayout.class);
    llAreaNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step, and the binder keeps no
    // reference to them, because it has no listener to remove.
    target.tv_area_name = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tv_area_name'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_confirmCode, "field 'et_confirmCode' and method 'onClick'");
    target.et_confirmCode = Utils.castView(view, R.id.et_confirmCode, "field 'et_confirmCode'", EditText.class);
    etConfirmCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_phone_number, "field 'et_phone_number' and method 'onClick'");
    target.et_phone_number = Utils.castView(view, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
    etPhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_card_number = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'et_card_number'", EditText.class);
    target.et_bank_number = Utils.findRequiredViewAsType(source, R.id.et_bank_number, "field 'et_bank_number'", EditText.class);
    target.et_statement = Utils.findRequiredViewAsType(source, R.id.et_statement, "field 'et_statement'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_expiryDate, "field 'et_expiryDate' and method 'onClick'");
    target.et_expiryDate = Utils.castView(view, R.id.et_expiryDate, "field 'et_expiryDate'", EditText.class);
    etExpiryDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_limit = Utils.findRequiredViewAsType(source, R.id.et_limit, "field 'et_limit'", EditText.class);
    target.et_payDay = Utils.findRequiredViewAsType(source, R.id.et_payDay, "field 'et_payDay'", EditText.class);
    target.et_billDay = Utils.findRequiredViewAsType(source, R.id.et_billDay, "field 'et_billDay'", EditText.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'onClick'");
    target.bt_submit = Utils.castView(view, R.id.bt_submit, "field 'bt_submit'", Button.class);
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_getConfirmCode, "field 'bt_getConfirmCode' and method 'onClick'");
    target.bt_getConfirmCode = Utils.castView(view, R.id.bt_getConfirmCode, "field 'bt_getConfirmCode'", Button.class);
    btGetConfirmCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_showValidate, "field 'iv_showValidate' and method 'onClick'");
    target.iv_showValidate = Utils.castView(view, R.id.iv_showValidate, "field 'iv_showValidate'", ImageView.class);
    ivShowValidateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_back gets only a listener and no target field, so the activity can receive its click but
    // holds no reference to the view.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like ll_back, iv_showValidate1 is bound only for its click.
    view = Utils.findRequiredView(source, R.id.iv_showValidate1, "method 'onClick'");
    ivShowValidate1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes unbind() one-shot: a second
    // call finds null and throws instead of touching already-cleared views.
    AddCreditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is cleared, so the activity no longer holds its views once
    // it has been unbound.
    target.ll_bank_name = null;
    target.ll_area_name = null;
    target.tv_area_name = null;
    target.et_name = null;
    target.et_confirmCode = null;
    target.et_phone_number = null;
    target.et_card_number = null;
    target.et_bank_number = null;
    target.et_statement = null;
    target.et_expiryDate = null;
    target.et_limit = null;
    target.et_payDay = null;
    target.et_billDay = null;
    target.tv_bank_name = null;
    target.bt_submit = null;
    target.bt_getConfirmCode = null;
    target.iv_showValidate = null;

    // Each saved clickable view loses its listener. Otherwise a later click would still call
    // onClick on the activity.
    llBankNameView.setOnClickListener(null);
    llBankNameView = null;
    llAreaNameView.setOnClickListener(null);
    llAreaNameView = null;
    etConfirmCodeView.setOnClickListener(null);
    etConfirmCodeView = null;
    etPhoneNumberView.setOnClickListener(null);
    etPhoneNumberView = null;
    etExpiryDateView.setOnClickListener(null);
    etExpiryDateView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
    btGetConfirmCodeView.setOnClickListener(null);
    btGetConfirmCodeView = null;
    ivShowValidateView.setOnClickListener(null);
    ivShowValidateView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    ivShowValidate1View.setOnClickListener(null);
    ivShowValidate1View = null;
  }
}
