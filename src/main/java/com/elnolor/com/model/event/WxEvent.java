/*
 * Immutable message pairing the payment outcome flag with the text to show for it.
 */
package com.elnolor.com.model.event;

/**
 * 微信支付结果。
 */
public class WxEvent {

	private boolean success;
	private String msg; // 提示文字

	public WxEvent(boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}
}
