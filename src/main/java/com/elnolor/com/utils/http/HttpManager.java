/*
 * Sends the app's JSON API requests through one OkHttpClient and turns each reply envelope into a
 * success or failure callback. The four send methods build a JSON, form, query-string or multipart
 * request, each adding the token header when UserUtil has a logged-in user. They then share
 * execute, which enqueues the call asynchronously. handleBody reads code, msg and data from the
 * body, and deliverSuccess or deliverFailed posts the outcome to the main thread through one
 * Handler. The HTTP status is not checked; only the envelope's code decides the outcome.
 */
package com.elnolor.com.utils.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elnolor.com.model.UserResultBean;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.UserUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * App 的 JSON 接口（https://app-api.example:6442/app/...）。
 * 返回 {"code":"200","msg":"...","data":...}：code 为 200 时回调 onWebSuccess(data 的 JSON 文本, msg)，
 * 否则 onWebFailed(msg)。回调都在主线程。已登录时带请求头 token。
 */
public class HttpManager {

	public static final String BASE_URL = "https://app-api.example:6442/";

	private static final String NET_ERROR = "网络异常，请检查网络后重试";
	private static final String DATA_ERROR = "网络异常，返回数据有误";
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private static final MediaType STREAM = MediaType.parse("application/octet-stream");

	/**
	 * Replaced by initInstance and created lazily by getInstance, both synchronized on the class.
	 */
	private static HttpManager instance;

	private final OkHttpClient client;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Gson gson = new Gson();

	/**
	 * 请求结果回调（主线程）。
	 */
	public static abstract class WebCallBack {
		/** @param data 返回的 data（字符串值不带引号，没有时为 ""）；@param msg 返回的 msg */
		public abstract void onWebSuccess(String data, String msg);

		/** 失败：服务端的 msg，或网络异常的提示 */
		public void onWebFailed(String msg) {
		}
	}

	private HttpManager() {
		client = new OkHttpClient.Builder()
				.connectTimeout(30, TimeUnit.SECONDS)
				.readTimeout(60, TimeUnit.SECONDS)
				.writeTimeout(60, TimeUnit.SECONDS)
				.build();
	}

	/** Application 启动时调用（每次新建客户端） */
	public static synchronized void initInstance(Context context) {
		// Each call replaces the instance, so requests already queued keep running on the old
		// client.
		instance = new HttpManager();
	}

	public static synchronized HttpManager getInstance() {
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}

	/** POST，参数以 JSON 放在请求体里 */
	public void sendPostRequest(Context context, String path, Map<String, ?> params, WebCallBack callBack) {
		// A null map is sent as the empty object {}.
		Map<String, ?> body = params == null ? new HashMap<String, Object>() : params;
		RequestBody requestBody = RequestBody.create(JSON, gson.toJson(body));
		execute(newRequest(path).post(requestBody).build(), callBack);
	}

	/** POST，参数以 application/x-www-form-urlencoded 放在请求体里 */
	public void sendPostWWWRequest(Context context, String path, Map<String, ?> params, WebCallBack callBack) {
		FormBody.Builder form = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, ?> e : params.entrySet()) {
				// Null values become empty strings and others go through String.valueOf, so 5 is
				// sent as "5".
				form.add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
			}
		}
		execute(newRequest(path).post(form.build()).build(), callBack);
	}

	/** GET，参数拼在查询串里 */
	public void sendGetRequest(Context context, String path, Map<String, ?> params, WebCallBack callBack) {
		HttpUrl url = HttpUrl.parse(BASE_URL + path);
		// A path that does not form a valid URL is reported as a network failure without sending
		// any request.
		if (url == null) {
			deliverFailed(callBack, NET_ERROR);
			return;
		}
		HttpUrl.Builder builder = url.newBuilder();
		if (params != null) {
			for (Map.Entry<String, ?> e : params.entrySet()) {
				builder.addQueryParameter(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
			}
		}
		Request.Builder request = new Request.Builder().url(builder.build()).get();
		addToken(request);
		execute(request.build(), callBack);
	}

	/** 上传文件：multipart/form-data，每个文件一个 file 字段 */
	public void sendFiles(String path, List<File> files, WebCallBack callBack) {
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
		if (files != null) {
			for (File file : files) {
				// Every part uses the field name file and the file's own name, so the server
				// receives them as repeated fields in list order.
				body.addFormDataPart("file", file.getName(), RequestBody.create(STREAM, file));
			}
		}
		if (files == null || files.isEmpty()) {
			// 没有文件时 MultipartBody 不能为空，放一个空字段
			body.addFormDataPart("file", "");
		}
		execute(newRequest(path).post(body.build()).build(), callBack);
	}

	private Request.Builder newRequest(String path) {
		Request.Builder builder = new Request.Builder().url(BASE_URL + path);
		addToken(builder);
		return builder;
	}

	private void addToken(Request.Builder builder) {
		UserResultBean user = UserUtil.getUserinfo();
		// The token is read at request time, so a login or logout applies to the next call; an
		// empty token sends no header.
		if (user != null && user.getToken() != null && user.getToken().length() > 0) {
			builder.header("token", user.getToken());
		}
	}

	private void execute(final Request request, final WebCallBack callBack) {
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Connection failures, timeouts and cancellations all arrive here and map to the
				// same network-error text.
				LogUtil.e("HttpManager", request.url() + " " + e);
				deliverFailed(callBack, NET_ERROR);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String body;
				try {
					// string() reads the whole body into memory, and close runs in finally whether
					// the read succeeds or not.
					body = response.body() == null ? "" : response.body().string();
				} catch (IOException e) {
					LogUtil.e("HttpManager", request.url() + " " + e);
					deliverFailed(callBack, NET_ERROR);
					return;
				} finally {
					response.close();
				}
				LogUtil.i("HttpManager", request.url() + " -> " + body);
				handleBody(body, callBack);
			}
		});
	}

	private void handleBody(String body, WebCallBack callBack) {
		JsonObject obj;
		try {
			JsonElement root = new JsonParser().parse(body);
			// Anything that is not a JSON object, parse errors included, fails with the data-error
			// text.
			if (root == null || !root.isJsonObject()) {
				deliverFailed(callBack, DATA_ERROR);
				return;
			}
			obj = root.getAsJsonObject();
		} catch (Exception e) {
			deliverFailed(callBack, DATA_ERROR);
			return;
		}
		String code = asText(obj.get("code"));
		String msg = asText(obj.get("msg"));
		// code may be the string "200" or the number 200, since asText renders both as 200.
		if ("200".equals(code)) {
			deliverSuccess(callBack, asText(obj.get("data")), msg);
		} else {
			// A failure without a msg falls back to the data-error text.
			deliverFailed(callBack, msg.length() > 0 ? msg : DATA_ERROR);
		}
	}

	/** 字符串值去掉引号，对象/数组转 JSON 文本，null 为 "" */
	private static String asText(JsonElement e) {
		if (e == null || e.isJsonNull()) {
			return "";
		}
		if (e.isJsonPrimitive()) {
			// A string value loses its quotes, so data "abc" arrives as abc, while {"a":1} arrives
			// as its JSON text.
			return e.getAsString();
		}
		return e.toString();
	}

	private void deliverSuccess(final WebCallBack callBack, final String data, final String msg) {
		// Without a callback the reply is still read and parsed, then dropped.
		if (callBack == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onWebSuccess(data, msg);
			}
		});
	}

	private void deliverFailed(final WebCallBack callBack, final String msg) {
		if (callBack == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onWebFailed(msg);
			}
		});
	}
}
