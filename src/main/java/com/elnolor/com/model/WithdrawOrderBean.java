/*
 * Read-only record of one withdrawal: creation time, amount and fee as BigDecimal so cents stay
 * exact, and a status code.
 */
package com.elnolor.com.model;

import java.math.BigDecimal;

/**
 * 提现记录。
 */
public class WithdrawOrderBean {

	private String createDate;
	private BigDecimal amount; // 提现金额
	private BigDecimal fee; // 手续费
	/**
	 * A String, so match it against "1", "2" or "3" as text.
	 */
	private String payStatus; // 1 提现中 2 成功 3 失败

	public String getCreateDate() {
		return createDate;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public BigDecimal getFee() {
		return fee;
	}

	public String getPayStatus() {
		return payStatus;
	}
}
