/*
 * Converts JSON text to objects and lists with one shared Gson instance. Empty input and parse
 * errors become null or an empty list instead of exceptions.
 */
package com.elnolor.com.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON 解析（Gson）。
 */
public class JsonUtil {

	private static final Gson GSON = new Gson();

	/**
	 * JSON 文本转对象；空串或解析失败返回 null。
	 */
	public static <T> T parseJsonToBean(String json, Class<T> clazz) {
		// Whitespace-only text counts as empty here, because isEmpty trims.
		if (StringUtil.isEmpty(json)) {
			return null;
		}
		try {
			return GSON.fromJson(json, clazz);
		} catch (Exception e) {
			LogUtil.e("JsonUtil", "parseJsonToBean: " + e.getMessage());
			return null;
		}
	}

	/**
	 * JSON 数组转列表，type 如 new TypeToken&lt;List&lt;X&gt;&gt;(){}.getType()；
	 * 空串或解析失败返回空列表。
	 */
	public static <T> List<T> parseJsonToList(String json, Type type) {
		if (StringUtil.isEmpty(json)) {
			return new ArrayList<T>();
		}
		try {
			List<T> list = GSON.fromJson(json, type);
			// Gson yields null for the literal text null, so that case also becomes an empty list.
			return list == null ? new ArrayList<T>() : list;
		} catch (Exception e) {
			LogUtil.e("JsonUtil", "parseJsonToList: " + e.getMessage());
			return new ArrayList<T>();
		}
	}
}
