/*
 * Converts dp to pixels, and reads screen width from the application object, so it needs no
 * context argument.
 */
package com.elnolor.com.utils;

import android.content.Context;

import com.elnolor.com.HotFixApplication;

/**
 * 尺寸换算与屏幕宽度。
 */
public class DensityUtil {

	/** dp 转像素 */
	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds positive values: 10 dp at density 2.75 is 27.5, which gives 28.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 屏幕宽度（像素） */
	public static int getScreenWidth() {
		return HotFixApplication.mApp.getResources().getDisplayMetrics().widthPixels;
	}
}
