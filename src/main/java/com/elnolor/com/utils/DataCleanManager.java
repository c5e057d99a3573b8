/*
 * Reports and removes the internal and external cache directories of the app, walking both
 * recursively; a null or missing directory counts as empty and as already deleted.
 */
package com.elnolor.com.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存清理：统计和删除应用的内部、外部缓存目录。
 */
public class DataCleanManager {

	/**
	 * 缓存总大小（内部 + 外部缓存目录），如 "0K"、"12.50KB"、"3.20MB"。
	 */
	public static String getTotalCacheSize(Context context) throws Exception {
		long size = getFolderSize(context.getCacheDir());
		size += getFolderSize(context.getExternalCacheDir());
		return getFormatSize(size);
	}

	/** 删除内部和外部缓存目录 */
	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		deleteDir(context.getExternalCacheDir());
	}

	/**
	 * 删除文件或目录（连同其中所有内容）；不存在时视为成功。
	 */
	public static boolean deleteDir(File dir) {
		if (dir == null || !dir.exists()) {
			return true;
		}
		// Children go first because File.delete fails on a non-empty directory; the first failure
		// stops the walk and returns false.
		if (dir.isDirectory()) {
			File[] children = dir.listFiles();
			if (children != null) {
				for (File child : children) {
					if (!deleteDir(child)) {
						return false;
					}
				}
			}
		}
		// The directory passed in is removed too, not only its contents.
		return dir.delete();
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	/** 字节数转可读大小；不足 1KB 记为 "0K" */
	private static String getFormatSize(double size) {
		// Each unit divides by 1024: 1023 bytes → "0K", 12800 bytes → 12.5 → "12.50KB", 3355443
		// bytes → 3.2 → "3.20MB".
		double kb = size / 1024;
		if (kb < 1) {
			return "0K";
		}
		double mb = kb / 1024;
		if (mb < 1) {
			return scale(kb) + "KB";
		}
		double gb = mb / 1024;
		if (gb < 1) {
			return scale(mb) + "MB";
		}
		return scale(gb) + "GB";
	}

	private static String scale(double value) {
		// Going through Double.toString rounds the printed decimal, so 1.005 becomes 1.01 under
		// HALF_UP instead of being judged by its binary expansion.
		return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
