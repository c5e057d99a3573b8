/*
 * Shows a settings screen whose rows open the password screen, a customer-service call dialog and
 * a cache-clearing dialog, and displays the cache size and app version. onCreate binds the rows,
 * registers the activity as their click listener and fills the cache label. onClick then routes
 * each tap by view id. The cache label, clean_data, is shared state: onCreate writes it, each
 * clear rewrites it, and the clear dialog reads it back to choose its toast.
 */
package com.elnolor.com.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.DataCleanManager;
import com.elnolor.com.utils.UserUtil;
import com.elnolor.com.utils.ViewUtils;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class SettingActivity extends BaseActivity implements OnClickListener {
	
	/**
	 * Clickable rows of the settings layout, bound by id in onCreate.
	 */
	private RelativeLayout rl_modifypwd, rl_dataclean, rl_callservice,
			rl_setting_phone, rl_update, rl_setting_terminal;
	private TextView clean_data;
	private DataCleanManager dataCleanManager;
	/**
	 * Reassigned each time showCallServerDialog runs, so it points at the number view of the most
	 * recent dialog.
	 */
	private TextView phonenum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
        setImmerseLayout(findViewById(R.id.setting_common_back));
		findViewById(R.id.ll_back).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_title_des)).setText("设置");
		clean_data = (TextView) findViewById(R.id.clean_data);
		rl_modifypwd = (RelativeLayout) findViewById(R.id.rl_modifypwd);
		rl_update = (RelativeLayout) findViewById(R.id.rl_update);
		rl_callservice = (RelativeLayout) findViewById(R.id.rl_callservice);
		rl_setting_terminal = (RelativeLayout) findViewById(R.id.rl_setting_terminal);
		rl_dataclean = (RelativeLayout) findViewById(R.id.rl_dataclean);
		rl_setting_phone = (RelativeLayout) findViewById(R.id.rl_setting_phone);
		// The back view and these rows share this activity as listener, and onClick tells them
		// apart by view id.
		rl_callservice.setOnClickListener(this);
		rl_setting_phone.setOnClickListener(this);
		rl_update.setOnClickListener(this);
		rl_modifypwd.setOnClickListener(this);
		rl_dataclean.setOnClickListener(this);

		// If reading the cache size throws, the exception is printed and clean_data keeps its
		// layout text, so the screen still opens.
		try {
			dataCleanManager = new DataCleanManager();
			clean_data.setText(DataCleanManager
					.getTotalCacheSize(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView)findViewById(R.id.tv_version)).setText(CommonUtils.getAppVersionName(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Ids without a case here match nothing in the switch and do nothing.
		switch (v.getId()) {
			case R.id.ll_back: {
				ViewUtils.overridePendingTransitionBack(this);
				break;
			}
			case R.id.rl_modifypwd: {
				intent = new Intent();
				intent.setClass(this, ModifyPwdActivity.class);
				startActivity(intent);
				ViewUtils.overridePendingTransitionCome(this);
				break;
			}
			case R.id.rl_callservice: {
				showCallServerDialog(this);
				break;
			}
			// Both service rows open the same dialog, one passing `this` and the other the
			// inherited context.
			case R.id.rl_setting_phone: {
				showCallServerDialog(context);
				break;
			}
			case R.id.rl_dataclean: {
				confirmCleanData(context, "清除缓存会导致一些下载的内容删除\n是否确定删除？");
				break;
			}
		}
	}

	/**
	 * Builds and shows a two-button confirmation dialog with str as its message, where the left
	 * button confirms and the right cancels. Touches outside do not close it, so a button must be
	 * pressed. The returned dialog is already showing.
	 */
	public Dialog confirmCleanData(Context context, String str) {
		final Dialog updateDialog = new Dialog(context, R.style.MyProgressDialog);
		updateDialog.setContentView(R.layout.chose_dialog_update);
		updateDialog.setCanceledOnTouchOutside(false);
		Button left = (Button) updateDialog.findViewById(R.id.left_bt);
		Button right = (Button) updateDialog.findViewById(R.id.right_bt);
		right.setText("取消");
		left.setText("确定");
		TextView text = (TextView) updateDialog.findViewById(R.id.title_text);
		CircleProgressBar progress = (CircleProgressBar) updateDialog
				.findViewById(R.id.progressBar_update);
		TextView title = (TextView) updateDialog.findViewById(R.id.title_update);
		text.setText(str);
		text.setTextSize(16);
		text.setTextColor(getResources().getColor(R.color.black));
		right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updateDialog.dismiss();
			}
		});
		left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes first, then the cache is cleared and its size re-read on the
				// click thread.
				updateDialog.dismiss();
				DataCleanManager.clearAllCache(context);
				// If the re-read throws, the label keeps its earlier value, e.g. "2.5M", and the
				// check below then shows the failure toast.
				try {
					clean_data.setText(DataCleanManager
							.getTotalCacheSize(context));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// An empty cache is reported as "0K"
				if (clean_data.getText().toString().equals("0K")) {
					ViewUtils.makeToast(context, "清除成功", 1000);
				} else {
					ViewUtils.makeToast(context, "清除失败", 1000);
				}
			}
		});
		updateDialog.show();
		return updateDialog;
	}

	private void showCallServerDialog(Activity activity) {
		final Dialog mydialog = new Dialog(activity, R.style.MyProgressDialog);
		mydialog.setContentView(R.layout.callserver_dialog);
		mydialog.setCanceledOnTouchOutside(false);
		phonenum = (TextView) mydialog.findViewById(R.id.phoneNum);
		Button right = (Button) mydialog.findViewById(R.id.bt_cancelPlan);
		Button left = (Button) mydialog.findViewById(R.id.bt_suspendCancel);
		right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap that isFastDoubleClick reports as too quick returns here, so the dialog
				// stays open and no call starts.
				if (CommonUtils.isFastDoubleClick()) {
					return;
				}
				mydialog.dismiss();
				String num = phonenum.getText().toString();
				// Dashes are stripped before the tel: URI is built, e.g. "400-123-4567" becomes
				// tel:4001234567. ACTION_CALL then places the call directly rather than opening
				// the dialer.
				String tel = num.replace("-", "");
				Intent intent = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + tel));
				startActivity(intent);
			}
		});
		left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mydialog.dismiss();
			}
		});
		mydialog.show();
	}

	/**
	 * Passes null to UserUtil.setUserinfo, then starts MainActivity with a logout extra. NEW_TASK
	 * with CLEAR_TASK removes the task's existing activities, so back cannot return here.
	 */
	public void saveExit(View view) {
		UserUtil.setUserinfo(null);
		Intent intent = new Intent();
		intent.putExtra("logout", true);
		intent.setClass(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}
}
