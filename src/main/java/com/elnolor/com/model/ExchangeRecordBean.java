/*
 * Read-only record of one top-up or exchange, with every field a String. trxAmt must be parsed
 * before arithmetic. Status values other than 10A, 10B and 70A have no meaning assigned here.
 */
package com.elnolor.com.model;

/**
 * 充值 / 兑换记录。
 */
public class ExchangeRecordBean {

	private String type;
	private String roleType;
	private String status; // 10A 待支付 10B 成功 70A 失败
	private String trxAmt; // 金额
	private String createDate;
	private String updateDate;

	public String getType() {
		return type;
	}

	public String getRoleType() {
		return roleType;
	}

	public String getStatus() {
		return status;
	}

	public String getTrxAmt() {
		return trxAmt;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getUpdateDate() {
		return updateDate;
	}
}
