/*
 * Posts a map of numbered message fields as a form to a fixed endpoint on a worker thread. It
 * reports the reply text on the main thread through the same callback contract as MyAsyncTask. The
 * request itself goes through MyAsyncTask.load, so failures and non-2xx replies arrive as "".
 */
package com.elnolor.com.utils;

import android.os.AsyncTask;

import java.util.HashMap;

/**
 * 后台把 ISO 报文各域以表单 POST 到报文接口，把返回文本交给回调；失败时交回 ""。
 * 适合 57 域等内容较长、不便放在 URL 里的报文。
 */
public class MyAsyncTask2 extends AsyncTask<HashMap<Integer, String>, Void, String> {

	/** 加载回调，都在主线程：与 MyAsyncTask.LoadResourceCall 相同 */
	public interface LoadResourceCall extends MyAsyncTask.LoadResourceCall {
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
		return MyAsyncTask.load("MyAsyncTask2", Constant.ISO_URL, Constant.toQuery(params[0]));
	}

	@Override
	protected void onPostExecute(String result) {
		if (call != null) {
			call.isLoadedContent(result == null ? "" : result);
		}
	}
}
