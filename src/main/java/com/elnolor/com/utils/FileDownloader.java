/*
 * Downloads one URL to one file. download first sends a plain request. If the answer is 200 with
 * byte ranges and a known length, and more than one thread is allowed, it drops that request and
 * splits the file into ranges. Worker threads fetch the ranges, each writing at its own offset.
 * Otherwise the first response body is streamed straight to the file. All threads add to one
 * AtomicLong byte counter that postUpdate reads, and every listener call is posted to the main
 * thread.
 */
package com.elnolor.com.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 下载一个文件到指定位置：服务器支持分段（Accept-Ranges: bytes）且长度已知时按 threads 个分段并行下载，
 * 否则单线程顺序下载。进度和完成都在主线程回调。download() 会阻塞，需在后台线程调用。
 */
public class FileDownloader {

	/** 下载回调（主线程） */
	public interface OnDownloadListener {
		/**
		 * @param done      已下载字节数
		 * @param totalSize 总字节数，未知时为 -1
		 * @param speed     速度 KB/s
		 * @param percent   百分比 0-100
		 */
		void onUpdate(int done, int totalSize, int speed, int percent);

		/** 下载完成，path 为保存的文件路径 */
		void onFinish(String url, String path);

		/** 下载失败（网络、HTTP 或写文件出错） */
		void onFailed(String url);
	}

	private static final int TIMEOUT = 30000;
	private static final long UPDATE_INTERVAL = 200;

	private final String url;
	private final File file;
	private final int threads;
	private final OnDownloadListener listener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final AtomicLong done = new AtomicLong();
	/**
	 * -1 until the first response; getContentLength also gives -1 when the length is unknown.
	 */
	private long total = -1;
	private long startTime;

	public FileDownloader(String url, File file, int threads, OnDownloadListener listener) {
		this.url = url;
		this.file = file;
		// A count below 1 is raised to 1, which means a single sequential download.
		this.threads = Math.max(1, threads);
		this.listener = listener;
	}

	/** 执行下载；失败抛出异常（文件会被删除） */
	public void download() throws IOException {
		startTime = System.currentTimeMillis();
		HttpURLConnection conn = open(-1, -1);
		try {
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			total = conn.getContentLength();
			boolean ranges = "bytes".equalsIgnoreCase(conn.getHeaderField("Accept-Ranges"));
			// Splitting needs a known length to divide, ranged requests from the server and more
			// than one thread.
			if (threads > 1 && ranges && total > 0) {
				// The first connection is dropped unread because each part opens its own ranged
				// request.
				conn.disconnect();
				conn = null;
				downloadInParts();
			} else {
				OutputStream out = new FileOutputStream(file);
				try {
					copy(conn.getInputStream(), out, null);
				} finally {
					out.close();
				}
			}
		} catch (IOException e) {
			// Any I/O failure, in either mode, deletes the partial file before the exception is
			// rethrown.
			file.delete();
			throw e;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// With an unknown length the final total becomes the bytes actually read, so the last
		// update reports 100 percent.
		if (total < 0) {
			total = done.get();
		}
		// Posted before onFinish through the same main-thread handler, so the final progress
		// arrives first.
		postUpdate();
		if (listener != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onFinish(url, file.getAbsolutePath());
				}
			});
		}
	}

	/** 按 threads 个分段并行下载，每段写到文件的对应位置 */
	private void downloadInParts() throws IOException {
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		try {
			// The file is sized up front so every part can seek to its offset and write on its
			// own.
			raf.setLength(total);
		} finally {
			raf.close();
		}
		final AtomicReference<IOException> error = new AtomicReference<IOException>();
		List<Thread> workers = new ArrayList<Thread>();
		// Ceiling division: total 10 with 3 threads gives part 4 and ranges 0-3, 4-7, 8-9. With
		// total 2 and 3 threads, part is 1, and a third range would start at 2, past end 1, so the
		// loop stops early.
		long part = (total + threads - 1) / threads;
		for (int i = 0; i < threads; i++) {
			final long start = i * part;
			final long end = Math.min(total, start + part) - 1;
			if (start > end) {
				break;
			}
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						downloadPart(start, end);
					} catch (IOException e) {
						// Only the first error is kept; the other workers keep running and are
						// still joined below.
						error.compareAndSet(null, e);
					}
				}
			}, "FileDownloader-" + i);
			t.start();
			workers.add(t);
		}
		long lastUpdate = 0;
		for (Thread t : workers) {
			// Joining in slices of UPDATE_INTERVAL lets this thread post progress while workers
			// copy, since copy posts nothing in part mode.
			while (t.isAlive()) {
				try {
					t.join(UPDATE_INTERVAL);
				} catch (InterruptedException e) {
					// Becomes an IOException, which the catch in download turns into deleting the
					// file.
					throw new IOException("interrupted");
				}
				long now = System.currentTimeMillis();
				if (now - lastUpdate >= UPDATE_INTERVAL) {
					lastUpdate = now;
					postUpdate();
				}
			}
		}
		if (error.get() != null) {
			throw error.get();
		}
	}

	private void downloadPart(long start, long end) throws IOException {
		HttpURLConnection conn = open(start, end);
		try {
			// A 200 here would mean the whole file was sent instead of the range and would
			// overwrite other parts, so anything but 206 fails.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("range not served: HTTP " + conn.getResponseCode());
			}
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			try {
				raf.seek(start);
				copy(conn.getInputStream(), null, raf);
			} finally {
				raf.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	private HttpURLConnection open(long start, long end) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		// A negative start means no Range header; end is inclusive, as in HTTP byte ranges.
		if (start >= 0) {
			conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
		}
		return conn;
	}

	/** 读流写到 out 或 raf，累计进度；单线程时顺带定时回调进度 */
	private void copy(InputStream in, OutputStream out, RandomAccessFile raf) throws IOException {
		byte[] buf = new byte[8192];
		long lastUpdate = 0;
		try {
			int n;
			while ((n = in.read(buf)) != -1) {
				if (out != null) {
					out.write(buf, 0, n);
				} else {
					raf.write(buf, 0, n);
				}
				done.addAndGet(n);
				long now = System.currentTimeMillis();
				// Only the single-stream path posts from here; in part mode the joining thread
				// does it.
				if (out != null && now - lastUpdate >= UPDATE_INTERVAL) {
					lastUpdate = now;
					postUpdate();
				}
			}
		} finally {
			in.close();
		}
	}

	private void postUpdate() {
		if (listener == null) {
			return;
		}
		final long d = done.get();
		final long t = total;
		// Elapsed time is floored at one second so the division never hits zero. Example: 3145728
		// bytes after 6 s gives 3072 KB / 6 = 512 KB/s, and 512000 of 1024000 bytes gives 50
		// percent.
		long seconds = Math.max(1, (System.currentTimeMillis() - startTime) / 1000);
		final int speed = (int) (d / 1024 / seconds);
		final int percent = t > 0 ? (int) (d * 100 / t) : 0;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// done and total were read into finals before posting, so the call reports the
				// values at posting time, not later ones.
				listener.onUpdate((int) d, (int) t, speed, percent);
			}
		});
	}
}
