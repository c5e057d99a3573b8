/*
 * Holds one account-flow record as four strings with getters only; the list screen fills it by
 * JSON parsing.
 */
package com.elnolor.com.model;

/**
 * 账户明细的一条记录（类型、状态、金额、时间）。
 */
public class AccountBean {

	private String type; // 类型
	private String status; // 状态
	private String amount; // 金额
	private String createDate; // 时间

	public String getType() {
		return type;
	}

	public String getStatus() {
		return status;
	}

	public String getAmount() {
		return amount;
	}

	public String getCreateDate() {
		return createDate;
	}
}
