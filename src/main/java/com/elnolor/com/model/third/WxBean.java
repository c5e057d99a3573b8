/*
 * Read-only holder of the parameters a WeChat payment request needs, filled from JSON by Gson;
 * field names match the JSON keys one to one except package.
 */
package com.elnolor.com.model.third;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单参数（orderPay / buyVip 返回的对象）。
 */
public class WxBean {

	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	/**
	 * package is a Java keyword, so the Gson annotation maps the JSON key "package" onto
	 * packageValue.
	 */
	@SerializedName("package")
	private String packageValue;
	private String sign;

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getSign() {
		return sign;
	}
}
