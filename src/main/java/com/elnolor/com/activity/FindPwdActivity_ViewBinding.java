/*
 * Binds the password-recovery screen's widgets to fields on the activity and routes every text
 * edit in four input boxes to the activity method of the same name. The constructor finds each
 * view by id, casts it, stores the view and its watcher as a pair of fields, then registers the
 * watcher. unbind uses those pairs to detach the same watchers from the same views and clears the
 * activity's fields. The constructor must run before unbind, and unbind may run only once.
 */
package com.elnolor.com.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  private View phoneView;
  private TextWatcher phoneTextWatcher;
  private View pwdView;
  private TextWatcher pwdTextWatcher;
  private View confirmPwdView;
  private TextWatcher confirmPwdTextWatcher;
  private View checkCodeView;
  private TextWatcher checkCodeTextWatcher;

  /**
   * Searches the whole window's decor view for the ids, so the activity's layout must already be
   * set when this runs.
   */
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    // Kept so unbind can clear the same activity's fields and can detect a second call.
    this.target = target;

    // These two buttons get fields only, with no listeners, so unbind just nulls them.
    target.find_confirm = Utils.findRequiredViewAsType(source, R.id.find_confirm, "field 'find_confirm'", Button.class);
    target.bt_get_check_code = Utils.findRequiredViewAsType(source, R.id.bt_get_check_code, "field 'bt_get_check_code'", Button.class);
    View view;
    // The description string is used in the error raised when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'phone'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", EditText.class);
    // The view is stored beside its watcher so unbind can remove the watcher from the same view.
    phoneView = view;
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Runs on every edit without passing the new text, so the activity must read the field
        // itself.
        target.phone();
      }

      // The empty callbacks exist only because TextWatcher requires all three methods.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.pwd, "field 'pwd' and method 'pwd'");
    target.pwd = Utils.castView(view, R.id.pwd, "field 'pwd'", EditText.class);
    pwdView = view;
    pwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.pwd();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.confirm_pwd, "field 'confirm_pwd' and method 'confirm_pwd'");
    target.confirm_pwd = Utils.castView(view, R.id.confirm_pwd, "field 'confirm_pwd'", EditText.class);
    confirmPwdView = view;
    confirmPwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.confirm_pwd();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(confirmPwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.check_code, "field 'check_code' and method 'check_code'");
    target.check_code = Utils.castView(view, R.id.check_code, "field 'check_code'", EditText.class);
    checkCodeView = view;
    checkCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.check_code();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(checkCodeTextWatcher);
  }

  @Override
  public void unbind() {
    FindPwdActivity target = this.target;
    // Nulling target right after this check makes any later call fail here instead of touching
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.find_confirm = null;
    target.bt_get_check_code = null;
    target.phone = null;
    target.pwd = null;
    target.confirm_pwd = null;
    target.check_code = null;

    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    // The watcher is removed before its reference is dropped; otherwise it would stay attached and
    // keep calling the activity after its fields are nulled.
    phoneTextWatcher = null;
    phoneView = null;
    ((TextView) pwdView).removeTextChangedListener(pwdTextWatcher);
    pwdTextWatcher = null;
    pwdView = null;
    ((TextView) confirmPwdView).removeTextChangedListener(confirmPwdTextWatcher);
    confirmPwdTextWatcher = null;
    confirmPwdView = null;
    ((TextView) checkCodeView).removeTextChangedListener(checkCodeTextWatcher);
    checkCodeTextWatcher = null;
    checkCodeView = null;
  }
}
