/*
 * Rejects a second tap on the same button within one second; the static state is shared by all
 * callers.
 */
package com.elnolor.com.utils;

/**
 * 防重复点击（按按钮区分）。
 */
public class ButtonUtils {
	private static long lastClickTime;
	private static int lastButtonId = -1;

	/** 同一按钮 1 秒内再次点击时返回 true */
	public static synchronized boolean isFastDoubleClick(int buttonId) {
		long now = System.currentTimeMillis();
		// Id and time are recorded on every call, so steady taps under a second apart on one
		// button keep returning true; a tap on another button resets this.
		boolean fast = buttonId == lastButtonId && now - lastClickTime < 1000;
		lastButtonId = buttonId;
		lastClickTime = now;
		return fast;
	}
}
