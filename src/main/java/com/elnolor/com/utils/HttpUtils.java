/*
 * Sends a single HTTP request with java.net.HttpURLConnection and wraps the status line and fully
 * read body in an Apache HttpResponse. doPost builds the address from host, path and encoded query
 * pairs, then applies the method, timeouts and headers. It writes an optional UTF-8 body and
 * buffers the whole reply in memory before returning. Any I/O or URL error is thrown to the
 * caller.
 */
package com.elnolor.com.utils;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.message.BasicHttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 调用第三方接口（如银行卡识别）：host + path + querys 组成地址，带上 headers 和 body 发出请求，
 * 返回 HttpResponse（状态行 + 应答体）。
 */
public class HttpUtils {

	public static HttpResponse doPost(String host, String path, String method, Map<String, String> headers,
			Map<String, String> querys, String body) throws Exception {
		StringBuilder url = new StringBuilder(host).append(path);
		// Pairs are form-encoded, so spaces become "+": querys {a:"x y", b:"1"} appends
		// "?a=x+y&b=1" in the map's iteration order.
		if (querys != null && !querys.isEmpty()) {
			String sep = "?";
			for (Map.Entry<String, String> e : querys.entrySet()) {
				url.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
				sep = "&";
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(60000);
		if (headers != null) {
			for (Map.Entry<String, String> e : headers.entrySet()) {
				conn.setRequestProperty(e.getKey(), e.getValue());
			}
		}
		try {
			if (body != null) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(body.getBytes("UTF-8"));
				} finally {
					out.close();
				}
			}
			int code = conn.getResponseCode();
			HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, code, conn.getResponseMessage());
			// Status 400 and above is read from the error stream, which may be null; in that case
			// the body is left empty instead of throwing.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			if (in != null) {
				try {
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0; ) {
						bytes.write(buf, 0, n);
					}
				} finally {
					in.close();
				}
			}
			// The entity is always labeled application/json in UTF-8, whatever the server sent.
			response.setEntity(new ByteArrayEntity(bytes.toByteArray(), ContentType.create("application/json", "UTF-8")));
			return response;
		} finally {
			conn.disconnect();
		}
	}
}
