/*
 * Starts a new thread on every call and runs PayTask.payV2 there, so the blocking payment call
 * stays off the calling thread, then hands the resulting map to the caller's handler.
 */
package com.elnolor.com.utils.third;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：后台调起支付，结果 Map 以 what=1 发给 handler（用 PayResult 读）。
 */
public class Alipay {

	public static void pay(final Activity activity, final String orderInfo, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				// The message is delivered on the handler's own looper thread.
				handler.sendMessage(msg);
			}
		}).start();
	}
}
