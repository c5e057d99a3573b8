/*
 * Reuses RegisterActivity's flow with its own layout, the reset-password endpoint and phone-based
 * parameters, and skips the agreement check.
 */
package com.elnolor.com.activity;

import android.widget.Button;

import com.antbyte.mmsh.R;
import com.elnolor.com.Constant.ApiConstant;

import java.util.Map;

/**
 * 找回密码：手机号、短信验证码、新密码两次，流程与注册相同。
 */
public class FindPwdActivity extends RegisterActivity {

	Button find_confirm;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_find_pwd;
	}

	@Override
	protected Button getSubmitButton() {
		return find_confirm;
	}

	@Override
	protected String getSubmitApi() {
		return ApiConstant.API_APP_USER_RESETPASSWORD;
	}

	@Override
	protected Map<String, Object> getSubmitParams() {
		return getPhoneParams();
	}

	/**
	 * Always passes, so submitting never waits on an agreement checkbox.
	 */
	@Override
	protected boolean checkAgreement() {
		return true;
	}
}
