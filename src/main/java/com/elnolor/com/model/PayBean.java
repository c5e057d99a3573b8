package com.elnolor.com.model;

/**
 * 钱包 SDK 下单 / 取 token 接口的 data。
 */
public class PayBean {

	private String merchantId;
	private String walletId;
	private String token;
	private String requestId; // 查询支付结果用

	public String getMerchantId() {
		return merchantId;
	}

	public String getWalletId() {
		return walletId;
	}

	public String getToken() {
		return token;
	}

	public String getRequestId() {
		return requestId;
	}
}
