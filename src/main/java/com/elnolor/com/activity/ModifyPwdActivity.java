/*
 * Changes the login password after local checks. The old password must be non-empty, the new one
 * at least six characters, and the confirmation an exact match. Then it posts both passwords. On
 * success it also writes the new password into the stored user record so a saved login keeps
 * working, then closes. Both the back row and the submit button share one onClick.
 */
package com.elnolor.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.model.UserResultBean;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.UserUtil;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录密码：原密码、新密码两遍，提交 app/user/changePassword，成功后返回设置页。
 */
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

	EditText et_old_pwd, et_new_pwd, et_confirm_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		((TextView) findViewById(R.id.tv_title_des)).setText("修改登录密码");
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		et_confirm_pwd = (EditText) findViewById(R.id.et_confirm_pwd);
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.bt_modify).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only two views use this listener, so any id other than back is the submit button.
		if (v.getId() == R.id.ll_back) {
			finish();
			return;
		}
		String oldPwd = et_old_pwd.getText().toString();
		final String newPwd = et_new_pwd.getText().toString();
		// Here the new password has a minimum length only; for example "12345" is rejected, while
		// a very long value passes this check.
		if (StringUtil.isEmpty(oldPwd) || newPwd.length() < 6) {
			ViewUtils.makeToast(this, "请输入原密码和不少于6位的新密码", 1500);
			return;
		}
		// The confirmation is compared exactly, without trimming, so a trailing space counts as a
		// mismatch.
		if (!newPwd.equals(et_confirm_pwd.getText().toString())) {
			ViewUtils.makeToast(this, "两次输入的密码不一致", 1500);
			return;
		}
		// Both callbacks call endLoading, so the loading state is cleared on success and on
		// failure.
		startLoading();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("oldPasswd", oldPwd);
		params.put("newPasswd", newPwd);
		HttpManager.getInstance().sendPostRequest(this, "app/user/changePassword", params, new HttpManager.WebCallBack() {
			@Override
			public void onWebSuccess(String result, String msg) {
				endLoading();
				// 记住的密码一起更新
				UserResultBean userinfo = UserUtil.getUserinfo();
				// With no stored user record nothing is saved locally; the server-side change
				// still counts as a success.
				if (userinfo != null) {
					userinfo.setPassword(newPwd);
					UserUtil.setUserinfo(userinfo);
				}
				ViewUtils.makeToast(ModifyPwdActivity.this, "修改成功", 1500);
				finish();
			}

			@Override
			public void onWebFailed(String msg) {
				endLoading();
				// The page stays open on failure so the user can correct the input and retry.
				ViewUtils.makeToast(ModifyPwdActivity.this, msg, 1500);
			}
		});
	}
}
