/*
 * Returns the external cache path, or the internal cache directory when getExternalCacheDir gives
 * null.
 */
package com.elnolor.com.utils;

import android.content.Context;

import java.io.File;

/**
 * 文件路径工具。
 */
public class FileUtils {

	/**
	 * 应用的外部缓存目录路径（没有外部存储时用内部缓存目录）。
	 */
	public static String getAppExternalCachePath(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return dir.getAbsolutePath();
	}
}
