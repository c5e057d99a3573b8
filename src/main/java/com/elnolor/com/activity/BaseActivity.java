/*
 * Common base for the app's screens. onCreate prepares the shared helpers in a fixed order and
 * ends with an optional EventBus registration. The loading-dialog helpers avoid showing the dialog
 * twice or dismissing a hidden one, and onDestroy undoes each setup step.
 */
package com.elnolor.com.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 页面基类：准备 context、加载框和 Volley 请求队列，再调用 doConfig()；
 * 子类在 doConfig() 里把 isEvent 置为 true 即订阅 EventBus（onDestroy 时取消）。
 * 不设置布局、不绑定控件，由子类在 onCreate 里自己做。
 */
public class BaseActivity extends FragmentActivity {

	// 当前页面（Activity，既可当 Context 用，也可传给需要 Activity 的方法）
	protected Activity context;
	protected Dialog loadingDialog;
	/**
	 * Each activity has its own queue, and it is stopped in onDestroy, so no further requests are
	 * dispatched from it once the page is destroyed.
	 */
	protected RequestQueue newRequestQueue;
	// 是否订阅 EventBus，在 doConfig() 里设置
	protected boolean isEvent = false;

	// 分页：当前页（从 1 开始）、每页条数、总页数
	protected int mPage = 1;
	protected int pageSize = 10;
	/**
	 * Subclasses that page through results update these fields; the base class itself never reads
	 * them.
	 */
	protected int mPageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		loadingDialog = ViewUtils.createLoadingDialog(this, "加载中...", false);
		// 自己组装队列（HurlStack）：Volley.newRequestQueue 会引用已移除的 Apache HttpClient
		newRequestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
				new BasicNetwork(new HurlStack()));
		// The queue dispatches nothing until it is started. It is started before doConfig, so a
		// subclass may already queue requests there.
		newRequestQueue.start();
		doConfig();
		// Checked after doConfig because that is where isEvent gets set. The isRegistered guard
		// avoids the exception EventBus throws on a second registration.
		if (isEvent && !EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/** 子类的配置（如 isEvent = true），在 onCreate 中、订阅 EventBus 之前调用 */
	protected void doConfig() {
	}

	/** 初始化控件的钩子，给覆盖它的子类（HonorHistoryListActivity）用 */
	void initViews() {
	}

	/** 显示加载框 */
	protected void startLoading() {
		// Skipped while the activity is finishing, because showing a dialog on a closing activity
		// can fail with a bad window token.
		if (loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()) {
			loadingDialog.show();
		}
	}

	/** 关闭加载框 */
	protected void endLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 沉浸式状态栏：状态栏透明，标题栏 view 上方留出状态栏的高度。
	 */
	protected void setImmerseLayout(View view) {
		if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		int statusBarHeight = getStatusBarHeight();
		// Adds to the current top padding, so each call on the same view pushes its content down
		// by another status-bar height.
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
				view.getPaddingRight(), view.getPaddingBottom());
	}

	private int getStatusBarHeight() {
		int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Falls back to 0 when the system dimension isn't found, which leaves the padding
		// unchanged.
		return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
	}

	/** 当前商户号 */
	protected String getMerId() {
		return StorageCustomerInfoUtil.getInfo("customerNum", this);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before destruction so the dialog's window does not outlive the activity.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		if (newRequestQueue != null) {
			newRequestQueue.stop();
		}
		super.onDestroy();
	}
}
