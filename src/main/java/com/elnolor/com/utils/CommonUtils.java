/*
 * Helpers with no state except the click timestamp, which isFastDoubleClick keeps in a static
 * field shared by every caller. Both format00 and formatMoneyToFen pass money text through format,
 * so all three agree on truncation and on "0.00" for bad input.
 */
package com.elnolor.com.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常用工具：金额格式化、防重复点击、号码打码、MD5、网络状态、版本名。
 */
public class CommonUtils {

	/** 两次点击的最短间隔（毫秒） */
	private static final long CLICK_INTERVAL = 500;
	private static long lastClickTime;

	/**
	 * 金额保留两位小数，多余的小数舍去：“12” → “12.00”，“12.” → “12.00”，“12.5” → “12.50”；
	 * 空或不是数字 → “0.00”。
	 */
	public static String format(String money) {
		if (money == null) {
			return "0.00";
		}
		String s = money.trim();
		// Input "." becomes empty here and takes the "0.00" path below.
		if (s.endsWith(".")) {
			s = s.substring(0, s.length() - 1);
		}
		if (s.length() == 0) {
			return "0.00";
		}
		try {
			// DOWN truncates toward zero rather than rounding: "12.999" → "12.99", "-3.456" →
			// "-3.45"; toPlainString avoids exponent notation in the result.
			return new BigDecimal(s).setScale(2, RoundingMode.DOWN).toPlainString();
		} catch (NumberFormatException e) {
			return "0.00";
		}
	}

	/**
	 * 计算器退格后的显示：删空了显示 “0.00”，否则同 format。
	 */
	public static String format00(String money) {
		// format already trims and maps empty text to "0.00", so this gives the same result as
		// format for every input.
		if (money == null || money.trim().length() == 0) {
			return "0.00";
		}
		return format(money);
	}

	/**
	 * 元转分：“12.50” → “1250”。
	 */
	public static String formatMoneyToFen(String money) {
		BigDecimal yuan = new BigDecimal(format(money));
		// Cents come from the already truncated yuan value: "12.345" → "12.34" → "1234"; text that
		// is not a number gives "0".
		return yuan.multiply(new BigDecimal(100)).setScale(0, RoundingMode.DOWN).toPlainString();
	}

	/**
	 * 是否为快速重复点击：距上次调用不足 500 毫秒时返回 true。
	 */
	public static synchronized boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		long diff = now - lastClickTime;
		// A negative diff, after the clock moves back, counts as a normal click. lastClickTime
		// changes only on accepted clicks, so taps at 0, 300 and 600 ms give false, true, false.
		if (diff >= 0 && diff < CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/**
	 * 号码打码：保留前 front 位和后 end 位，中间换成 *，如 13800000000 → 138****0000。
	 */
	public static String translateShortNumber(String number, int front, int end) {
		if (number == null) {
			return "";
		}
		// Too short to hide anything, so it is returned unchanged. With 11 digits, front 3 and end
		// 4, 11 - 7 = 4 stars go in the middle.
		if (number.length() <= front + end) {
			return number;
		}
		StringBuilder sb = new StringBuilder(number.substring(0, front));
		for (int i = front; i < number.length() - end; i++) {
			sb.append('*');
		}
		sb.append(number.substring(number.length() - end));
		return sb.toString();
	}

	/**
	 * 当前时间，按给定格式，如 "HH:mm:ss"。
	 */
	public static String getTime(String pattern) {
		// A new formatter each call, using the default locale and time zone.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * 当前网络类型（ConnectivityManager.TYPE_*），没有可用网络时返回 -1。
	 */
	public static int getConnectedType(Context context) {
		if (context == null) {
			return -1;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return -1;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// An active network that is not connected also gives -1.
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType();
	}

	/**
	 * MD5，大写十六进制。
	 */
	public static String Md5(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// null is hashed as the empty string.
			byte[] bytes = md.digest((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// b & 0xff turns the signed byte into 0-255 so "%02X" yields two upper-case
				// digits; 16 bytes give 32 characters.
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 应用版本名（清单里的 versionName），取不到时返回 ""。
	 */
	public static String getAppVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
