/*
 * Connects MainActivity's views by id. The constructor looks up each required view, assigns it to
 * the activity's field, attaches debouncing click listeners that all call click, and attaches text
 * watchers that call login_phone or login_pwd on each change. It keeps every view and watcher it
 * attached, so unbind can detach them and clear the activity's fields. Unbind may run only once.
 */
package com.elnolor.com.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View loginView;

  private View ibTxtClearView;

  private View loginPhoneView;

  private TextWatcher loginPhoneTextWatcher;

  private View loginPwdView;

  private TextWatcher loginPwdTextWatcher;

  private View registerTextView;

  private View findPwdView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw, and the description string names the field and method
    // in that error.
    target.tv_version_number = Utils.findRequiredViewAsType(source, R.id.tv_version_number, "field 'tv_version_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'click'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    loginView = view;
    // Drops clicks that come right after another, on top of the fast-click check inside click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_txt_clear, "field 'ib_txt_clear' and method 'click'");
    target.ib_txt_clear = Utils.castView(view, R.id.ib_txt_clear, "field 'ib_txt_clear'", ImageButton.class);
    ibTxtClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_phone, "field 'login_phone' and method 'login_phone'");
    target.login_phone = Utils.castView(view, R.id.login_phone, "field 'login_phone'", EditText.class);
    loginPhoneView = view;
    // Only onTextChanged forwards to the activity, so the handler runs during each change, before
    // afterTextChanged.
    loginPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.login_phone();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(loginPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.login_pwd, "field 'login_pwd' and method 'login_pwd'");
    target.login_pwd = Utils.castView(view, R.id.login_pwd, "field 'login_pwd'", EditText.class);
    loginPwdView = view;
    loginPwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.login_pwd();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(loginPwdTextWatcher);
    // register_text and find_pwd have no field in the activity; they are looked up only to route
    // clicks to click.
    view = Utils.findRequiredView(source, R.id.register_text, "method 'click'");
    registerTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_pwd, "method 'click'");
    findPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Nulling target first makes a second unbind fail at once with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version_number = null;
    target.login = null;
    target.ib_txt_clear = null;
    target.login_phone = null;
    target.login_pwd = null;

    // Detaching every listener and watcher means these views no longer call into the activity
    // after unbind.
    loginView.setOnClickListener(null);
    loginView = null;
    ibTxtClearView.setOnClickListener(null);
    ibTxtClearView = null;
    ((TextView) loginPhoneView).removeTextChangedListener(loginPhoneTextWatcher);
    loginPhoneTextWatcher = null;
    loginPhoneView = null;
    ((TextView) loginPwdView).removeTextChangedListener(loginPwdTextWatcher);
    loginPwdTextWatcher = null;
    loginPwdView = null;
    registerTextView.setOnClickListener(null);
    registerTextView = null;
    findPwdView.setOnClickListener(null);
    findPwdView = null;
  }
}
