/*
 * Copies the three entries out of the payment SDK's result map once, at construction, and keeps no
 * reference to the map. A key missing from the map leaves its field null, so compare resultStatus
 * with equals on a constant.
 */
package com.elnolor.com.model.third;

import java.util.Map;

/**
 * 支付宝支付结果（SDK 返回的 Map：resultStatus、result、memo）。
 */
public class PayResult {

	private String resultStatus; // "9000" 成功
	private String result;
	private String memo; // 提示文字

	public PayResult(Map<String, String> rawResult) {
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
		memo = rawResult.get("memo");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}
}
