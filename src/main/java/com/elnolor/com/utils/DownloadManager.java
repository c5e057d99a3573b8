/*
 * Starts each download on its own background thread through FileDownloader. A set of in-progress
 * URLs stops the same URL from being fetched twice at once. Progress and success reach the
 * listener through FileDownloader; this class adds the main-thread onFailed call when download
 * throws.
 */
package com.elnolor.com.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 下载管理：在后台线程用 FileDownloader 下载文件，同一地址正在下载时不重复开始；失败时在主线程回调 onFailed。
 */
public class DownloadManager {

	private static DownloadManager instance;

	private final Context context;
	private final Set<String> running = new HashSet<String>();

	private DownloadManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized DownloadManager getInstance(Context context) {
		// Whenever the application context differs from the stored one, a new instance with an
		// empty in-progress set replaces the old one.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DownloadManager(context);
		}
		return instance;
	}

	/**
	 * 把 url 下载到 dir/fileName；threads 为分段下载的线程数。
	 */
	public void download(String fileName, final String url, String dir, int threads,
						 final FileDownloader.OnDownloadListener listener) {
		synchronized (running) {
			// Set.add returns false for a URL already in progress, so a repeat call returns
			// without starting anything or calling the listener.
			if (!running.add(url)) {
				LogUtil.i("DownloadManager", "already downloading " + url);
				return;
			}
		}
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		final FileDownloader downloader = new FileDownloader(url, new File(folder, fileName), threads, listener);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					downloader.download();
				} catch (Exception e) {
					LogUtil.e("DownloadManager", "download failed: " + url, e);
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							listener.onFailed(url);
						}
					});
				} finally {
					// Removed in finally, so after either success or failure the same URL can be
					// downloaded again.
					synchronized (running) {
						running.remove(url);
					}
				}
			}
		}, "DownloadManager").start();
	}
}
