package com.elnolor.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.StorageCustomerInfo02Util;

/**
 * 商户信息：手机号、结算卡，以及 extra "isInfoComplete"（资料是否完整）。
 */
public class CustomerinfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customerinfo);
		((TextView) findViewById(R.id.tv_title_des)).setText("商户信息");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_phone)).setText(StorageCustomerInfo02Util.getInfo("phone", this));
		((TextView) findViewById(R.id.tv_bank_account)).setText(StorageCustomerInfo02Util.getInfo("bankAccount", this));
		((TextView) findViewById(R.id.tv_info_status)).setText(
				getIntent().getBooleanExtra("isInfoComplete", false) ? "资料已完整" : "资料未完整");
	}
}
