/*
 * Lets the user type a card number into et_bank_no. The confirm button posts it as a BankScanEvent
 * on the default EventBus and closes the screen, so a registered subscriber receives the number.
 * Back closes without posting.
 */
package com.elnolor.com.activity.cardcode;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.model.event.BankScanEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 替身（stand-in）：扫描银行卡的相机识卡是设备，这里不开相机，用户在 et_bank_no 里输入卡号，
 * 点“确定”发 BankScanEvent 并返回。
 */
public class ScanCamera extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_camera);
		((TextView) findViewById(R.id.tv_title_des)).setText("扫描银行卡");
		final EditText et_bank_no = (EditText) findViewById(R.id.et_bank_no);
		findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is posted as typed, with no trimming or checks; an empty field posts an
				// empty string.
				EventBus.getDefault().post(new BankScanEvent(et_bank_no.getText().toString()));
				finish();
			}
		});
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
