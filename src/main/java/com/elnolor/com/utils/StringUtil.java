/*
 * Static string helpers: blank checks, two-decimal money arithmetic with BigDecimal, and
 * extraction of an order value from a payment reply using Gson's tree parser.
 */
package com.elnolor.com.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串工具：判空、金额计算、支付下单返回的解析。
 */
public class StringUtil {

	/** null、空串或只有空白 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.toString().trim().length() == 0;
	}

	public static boolean isNotEmpty(CharSequence str) {
		return !isEmpty(str);
	}

	/** 卡号末四位；不足四位原样返回 */
	public static String getEndFourNum(String number) {
		if (number == null) {
			return "";
		}
		String s = number.trim();
		// For " 1234 5678 " the trimmed text gives 5678.
		return s.length() <= 4 ? s : s.substring(s.length() - 4);
	}

	/** 单价 × 数量，保留两位小数 */
	public static String getPrice(Object price, Object num) {
		BigDecimal p = new BigDecimal(String.valueOf(price).trim());
		BigDecimal n = new BigDecimal(String.valueOf(num).trim());
		// Example: price "12.5" and num 3 give 37.50, and HALF_UP rounds 0.125 to 0.13.
		// Non-numeric or null input throws NumberFormatException.
		return p.multiply(n).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** 两个金额相加（如商品金额加运费），保留两位小数 */
	public static String getAddPrice(Object money, Object add) {
		BigDecimal a = new BigDecimal(String.valueOf(money).trim());
		String addStr = add == null ? "" : String.valueOf(add).trim();
		// A null or blank add counts as zero, so money "10" with add null gives "10.00".
		BigDecimal b = addStr.length() == 0 ? BigDecimal.ZERO : new BigDecimal(addStr);
		return a.add(b).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * 从支付下单的返回里取出订单串：
	 * data 是 JSON 对象且有 "orderString" 时取它，字符串值返回 String（支付宝），
	 * 对象值返回该 JSON 对象（微信参数，调用方再用 Gson 转 JSON）；没有该键时返回整个对象；
	 * data 不是 JSON 对象（如纯字符串）时原样返回。
	 */
	public static Object getOrderString(String data) {
		if (isEmpty(data)) {
			return "";
		}
		JsonElement root;
		try {
			root = new JsonParser().parse(data);
		} catch (Exception e) {
			return data;
		}
		if (root == null || !root.isJsonObject()) {
			// A bare JSON string such as "abc" in quotes returns abc without quotes, while an
			// array returns the input text unchanged.
			return root != null && root.isJsonPrimitive() ? root.getAsString() : data;
		}
		JsonObject obj = root.getAsJsonObject();
		// Without the key, the whole object falls through and is returned as a JsonObject.
		JsonElement order = obj.has("orderString") ? obj.get("orderString") : obj;
		if (order == null || order.isJsonNull()) {
			return "";
		}
		if (order.isJsonPrimitive()) {
			return order.getAsString();
		}
		// 原样交回 JSON 对象：调用方用 Gson 转回 JSON 文本时数字不会变成小数
		return order;
	}
}
