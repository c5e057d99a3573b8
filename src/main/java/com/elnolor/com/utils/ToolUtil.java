/*
 * Formats amounts to two decimals by truncating toward zero, so -1.239 becomes "-1.23".
 * Unparseable input, including null, is returned as its text.
 */
package com.elnolor.com.utils;

import java.math.BigDecimal;

/**
 * 金额显示。
 */
public class ToolUtil {

	/** 舍去到两位小数，如 12.345 -> "12.34"；读不出时原样返回 */
	public static String getDown2(Object money) {
		try {
			return new BigDecimal(String.valueOf(money)).setScale(2, BigDecimal.ROUND_DOWN).toString();
		} catch (NumberFormatException e) {
			return String.valueOf(money);
		}
	}
}
