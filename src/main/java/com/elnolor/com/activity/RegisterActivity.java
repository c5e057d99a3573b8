/*
 * Drives account registration. ButterKnife fills the views, then initView wires two buttons: one
 * sends the SMS code and starts a 60-second countdown, the other submits after local checks. The
 * layout, submit button, endpoint, parameters and agreement check are all protected hooks. A
 * subclass can reuse the same validation and callbacks for another form. On success the server's
 * message is shown and the page closes.
 */
package com.elnolor.com.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.Constant.ApiConstant;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.Utils;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * 注册：手机号、短信验证码、两次密码，成功后回到登录页。
 * FindPwdActivity 用同一流程重置密码，只换布局、按钮和接口。
 */
public class RegisterActivity extends BaseActivity {

	Button register_imme;
	Button bt_get_check_code;
	EditText phone;
	EditText pwd;
	EditText confirm_pwd;
	EditText check_code;
	EditText phone_et;
	CheckBox rb_save_psw;
	TextView textview;
	TextView expandcode_tv;

	private TimeCount timeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout comes from the hook so a subclass's own layout is the one ButterKnife binds.
		setContentView(getLayoutId());
		// Binding must come before initView, which reads the bound fields.
		ButterKnife.bind(this);
		initView();
	}

	protected int getLayoutId() {
		return R.layout.activity_register;
	}

	/** 提交按钮 */
	protected Button getSubmitButton() {
		return register_imme;
	}

	/** 提交的接口 */
	protected String getSubmitApi() {
		return ApiConstant.API_APP_USER_REGISTER;
	}

	/** 手机号、密码、验证码 */
	protected Map<String, Object> getPhoneParams() {
		// A new map on every call; the phone and code are trimmed, the password is not, so spaces
		// in it are sent as typed.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone.getText().toString().trim());
		params.put("passwd", pwd.getText().toString());
		params.put("code", check_code.getText().toString().trim());
		return params;
	}

	/** 提交的参数：注册另带邀请码 */
	protected Map<String, Object> getSubmitParams() {
		// Adds the invitation code to the base fields; a subclass can override this to send only
		// the base three.
		Map<String, Object> params = getPhoneParams();
		params.put("expandCode", phone_et.getText().toString().trim());
		return params;
	}

	/** 注册须同意协议 */
	protected boolean checkAgreement() {
		// The rb_save_psw checkbox is the one read as the agreement box.
		if (!rb_save_psw.isChecked()) {
			ViewUtils.makeToast(context, "请先阅读并同意用户注册协议", 1500);
			return false;
		}
		return true;
	}

	void initView() {
		// 60000 ms in 1000 ms steps; onTick rewrites the button label about once a second.
		timeCount = new TimeCount(60000, 1000);
		bt_get_check_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSms();
			}
		});
		getSubmitButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		isShowConfirmButton();
	}

	void phone() {
		isShowConfirmButton();
	}

	void pwd() {
		isShowConfirmButton();
	}

	void confirm_pwd() {
		isShowConfirmButton();
	}

	void check_code() {
		isShowConfirmButton();
	}

	/** 四项都已填写时按钮显示为可用 */
	private void isShowConfirmButton() {
		// All four fields must be non-empty, untrimmed, so a field holding only spaces counts as
		// filled.
		boolean filled = StringUtil.isNotEmpty(phone.getText().toString())
				&& StringUtil.isNotEmpty(check_code.getText().toString())
				&& StringUtil.isNotEmpty(pwd.getText().toString())
				&& StringUtil.isNotEmpty(confirm_pwd.getText().toString());
		// Only the background changes; the button stays clickable, and submit does the real
		// checks.
		getSubmitButton().setBackgroundResource(filled ? R.drawable.button_login : R.drawable.button_press_false1);
	}

	private void getSms() {
		String phoneNum = phone.getText().toString().trim();
		if (StringUtil.isEmpty(phoneNum)) {
			ViewUtils.makeToast(context, getString(R.string.login_phone_isnull), 1500);
			return;
		}
		// Returns with no toast of its own when isPhone rejects the number.
		if (!Utils.isPhone(context, phoneNum)) {
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phoneNum);
		// Disabled before sending so repeated taps make no second request; failure re-enables it
		// at once, success leaves that to the countdown's onFinish.
		bt_get_check_code.setEnabled(false);
		HttpManager.getInstance().sendGetRequest(this, ApiConstant.API_APP_USER_GETSMS, params, new HttpManager.WebCallBack() {
			@Override
			public void onWebSuccess(String result, String msg) {
				ViewUtils.makeToast(context, "验证码已发送", 1500);
				timeCount.start();
			}

			@Override
			public void onWebFailed(String msg) {
				bt_get_check_code.setEnabled(true);
				ViewUtils.makeToast(context, msg, 1500);
			}
		});
	}

	private void submit() {
		String phoneNum = phone.getText().toString().trim();
		String password = pwd.getText().toString();
		if (StringUtil.isEmpty(phoneNum)) {
			ViewUtils.makeToast(context, getString(R.string.login_phone_isnull), 1500);
			return;
		}
		if (StringUtil.isEmpty(check_code.getText().toString().trim())) {
			ViewUtils.makeToast(context, "请输入验证码", 1500);
			return;
		}
		if (StringUtil.isEmpty(password)) {
			ViewUtils.makeToast(context, getString(R.string.login_pwd_isnull), 1500);
			return;
		}
		// The allowed length is 6 to 16 characters inclusive; for example "12345" (5) is rejected,
		// and a 16-character password passes.
		if (password.length() < 6 || password.length() > 16) {
			ViewUtils.makeToast(context, "密码长度为6-16位", 1500);
			return;
		}
		// The confirmation is compared as typed, not trimmed.
		if (!password.equals(confirm_pwd.getText().toString())) {
			ViewUtils.makeToast(context, "两次输入的密码不一致", 1500);
			return;
		}
		// The agreement is checked last, so field errors are reported first.
		if (!checkAgreement()) {
			return;
		}
		startLoading();
		HttpManager.getInstance().sendPostRequest(this, getSubmitApi(), getSubmitParams(), new HttpManager.WebCallBack() {
			@Override
			public void onWebSuccess(String result, String msg) {
				endLoading();
				ViewUtils.makeToast(context, msg, 1500);
				finish();
				// The back transition runs after finish so closing animates like a return to the
				// previous page.
				ViewUtils.overridePendingTransitionBack(RegisterActivity.this);
			}

			@Override
			public void onWebFailed(String msg) {
				endLoading();
				ViewUtils.makeToast(context, msg, 1500);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timeCount is set in initView, so it is not null here; cancelling stops ticks from
		// touching the button after destroy.
		timeCount.cancel();
	}

	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds by integer division: 45500 ms remaining shows "45秒后重新获取".
			bt_get_check_code.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}

		@Override
		public void onFinish() {
			// Restores the label and re-enables the button, which the success path left disabled.
			bt_get_check_code.setText("获取验证码");
			bt_get_check_code.setEnabled(true);
		}
	}
}
