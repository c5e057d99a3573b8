/*
 * Shows short toasts through the Application context from any thread. It skips blank text and the
 * case where the Application is not yet set. Off the main thread the toast is posted to the main
 * Looper, because a Toast needs a Looper thread.
 */
package com.elnolor.com.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.elnolor.com.HotFixApplication;

/**
 * 用 Application 弹出的短提示，任何线程都可调用。
 */
public class ToastUtil {

	public static void ToastMessage(final String message) {
		if (StringUtil.isEmpty(message) || HotFixApplication.mApp == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(HotFixApplication.mApp, message, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(HotFixApplication.mApp, message, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
