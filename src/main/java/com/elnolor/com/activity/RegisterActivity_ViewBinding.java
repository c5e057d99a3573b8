/*
 * Binds the views of a RegisterActivity layout to the activity's fields, sends each text edit in
 * four EditTexts to the activity method of the same name, and undoes all of it on unbind. The
 * constructor finds each view by id in the source view and assigns it to the target. For phone,
 * pwd, confirm_pwd and check_code, this object also keeps the view and a TextWatcher in its own
 * fields. unbind clears the target's fields, detaches the four watchers through those stored
 * views, and may run only once.
 */
package com.elnolor.com.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings are already released.
   */
  private RegisterActivity target;

  /**
   * Kept so unbind can remove phoneTextWatcher from the same view it was added to; each later
   * View/TextWatcher pair does the same for its field.
   */
  private View phoneView;

  private TextWatcher phoneTextWatcher;

  private View pwdView;

  private TextWatcher pwdTextWatcher;

  private View confirmPwdView;

  private TextWatcher confirmPwdTextWatcher;

  private View checkCodeView;

  private TextWatcher checkCodeTextWatcher;

  /**
   * Binds against the activity's decor view, so the content view must already be set or the
   * required lookups below fail.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing or
    // the view has another type, so a layout lacking any of these ids stops binding here.
    target.register_imme = Utils.findRequiredViewAsType(source, R.id.register_imme, "field 'register_imme'", Button.class);
    target.bt_get_check_code = Utils.findRequiredViewAsType(source, R.id.bt_get_check_code, "field 'bt_get_check_code'", Button.class);
    // The view is found once and then cast, so one reference goes into target.phone and is also
    // kept in phoneView for removing the listener later.
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'phone'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", EditText.class);
    phoneView = view;
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.phone();
      }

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
      public void onTextChanged(CharSequence s, int start, int before, int count) {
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
      public void onTextChanged(CharSequence s, int start, int before, int count) {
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
      public void onTextChanged(CharSequence s, int start, int before, int count) {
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
    // These last views get fields only and no listeners, so unbind has nothing to detach for them.
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    target.rb_save_psw = Utils.findRequiredViewAsType(source, R.id.rb_save_psw, "field 'rb_save_psw'", CheckBox.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.expandcode_tv = Utils.findRequiredViewAsType(source, R.id.expandcode_tv, "field 'expandcode_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled so the steps below can still reach the
    // activity.
    RegisterActivity target = this.target;
    // A second call throws instead of detaching the watchers again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's fields are nulled before the watchers are detached, which works because removal
    // uses the views held in this object, not target.phone and the like.
    target.register_imme = null;
    target.bt_get_check_code = null;
    target.phone = null;
    target.pwd = null;
    target.confirm_pwd = null;
    target.check_code = null;
    target.phone_et = null;
    target.rb_save_psw = null;
    target.textview = null;
    target.expandcode_tv = null;

    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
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
