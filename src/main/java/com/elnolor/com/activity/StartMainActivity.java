package com.elnolor.com.activity;

import android.os.Bundle;

import com.antbyte.mmsh.R;

/**
 * 首页：底部标签页的宿主。登录成功（从退出登录进入时）后打开。
 * 它的标签页（首页、收款、我的……）随各自的页面加入构建。
 */
public class StartMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_main);
	}
}
