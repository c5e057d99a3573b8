package com.elnolor.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 商户的其他信息（merchantId、phone、isYangka、bankAccount…），与 StorageCustomerInfoUtil 分开，存在 SharedPreferences 里。
 */
public class StorageCustomerInfo02Util {

	private static final String FILE_NAME = "customer_info_02";

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/** 取值，没有时返回 "" */
	public static String getInfo(String key, Context context) {
		return prefs(context).getString(key, "");
	}

	public static void putInfo(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	/** 清空全部 */
	public static void clearKey(Context context) {
		prefs(context).edit().clear().commit();
	}
}
