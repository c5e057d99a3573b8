/*
 * Fills the card-details screen from the launching intent's extras and the account holder name
 * kept in StorageCustomerInfo02Util. It subscribes to EventBus so that a "refreshLookData" string
 * redraws the same views.
 */
package com.elnolor.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.Utils;

import org.greenrobot.eventbus.Subscribe;

/**
 * 查看信用卡资料：显示调用方给的卡片资料；收到 "refreshLookData" 时重新显示。
 */
public class LookDataActivity extends BaseActivity {

	@Override
	protected void doConfig() {
		// Turns on EventBus registration, which BaseActivity performs right after this hook
		// returns.
		isEvent = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_data);
		((TextView) findViewById(R.id.tv_title_des)).setText("卡片资料");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		showData();
	}

	/**
	 * Reads everything from getIntent() on each call, so a refresh shows new values only if the
	 * stored holder name or the intent itself has changed.
	 */
	void showData() {
		String bankAccount = getIntent().getStringExtra("bankAccount");
		// bankCode selects both the bank name, from the app-wide code-to-name map, and the icon.
		String bankCode = getIntent().getStringExtra("bankCode");
		((TextView) findViewById(R.id.tv_userName)).setText(StorageCustomerInfo02Util.getInfo("bankAccountName", this));
		((TextView) findViewById(R.id.tv_bankName)).setText(MyApplication.bankCodeList.get(bankCode));
		((TextView) findViewById(R.id.tv_bankEndNum)).setText(bankAccount);
		((TextView) findViewById(R.id.tv_limit)).setText(getIntent().getStringExtra("limit"));
		((TextView) findViewById(R.id.tv_billDay)).setText(getIntent().getStringExtra("billDay"));
		((TextView) findViewById(R.id.tv_payDay)).setText(getIntent().getStringExtra("payDay"));
		Utils.initBankCode(bankCode, (ImageView) findViewById(R.id.iv_bankIcon), this);
		((TextView) findViewById(R.id.tv_info)).setText("有效期：" + getIntent().getStringExtra("expiryDay")
				+ "\n预留手机号：" + getIntent().getStringExtra("phone")
				+ "\n身份证号：" + getIntent().getStringExtra("idCard"));
	}

	/**
	 * Only the exact string "refreshLookData" triggers a redraw; other String events are ignored.
	 */
	@Subscribe
	public void onEventMainThread(String event) {
		if ("refreshLookData".equals(event)) {
			showData();
		}
	}
}
