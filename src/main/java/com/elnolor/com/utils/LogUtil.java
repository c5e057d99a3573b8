/*
 * Forwards log calls to android.util.Log, or to standard output for syso, only while the DEBUG
 * constant is true. The single-argument e uses a fixed default tag.
 */
package com.elnolor.com.utils;

import android.util.Log;

/**
 * 日志工具，DEBUG 为 false 时不输出。
 */
public class LogUtil {

	private static final boolean DEBUG = true;
	private static final String DEFAULT_TAG = "mmsh";

	public static void v(String tag, String msg) {
		// String.valueOf turns a null msg into the text "null" before it reaches Log.
		if (DEBUG) Log.v(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		if (DEBUG) Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		if (DEBUG) Log.i(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		if (DEBUG) Log.e(DEFAULT_TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (DEBUG) Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (DEBUG) Log.e(tag, String.valueOf(msg), tr);
	}

	/** 打印到标准输出 */
	public static void syso(String msg) {
		if (DEBUG) System.out.println(msg);
	}
}
