/*
 * Full-screen variant of WebViewActivity.
 */
package com.elnolor.com.activity;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * 全屏网页（积分商城）：同 WebViewActivity，extra "url"、"title"，隐藏状态栏。
 */
public class FullScreenActivity extends WebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the window is already full-screen when the parent lays out
		// the page.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
	}
}
