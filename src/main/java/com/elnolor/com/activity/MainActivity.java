/*
 * Login screen. On creation it clears the app's external cache and the stored customer info,
 * prefills the last phone number, and enables the login button only when both fields are long
 * enough. A login click checks the input and the connection, posts the phone and password to the
 * login endpoint, stores the result and the phone, then either opens the main screen or finishes.
 * The two update dialogs share the dialog_* view fields. Their confirm button starts an APK
 * download whose progress moves the circle bar and whose completion launches the installer, and
 * failures go through the handler.
 */
package com.elnolor.com.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.antbyte.mmsh.R;
import com.elnolor.com.model.UserResultBean;
import com.elnolor.com.utils.ActivityManager;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.DataCleanManager;
import com.elnolor.com.utils.DownloadManager;
import com.elnolor.com.utils.FileDownloader;
import com.elnolor.com.utils.FileUtils;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.SharedData;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.UserUtil;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class MainActivity extends Activity {

	/**
	 * Intent extra read by goNext. When it is true, a successful login starts StartMainActivity
	 * with fromLogin set instead of only finishing this screen.
	 */
	public static final String PARAM_IS_LOGOUT = "logout";
	static final String TAG = "MainActivity";

	TextView tv_version_number;
	Button login;
	ImageButton ib_txt_clear;
	EditText login_phone;
	EditText login_pwd;
	Dialog checkDialog;
	Dialog downLoadDialog;
	ProgressBar progressBar;
	Button dialog_confirmBt;
	TextView dialog_title_text;
	private CircleProgressBar dialog_progressBar_update;
	private TextView dialog_title_update;
	/**
	 * Set by the download finish callback to the saved APK path; installApk hands this file to the
	 * installer, so it must be set before installApk runs.
	 */
	File file;
	String newVersionCode = "";
	/**
	 * Assigned to this in initData; deleteCache and downFile read it for the cache path, so
	 * initData must run before either of them.
	 */
	private Activity context;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Binding must happen before initData, which reads tv_version_number, login_phone,
		// login_pwd and login.
		ButterKnife.bind(this);
		initData();

		LogUtil.e(TAG,TAG);
	}

	void initData() {

		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		// Assigned before deleteCache because that method resolves the cache path through context.
		context = this;
		//清除缓存
		deleteCache();
		// 管理栈
		ActivityManager.getInstance().add(this);
		//清除登录记住的用户信息
		StorageCustomerInfoUtil.clearKey(MainActivity.this);
		StorageCustomerInfo02Util.clearKey(MainActivity.this);

		// 获取内存中之前存储的手机号
		String phone = SharedData.getInstance().getString("phone", "");
		// Shows only the last five characters of Constant.VERSION, so it needs at least five
		// characters; for example "app-1.0.3" is shown as "1.0.3".
		tv_version_number.setText("版本信息:" + Constant.VERSION.substring(Constant.VERSION.length() - 5));
		if (!TextUtils.isEmpty(phone))
			login_phone.setText(phone);
		// Evaluates the button state once after prefilling, so the button starts disabled until a
		// password of at least six characters is typed.
		isShowConfirmButton();
		// 获取内存中之前存储的手机号 end
		loadingDialog = ViewUtils.createLoadingDialog(this, "正在登录中...",false);
	}

	/**
	 * 删除缓存
	 */
	private void deleteCache() {

		// Deletes the whole external cache directory, which is also where downFile saves the
		// downloaded APK.
		DataCleanManager.deleteDir(new File(FileUtils.getAppExternalCachePath(context)));
	}

	/**
	 * 点击按钮时触发
	 *
	 * @param v 当前点击的view
	 */
	void click(View v) {

		// Drops a click that follows the previous one too quickly, as judged by CommonUtils, so a
		// double tap sends one login request.
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.login:
				String loginPhoneNum = login_phone.getText().toString();
				String loginPwdVal = login_pwd.getText().toString();
				// Checks run in order: empty phone, then empty password, then connectivity; the
				// first failing check shows a toast and sends nothing.
				if (StringUtil.isEmpty(loginPhoneNum)) {
					ViewUtils.makeToast(MainActivity.this, getString(R.string.login_phone_isnull), 1500);
					return;
				}

				if (StringUtil.isEmpty(loginPwdVal)) {
					ViewUtils.makeToast(MainActivity.this, getString(R.string.login_pwd_isnull), 1500);
					return;
				}
				// 无网络
				if (CommonUtils.getConnectedType(MainActivity.this) == -1) {
					// A connected type of -1 is treated as no network, and the request is skipped.
					ViewUtils.makeToast(this, getString(R.string.nonetwork), 1500);
				} else {

					apiLogin(loginPhoneNum, loginPwdVal);
				}

				break;
			case R.id.ib_txt_clear:
				// Clearing the phone also fires the phone watcher, which hides this button and
				// empties the password.
				login_phone.setText("");
				break;
			case R.id.find_pwd:
				intent.setClass(this, FindPwdActivity.class);
				startActivity(intent);
				break;
			case R.id.register_text:
				intent.setClass(this, RegisterActivity.class);
				startActivity(intent);
				ViewUtils.overridePendingTransitionCome(MainActivity.this);
				break;
		}
	}

	/**
	 * Created once in initData and shown for the whole request; both the success and the failure
	 * callback dismiss it.
	 */
	Dialog loadingDialog;

	private void apiLogin(final String loginPhoneNum, final String loginPwdVal) {
		loadingDialog.show();
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("passwd", loginPwdVal);
		m.put("phone", loginPhoneNum);


		// Posts the two fields to the relative path app/user/login; the loading dialog stays up
		// until one of the callbacks runs.
		HttpManager.getInstance().sendPostRequest(MainActivity.this, "app/user/login", m, new HttpManager.WebCallBack() {
			@Override
			public void onWebSuccess(String result, String info) {
				UserResultBean userinfo = JsonUtil.parseJsonToBean(result, UserResultBean.class);
				// Stores the phone first so the next initData can prefill it.
				SharedData.getInstance().put("phone", loginPhoneNum).commit();
				// Overwrites the returned user's phone with the typed one and keeps the typed
				// password on the bean before UserUtil stores it.
				userinfo.getUser().setPhone(loginPhoneNum);
				userinfo.setPassword(loginPwdVal);
				UserUtil.setUserinfo(userinfo);
				loadingDialog.dismiss();
				goNext();
			}

			@Override
			public void onWebFailed(String errorMsg) {
				ViewUtils.makeToast(MainActivity.this, errorMsg, 1500);
				loadingDialog.dismiss();
			}
		});
	}

	/**
	 * Without the logout extra this screen only finishes, returning to whatever screen started it.
	 */
	private void goNext() {
		if (getIntent().getBooleanExtra(PARAM_IS_LOGOUT, false)) {
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, StartMainActivity.class);
			intent.putExtra("fromLogin", true);
			startActivity(intent);
		} else {
			finish();
		}
	}
	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Cancels the timer only when one exists.
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Phone watcher. It shows the clear button only while the field has text and empties the
	 * password on each phone edit; that password change fires login_pwd, which refreshes the
	 * button state.
	 */
	void login_phone() {
		if (login_phone.getText().length() != 0)
			ib_txt_clear.setVisibility(View.VISIBLE);
		else
			ib_txt_clear.setVisibility(View.GONE);
		login_pwd.setText("");

	}

	void login_pwd() {

		isShowConfirmButton();

	}

	/**
	 * 手机号不少于7位且密码不少于6位时启用登录按钮，否则置为不可点击
	 */
	private void isShowConfirmButton() {

		String pwd = login_pwd.getText().toString();// 密码

		// For example, phone 13800000000 (11 digits) with password "abc123" (6) enables the
		// button, and "abc12" (5) disables it.
		if (login_phone.getText().toString().length() >= 7 && pwd.length() >= 6) {
			login.setBackgroundResource(R.drawable.button_login);
			login.setClickable(true);
		} else {
			login.setBackgroundResource(R.drawable.button_press_false1);
			// A non-clickable button delivers no clicks, so the empty checks in click are a second
			// guard.
			login.setClickable(false);
		}
	}

	/**
	 * Builds an update dialog and keeps it in downLoadDialog so that a download failure can
	 * dismiss it; it also rebinds the shared dialog_* fields to this dialog's views.
	 */
	public Dialog showChoseDialogDownLoad(String title) {

		downLoadDialog = new Dialog(this, R.style.MyProgressDialog);
		downLoadDialog.setContentView(R.layout.chose_dialog_update);
		downLoadDialog.setCanceledOnTouchOutside(false);
		//更新APP
		dialog_confirmBt = (Button) downLoadDialog.findViewById(R.id.left_bt);
		Button cancleBt = (Button) downLoadDialog.findViewById(R.id.right_bt);
		progressBar = (ProgressBar) downLoadDialog.findViewById(R.id.progressBar);
		dialog_title_text = (TextView) downLoadDialog.findViewById(R.id.title_text);
		dialog_progressBar_update = (CircleProgressBar) downLoadDialog.findViewById(R.id.progressBar_update);
		dialog_title_update = (TextView) downLoadDialog.findViewById(R.id.title_update);
		dialog_title_text.setText(title);

		cancleBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets stop and closes the dialog.
				stop = true;
				downLoadDialog.dismiss();
			}
		});

		dialog_confirmBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Branches on the button's current label: 确定 starts the download, and 安装, set by
				// handler message 1, installs.
				String upDown = MainActivity.this.dialog_confirmBt.getText().toString();
				if ("确定".equals(upDown)) {
					downFile(Constant.DOWNLOAD_APK);

					// Disables confirm so a second tap cannot start another download, and swaps
					// the title for the progress title and bar.
					MainActivity.this.dialog_confirmBt.setClickable(false);
					MainActivity.this.dialog_title_update.setVisibility(View.VISIBLE);
					MainActivity.this.dialog_progressBar_update.setVisibility(View.VISIBLE);
					MainActivity.this.dialog_progressBar_update.setColorSchemeResources(R.color.title_bg);
					MainActivity.this.dialog_title_text.setVisibility(View.GONE);
				} else if ("安装".equals(upDown)) {
					installApk();
				}
			}
		});
		downLoadDialog.show();
		return downLoadDialog;
	}

	/**
	 * 是否需要更新的弹框
	 *
	 * @param context       : 上下文
	 * @param title         :标题
	 * @param isAgent       :true继续登录时进入代理分润页面
	 * @param isForceUpdate :true强制更新
	 */
	public Dialog showChoseDialogUpdate(final Context context, String title, final boolean isAgent, final boolean isForceUpdate) {

		Dialog dialog;
		// The dialog is a local here, so after this method only the dialog_* fields and the
		// listeners keep hold of its views.
		dialog = new Dialog(context, R.style.MyProgressDialog);
		dialog.setContentView(R.layout.chose_dialog_update);
		dialog.setCanceledOnTouchOutside(false);
		//更新APP
		dialog_confirmBt = (Button) dialog.findViewById(R.id.left_bt);
		final Button cancleBt = (Button) dialog.findViewById(R.id.right_bt);

		// A forced update offers only 取消 and 确定; otherwise cancel reads 继续登录 and moves on to the
		// next screen.
		if (isForceUpdate) {
			cancleBt.setText("取消");
			dialog_confirmBt.setText("确定");
		} else {
			cancleBt.setText("继续登录");
			dialog_confirmBt.setText("更新版本");
		}
		dialog_title_text = (TextView) dialog.findViewById(R.id.title_text);
		dialog_progressBar_update = (CircleProgressBar) dialog.findViewById(R.id.progressBar_update);
		dialog_title_update = (TextView) dialog.findViewById(R.id.title_update);
		dialog_title_text.setText(title);

		cancleBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// With a forced update, cancel only closes the dialog. Otherwise isAgent picks
				// fenrunActivity or StartMainActivity, opened with fromLogin set.
				if (!isForceUpdate) {
					Intent intent = new Intent();
					if (isAgent)
						intent.setClass(MainActivity.this, fenrunActivity.class);
					else
						intent.setClass(MainActivity.this, StartMainActivity.class);
					intent.putExtra("fromLogin", true);
					startActivity(intent);
					ViewUtils.overridePendingTransitionCome(MainActivity.this);
				}
			}
		});

		dialog_confirmBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String upDown = MainActivity.this.dialog_confirmBt.getText().toString();
				// Both labels start the download, so the forced and the optional dialog share this
				// branch.
				if ("更新版本".equals(upDown) || "确定".equals(upDown)) {
					downFile(Constant.DOWNLOAD_APK);

					MainActivity.this.dialog_confirmBt.setClickable(false);
					// Also disables cancel, so the user cannot leave through 继续登录 during the
					// download.
					cancleBt.setClickable(false);
					MainActivity.this.dialog_title_update.setVisibility(View.VISIBLE);
					MainActivity.this.dialog_progressBar_update.setVisibility(View.VISIBLE);
					MainActivity.this.dialog_progressBar_update.setColorSchemeResources(R.color.title_bg);
					MainActivity.this.dialog_title_text.setVisibility(View.GONE);
				} else if ("安装".equals(upDown)) {

					installApk();
				}

			}
		});

		dialog.show();
		return dialog;
	}

	/**
	 * 下载升级的apk
	 */
	private void downFile(String url) {
		// Saves the file as tyjf.apk in the app's external cache path, the same directory
		// deleteCache empties on the next launch.
		DownloadManager.getInstance(MainActivity.this).download("tyjf.apk", url, FileUtils.getAppExternalCachePath(context), 5, new FileDownloader.OnDownloadListener() {
			@Override
			public void onUpdate(int done, int totalSize, int speed, int percent) {
				System.out.println("1 percent = " + percent + "%");
				System.out.println("1 speed = " + speed + "kb/s");
				// Percent moves the circle bar of whichever dialog last assigned
				// dialog_progressBar_update.
				MainActivity.this.dialog_progressBar_update.setProgress(percent);
			}

			@Override
			public void onFinish(String url, String path) {
				// Records the finished path for installApk and opens the installer at once.
				file = new File(path);
				installApk();
			}

			@Override
			public void onFailed(String url) {
				// Failure goes to the handler as message 2.
				handler.sendEmptyMessage(2);
			}
		});
	}

	/**
	 * 安装APK文件
	 */
	private void installApk() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //7.0以上版本
			//参数2:清单文件中provider节点里面的authorities ； 参数3：共享的文件，即apk包的file类
			Uri apkUri = FileProvider.getUriForFile(this, "com.antbyte.replacement.fileprovider", file);
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //添加这一句表示对目标应用临时授权该Uri所代表的文件
			install.setDataAndType(apkUri, "application/vnd.android.package-archive");
			startActivity(install);
		} else {   //7.0以下
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			startActivity(intent);
		}

	}

	/**
	 * Message 1 switches the confirm button to install mode, and message 2 handles a failed
	 * download.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:

					// Re-enables confirm and relabels it 安装, so the next tap takes the install
					// branch of either dialog's listener.
					MainActivity.this.dialog_confirmBt.setClickable(true);
					MainActivity.this.dialog_confirmBt.setText("安装");
					MainActivity.this.dialog_title_update.setText("下载完成是否安装");
					MainActivity.this.dialog_progressBar_update.setVisibility(View.GONE);

					break;
				case 2:

					// downLoadDialog is set only by showChoseDialogDownLoad; when the other dialog
					// started the download, only the toast appears.
					if (MainActivity.this.downLoadDialog != null)
						MainActivity.this.downLoadDialog.dismiss();
					ViewUtils.makeToast(MainActivity.this, MainActivity.this.getString(R.string.server_error), 1000);
					break;
			}
		}
	};

	private int swipTime = 0;
	private Timer timer;
	private boolean stop = false;
	private Dialog Disabledialog;

}
