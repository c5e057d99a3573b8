/*
 * Reads the platform status_bar_height dimension by name, giving 0 when no such resource exists.
 */
package com.elnolor.com.utils;

import android.content.Context;

/**
 * 沉浸式页面用：状态栏高度。
 */
public class FullScreenUtils {

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
