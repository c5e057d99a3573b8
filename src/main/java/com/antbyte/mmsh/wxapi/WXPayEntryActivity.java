/*
 * Relays the payment result from the launching intent to EventBus subscribers as a WxEvent, then
 * finishes without ever setting a layout.
 */
package com.antbyte.mmsh.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.elnolor.com.model.event.WxEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果页：微信按 <包名>.wxapi.WXPayEntryActivity 打开它，带回结果码
 * （_wxapi_baseresp_errcode：0 成功，-2 取消，其余失败）；把结果作为 WxEvent 发出后关闭。
 */
public class WXPayEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to -1 when the extra is missing, so the event reports failure.
		int errCode = getIntent().getIntExtra("_wxapi_baseresp_errcode", -1);
		String msg = errCode == 0 ? "支付成功" : errCode == -2 ? "支付已取消" : "支付失败";
		EventBus.getDefault().post(new WxEvent(errCode == 0, msg));
		finish();
	}
}
