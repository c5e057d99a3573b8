/*
 * Reads, writes and clears string values in a private SharedPreferences file. The public methods
 * fix the file name, and the package-visible overloads take any file name, which
 * StorageCustomerInfo02Util reuses.
 */
package com.elnolor.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录商户的基本信息（customerNum、agentNo、phoneNum…），存在 SharedPreferences 里。
 */
public class StorageCustomerInfoUtil {

	private static final String FILE_NAME = "customer_info";

	/** 取值，没有时返回 "" */
	public static String getInfo(String key, Context context) {
		return getInfo(FILE_NAME, key, context);
	}

	public static void putInfo(Context context, String key, String value) {
		putInfo(FILE_NAME, context, key, value);
	}

	/** 清空全部 */
	public static void clearKey(Context context) {
		clearKey(FILE_NAME, context);
	}

	// 按文件名读写：StorageCustomerInfo02Util 也用这几个方法，只是文件不同

	private static SharedPreferences prefs(String fileName, Context context) {
		// Any Context works, since the file is resolved from the application context.
		return context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	static String getInfo(String fileName, String key, Context context) {
		return prefs(fileName, context).getString(key, "");
	}

	static void putInfo(String fileName, Context context, String key, String value) {
		// commit writes synchronously on the calling thread.
		prefs(fileName, context).edit().putString(key, value).commit();
	}

	static void clearKey(String fileName, Context context) {
		// clear removes every key in this one file only.
		prefs(fileName, context).edit().clear().commit();
	}
}
