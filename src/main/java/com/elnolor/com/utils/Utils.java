package com.elnolor.com.utils;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * 输入校验等杂项工具。
 */
public class Utils {

	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 是否为11位手机号；不是时提示用户。
	 */
	public static boolean isPhone(Context context, String phone) {
		if (phone != null && PHONE.matcher(phone).matches()) {
			return true;
		}
		ViewUtils.makeToast(context, "请输入正确的手机号", 1500);
		return false;
	}
}
