package com.elnolor.com.activity;

import android.os.Bundle;

/**
 * The pay-code screen (PayActivity) under the name its callers use: they hand it "money" (fen),
 * "paytype" (w / z) and "isup" (yes / no), which are PayActivity's "money", "payType" and "isUp".
 */
public class weixinpayActivity extends PayActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("isUp", getIntent().getStringExtra("isup"))
				.putExtra("payType", getIntent().getStringExtra("paytype"));
		super.onCreate(savedInstanceState);
	}
}
