package com.elnolor.com.utils;

import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 后台把 ISO 报文各域以表单 POST 到报文接口，把返回文本交给回调；失败时交回 ""。
 * 适合 57 域等内容较长、不便放在 URL 里的报文。
 */
public class MyAsyncTask2 extends AsyncTask<HashMap<Integer, String>, Void, String> {

	/** 加载回调，都在主线程 */
	public interface LoadResourceCall {
		/** 请求开始前 */
		void isLoadingContent();

		/** 请求结束，content 为返回文本，失败时为 "" */
		void isLoadedContent(String content);
	}

	private final LoadResourceCall call;

	public MyAsyncTask2(LoadResourceCall call) {
		this.call = call;
	}

	@Override
	protected void onPreExecute() {
		if (call != null) {
			call.isLoadingContent();
		}
	}

	@Override
	protected String doInBackground(HashMap<Integer, String>... params) {
		if (params == null || params.length == 0 || params[0] == null) {
			return "";
		}
		HttpURLConnection conn = null;
		try {
			byte[] body = Constant.toQuery(params[0]).getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(Constant.ISO_URL).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(60000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			return MyAsyncTask.readBody(conn);
		} catch (Exception e) {
			LogUtil.e("MyAsyncTask2", Constant.ISO_URL + " " + e);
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
}
