/*
 * Delegates every read, write and clear to StorageCustomerInfoUtil's file-name overloads with its
 * own preference file, so the two stores never share keys. Missing keys read as "".
 */
package com.elnolor.com.utils;

import android.content.Context;

/**
 * 商户的其他信息（merchantId、phone、isYangka、bankAccount…），与 StorageCustomerInfoUtil 分开，存在 SharedPreferences 里。
 */
public class StorageCustomerInfo02Util {

	private static final String FILE_NAME = "customer_info_02";

	/** 取值，没有时返回 "" */
	public static String getInfo(String key, Context context) {
		return StorageCustomerInfoUtil.getInfo(FILE_NAME, key, context);
	}

	public static void putInfo(Context context, String key, String value) {
		StorageCustomerInfoUtil.putInfo(FILE_NAME, context, key, value);
	}

	/** 清空全部 */
	public static void clearKey(Context context) {
		StorageCustomerInfoUtil.clearKey(FILE_NAME, context);
	}
}
