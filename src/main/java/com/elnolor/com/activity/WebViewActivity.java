/*
 * Sets up a title bar and one WebView for a page handed in by intent. onCreate inflates whatever
 * layoutId() returns and titles it with pageTitle(), so a subclass changes only those two hooks.
 * JavaScript is switched on before the URL is loaded.
 */
package com.elnolor.com.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.antbyte.mmsh.R;

/**
 * 网页：标题取 extra "title"，显示 extra "url" 的页面。
 * 其他网页页面（HuabeiWebViewActivity、YpwkActivity、FullScreenActivity、nocardwebActivity）都继承它。
 */
public class WebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// layoutId() is called here, so an override must return a layout that still holds
		// tv_title_des, ll_back and webView, or the casts and calls below throw on a null view.
		setContentView(layoutId());
		((TextView) findViewById(R.id.tv_title_des)).setText(pageTitle());
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在本页打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	/** 布局：标题栏加一个 id 为 webView 的 WebView */
	protected int layoutId() {
		return R.layout.activity_web_view;
	}

	/** 标题，默认取 extra "title" */
	protected String pageTitle() {
		return getIntent().getStringExtra("title");
	}
}
