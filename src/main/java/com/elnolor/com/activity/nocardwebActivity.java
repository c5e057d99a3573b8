/*
 * Overrides both WebViewActivity hooks to use its own layout and a fixed title instead of the
 * "title" extra.
 */
package com.elnolor.com.activity;

import com.antbyte.mmsh.R;

/**
 * 无卡收款下单后的支付页：同 WebViewActivity，在页面内打开 extra "url"，标题固定为“无卡支付”。
 */
public class nocardwebActivity extends WebViewActivity {

	@Override
	protected int layoutId() {
		return R.layout.activity_nocardweb;
	}

	@Override
	protected String pageTitle() {
		return "无卡支付";
	}
}
