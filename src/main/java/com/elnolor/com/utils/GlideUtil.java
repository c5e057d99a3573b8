/*
 * Clears the image caches of Glide: memory on the calling thread, disk on a new background thread,
 * since Glide requires clearMemory on the main thread and clearDiskCache off it.
 */
package com.elnolor.com.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Glide 缓存清理。
 */
public class GlideUtil {
	private static final GlideUtil instance = new GlideUtil();

	public static GlideUtil getInstance() {
		return instance;
	}

	/** 清内存缓存（主线程）和磁盘缓存 */
	public void clearImageAllCache(Context context) {
		// Call from the main thread; the disk part returns before clearing has finished.
		Glide.get(context).clearMemory();
		clearImageDiskCache(context);
	}

	/** 清磁盘缓存（后台线程） */
	public void clearImageDiskCache(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Glide.get(context).clearDiskCache();
			}
		}).start();
	}
}
