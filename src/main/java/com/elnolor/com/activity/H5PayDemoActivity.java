/*
 * Opens the page named by the "url" intent extra in a full-screen WebView that is built in code,
 * with JavaScript on and file access off. The back button steps back through the page history
 * before closing. onDestroy tears the WebView down.
 */
package com.elnolor.com.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class H5PayDemoActivity extends Activity {
	private WebView mWebView;

	@SuppressLint({ "SetJavaScriptEnabled", "ShowToast" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = "";
		try {
			Intent intent = getIntent();
			url = intent.getStringExtra("url");
		} catch (Exception e) {
			finish();
			return;
		}
		// TextUtils.isEmpty also covers a null extra. The dialog does not stop setup: the WebView
		// below is still built and loaded, and the activity closes only when the dialog's button
		// is tapped.
		if (TextUtils.isEmpty(url)) {
			new AlertDialog.Builder(this)
					.setTitle("警告")
					.setMessage("必须配置需要打开的url 站点，请在PayDemoActivity类的h5Pay中配置")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).show();
		}
		// This must come before setContentView, because Android rejects window features requested
		// after content is set.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout name = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams mWebViewLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		name.setOrientation(LinearLayout.VERTICAL);
		setContentView(name, mWebViewLp);
		mWebView = new WebView(getApplicationContext());
		// Setting the weight after setContentView has no effect on the container. The same params
		// object is reused so that the WebView fills the vertical layout.
		mWebViewLp.weight = 1;
		mWebView.setVisibility(View.VISIBLE);
		name.addView(mWebView, mWebViewLp);

		// 获取WebView设置项目
		WebSettings webSettings = mWebView.getSettings();
		// 提高渲染的优先级
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 支持javascript脚本语言
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(false); // 不保存密码
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 新开窗口
		// Raises the minimum font size 8 above whatever the WebView reports as its default.
		webSettings.setMinimumFontSize(webSettings.getMinimumFontSize() + 8);
		webSettings.setAllowFileAccess(false);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		mWebView.setVerticalScrollbarOverlay(true);

		mWebView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		// Walks back through the page history first; the activity closes only when no earlier page
		// remains.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			// Child views are removed before destroy. Errors from destroy are swallowed so the
			// field is still cleared.
			mWebView.removeAllViews();
			try {
				mWebView.destroy();
			} catch (Throwable ex) {

			}
			mWebView = null;
		}

	}
}
