/*
 * Shows the merchant's phone and settlement card from StorageCustomerInfo02Util. When the caller
 * marks the profile as incomplete, it also reveals two rows that open the identity and bank-card
 * verification screens.
 */
package com.elnolor.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.StorageCustomerInfo02Util;

/**
 * 商户信息：手机号、结算卡，以及 extra "isInfoComplete"（资料是否完整）。
 * 资料未完整时可进入身份认证（RealIdCardActivity）和银行卡认证（CertificationBankActivity）。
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
		// A missing extra counts as incomplete, so the verification rows show by default.
		final boolean isInfoComplete = getIntent().getBooleanExtra("isInfoComplete", false);
		((TextView) findViewById(R.id.tv_info_status)).setText(isInfoComplete ? "资料已完整" : "资料未完整");
		if (!isInfoComplete) {
			View idcard = findViewById(R.id.ll_idcard);
			idcard.setVisibility(View.VISIBLE);
			idcard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(context, RealIdCardActivity.class));
				}
			});
			View bankPhoto = findViewById(R.id.ll_bank_photo);
			bankPhoto.setVisibility(View.VISIBLE);
			bankPhoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the flag along. Here it is always false, because this listener is set
					// only in the incomplete branch.
					startActivity(new Intent(context, CertificationBankActivity.class).putExtra("isInfoComplete", isInfoComplete));
				}
			});
		}
	}

	/**
	 * Reloaded on every resume rather than once in onCreate, so values changed on a verification
	 * screen appear when the user comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		((TextView) findViewById(R.id.tv_phone)).setText(StorageCustomerInfo02Util.getInfo("phone", this));
		((TextView) findViewById(R.id.tv_bank_account)).setText(StorageCustomerInfo02Util.getInfo("bankAccount", this));
	}
}
