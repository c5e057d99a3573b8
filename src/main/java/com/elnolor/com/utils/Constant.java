/*
 * Builds GET requests for the ISO-style message gateway. Every key of a message map is treated as
 * a field number, and keys are ordered numerically. Values are URL-encoded into the query. The MAC
 * is an MD5 over the same ordered values without field 64, followed by MAC_KEY. The String-keyed
 * variants only delegate, since the sorting accepts any key type.
 */
package com.elnolor.com.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 常量与 ISO 报文接口（posp-proxy/request.app）的拼装：按域号升序拼 URL，64 域为 MAC。
 */
public class Constant {

	/** 版本号，随 59 域上送；末 5 位是界面上显示的版本（1.0.0） */
	public static final String VERSION = "android-v1.0.0";

	/** 产品简称：订单号里的标记，也是拍照存放的目录名 */
	public static final String PRODUCT_SHORT = "MMSH";

	/** 新版安装包下载地址 */
	public static final String DOWNLOAD_APK = "https://app-api.example:6442/download/mmsh.apk";

	/** MAC 密钥：拼在各域值之后再做 MD5 */
	public static final String MAC_KEY = "YOUR_MAC_KEY";

	/** ISO 报文接口地址（不带 ?） */
	static final String ISO_URL = "https://gateway.example:6442/posp-proxy/request.app";

	/**
	 * GET 请求地址：ISO_URL?0=..&3=..&..&64=..，域号升序，值按 UTF-8 编码。
	 */
	public static String getUrl(Map<?, ?> map) {
		return ISO_URL + "?" + toQuery(map);
	}

	/**
	 * 与 getUrl 相同，给以字符串为键的报文用。
	 */
	public static String getUrl2(Map<?, ?> map) {
		return getUrl(map);
	}

	/**
	 * MAC：除 64 域外各域值按域号升序拼接，再拼 MAC_KEY，取 MD5（大写十六进制）。
	 */
	public static String getMacData(Map<?, ?> map) {
		StringBuilder sb = new StringBuilder();
		for (Object key : sortedKeys(map)) {
			// Field 64 is skipped, so the MAC is the same whether or not the map already holds it.
			if (fieldNo(key) == 64) {
				continue;
			}
			Object value = map.get(key);
			// null values add nothing, matching the empty value toQuery writes for them.
			sb.append(value == null ? "" : String.valueOf(value));
		}
		sb.append(MAC_KEY);
		return CommonUtils.Md5(sb.toString());
	}

	/**
	 * 与 getMacData 相同，给以字符串为键（"0"、"3"…）的报文用。
	 */
	public static String getMacDatabyString(Map<?, ?> map) {
		return getMacData(map);
	}

	/** k=v&k=v，域号升序，值 URL 编码 */
	static String toQuery(Map<?, ?> map) {
		StringBuilder sb = new StringBuilder();
		// A null map yields an empty query, so getUrl then ends with a bare "?".
		if (map == null) {
			return "";
		}
		for (Object key : sortedKeys(map)) {
			Object value = map.get(key);
			if (sb.length() > 0) {
				sb.append('&');
			}
			// URLEncoder writes a space as "+" and other characters as UTF-8 %XX escapes.
			sb.append(encode(String.valueOf(key))).append('=')
					.append(encode(value == null ? "" : String.valueOf(value)));
		}
		return sb.toString();
	}

	private static List<Object> sortedKeys(Map<?, ?> map) {
		List<Object> keys = new ArrayList<Object>(map.keySet());
		Collections.sort(keys, new Comparator<Object>() {
			@Override
			public int compare(Object a, Object b) {
				int na = fieldNo(a);
				int nb = fieldNo(b);
				// Numeric order, not string order: keys "11", "3", "0" come out 0, 3, 11. Equal
				// numbers such as "3" and "03" fall back to string order, so the order is stable.
				if (na != nb) {
					return na < nb ? -1 : 1;
				}
				return String.valueOf(a).compareTo(String.valueOf(b));
			}
		});
		return keys;
	}

	/** 域号；不是数字的键排在最后 */
	private static int fieldNo(Object key) {
		try {
			// trim lets " 3" count as field 3.
			return Integer.parseInt(String.valueOf(key).trim());
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
