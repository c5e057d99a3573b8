/*
 * Issues Volley GET requests for text and reports the result through RequestCallBack. getQueue
 * keeps one static RequestQueue tied to the application context and rebuilds it when that context
 * changes. sendStringRequest builds the request with its own charset handling, no caching and no
 * retries, signals loading, then enqueues it. Volley delivers the listener calls on the main
 * thread.
 */
package com.elnolor.com.utils;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * Volley 的 GET 字符串请求，全应用共用一个请求队列；回调在主线程。
 */
public class NetUtils {

	private static RequestQueue queue;
	private static Context queueContext;

	/** 请求回调 */
	public interface RequestCallBack {
		/** 请求发出前 */
		void loading();

		/** 成功，返回文本 */
		void successful(String result);

		/** 失败，错误信息 */
		void errored(String error);
	}

	private static synchronized RequestQueue getQueue(Context context) {
		Context app = context.getApplicationContext();
		// A new Application instance means a new context, so the old queue is stopped and a fresh
		// one is started.
		if (queue == null || queueContext != app) {
			if (queue != null) {
				queue.stop();
			}
			// 自己组装队列（HurlStack）：Volley.newRequestQueue 会引用已移除的 Apache HttpClient
			queue = new RequestQueue(new DiskBasedCache(new File(app.getCacheDir(), "volley")),
					new BasicNetwork(new HurlStack()));
			queue.start();
			queueContext = app;
		}
		return queue;
	}

	/**
	 * GET url，返回文本交给 callBack.successful；tag 用于标记请求。
	 */
	public static void sendStringRequest(Context context, String url, String tag, final RequestCallBack callBack) {
		StringRequest request = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						callBack.successful(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						String msg = error.getMessage();
						// Errors that carry no message get a fixed network-error text.
						callBack.errored(msg == null ? "网络异常，请检查网络后重试" : msg);
					}
				}) {
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				// 未声明编码时按 UTF-8
				String text;
				try {
					text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					text = new String(response.data);
				}
				return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
			}
		};
		request.setTag(tag);
		// Caching is off for this request, so the disk cache is not consulted.
		request.setShouldCache(false);
		// A 30000 ms timeout with 0 retries and a backoff multiplier of 1.0 means exactly one
		// attempt.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
		// loading runs on the calling thread, before the request is queued.
		callBack.loading();
		getQueue(context).add(request);
	}
}
