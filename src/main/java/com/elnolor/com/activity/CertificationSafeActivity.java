package com.elnolor.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.StorageCustomerInfo02Util;

/**
 * 认证的最后一步：核对上一步保存的银行卡号、所属银行和手机号，点“完成”结束。
 */
public class CertificationSafeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certification_safe_layout);
		((TextView) findViewById(R.id.tv_title_des)).setText("安全认证");
		((TextView) findViewById(R.id.tv_bank_account)).setText(StorageCustomerInfo02Util.getInfo("bankAccount", context));
		((TextView) findViewById(R.id.tv_bank_name)).setText(StorageCustomerInfo02Util.getInfo("bankDetail", context));
		((TextView) findViewById(R.id.tv_phone)).setText(StorageCustomerInfo02Util.getInfo("phone", context));
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		findViewById(R.id.ll_back).setOnClickListener(close);
		findViewById(R.id.bt_finish).setOnClickListener(close);
	}
}
