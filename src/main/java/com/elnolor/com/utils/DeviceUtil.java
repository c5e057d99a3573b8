/*
 * Opens the dialer with a number filled in; ACTION_DIAL does not place the call itself.
 */
package com.elnolor.com.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 设备功能：拨号。
 */
public class DeviceUtil {

	/** 打开拨号盘并填好号码（“-”去掉） */
	public static void phone(Activity activity, String tel) {
		// Example: "12-34" becomes "tel:1234".
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + String.valueOf(tel).replace("-", ""))));
	}
}
