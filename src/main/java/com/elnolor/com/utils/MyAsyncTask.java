package com.elnolor.com.utils;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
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
		if (params == null || params.length == 0 || params[0] == null) {
			return "";
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(params[0]).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(60000);
			return readBody(conn);
		} catch (Exception e) {
			LogUtil.e("MyAsyncTask", params[0] + " " + e);
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (call != null) {
			call.isLoadedContent(result == null ? "" : result);
		}
	}

	/** 读出返回体（UTF-8）；非 2xx 时返回 "" */
	static String readBody(HttpURLConnection conn) throws Exception {
		int code = conn.getResponseCode();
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
