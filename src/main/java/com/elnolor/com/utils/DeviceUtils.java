/*
 * Scales dp by screen density, adds 0.5 and truncates, as DensityUtil.dip2px does.
 */
package com.elnolor.com.utils;

import android.content.Context;

/**
 * 尺寸换算。
 */
public class DeviceUtils {

	/** dp 转像素 */
	public static int Dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
