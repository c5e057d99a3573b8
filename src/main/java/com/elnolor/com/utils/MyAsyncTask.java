/*
 * Runs one HTTP request on an AsyncTask worker thread and hands the reply text to a callback on
 * the main thread. onPreExecute signals the start, doInBackground calls the shared load helper,
 * and onPostExecute delivers the result. Every failure is flattened to "", so an empty reply and
 * an error look the same. load and readBody are package-visible and also serve MyAsyncTask2's form
 * POST.
 */
package com.elnolor.com.utils;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台 GET 一个地址（ISO 报文的 getUrl），把返回文本交给回调；失败时交回 ""。
 */
public class MyAsyncTask extends AsyncTask<String, Void, String> {

	/** 加载回调，都在主线程 */
	public interface LoadResourceCall {
		/** 请求开始前 */
		void isLoadingContent();

		/** 请求结束，content 为返回文本，失败时为 "" */
		void isLoadedContent(String content);
	}

	private final LoadResourceCall call;

	public MyAsyncTask(LoadResourceCall call) {
		this.call = call;
	}

	@Override
	protected void onPreExecute() {
		if (call != null) {
			call.isLoadingContent();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		// Only the first parameter is used; a missing or null address skips the network and yields
		// "".
		if (params == null || params.length == 0 || params[0] == null) {
			return "";
		}
		return load("MyAsyncTask", params[0], null);
	}

	@Override
	protected void onPostExecute(String result) {
		if (call != null) {
			call.isLoadedContent(result == null ? "" : result);
		}
	}

	/**
	 * 请求 url，读出返回文本：form 为 null 时 GET，否则把 form 以表单 POST 过去（MyAsyncTask2）。
	 * 失败时以 tag 记日志，返回 ""。
	 */
	static String load(String tag, String url, String form) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(form == null ? "GET" : "POST");
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(60000);
			if (form != null) {
				byte[] body = form.getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				// The length declared is the UTF-8 byte count, not the character count, so Chinese
				// text matches what is actually written.
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
			}
			return readBody(conn);
		} catch (Exception e) {
			LogUtil.e(tag, url + " " + e);
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 读出返回体（UTF-8）；非 2xx 时返回 "" */
	static String readBody(HttpURLConnection conn) throws Exception {
		int code = conn.getResponseCode();
		// Any status outside 200 to 299 returns "" without reading the body.
		if (code < 200 || code >= 300) {
			return "";
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}
}
