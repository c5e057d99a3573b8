/*
 * Serializable card entry in a plan, with exact BigDecimal debt and balance and long start and end
 * dates. bindCardId has a setter but no getter, so it leaves the object only through
 * serialization. The dates are primitive longs and read 0 until set. debtMoney and balanceMoney
 * are boxed, so they stay null until set and must be checked before arithmetic.
 */
package com.elnolor.com.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 加入还款计划的一张卡：卡、欠款、余额与起止日期。
 */
public class SupportCardList implements Serializable {

	private String bindCardId;
	private String cardNo;
	private BigDecimal debtMoney; // 欠款
	private BigDecimal balanceMoney; // 余额
	/**
	 * Both dates are primitive longs, so an unset date reads 0 rather than null.
	 */
	private long startDate;
	private long endDate;

	public void setBindCardId(String bindCardId) {
		this.bindCardId = bindCardId;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setDebtMoney(BigDecimal debtMoney) {
		this.debtMoney = debtMoney;
	}

	public void setBalanceMoney(BigDecimal balanceMoney) {
		this.balanceMoney = balanceMoney;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public String getCardNo() {
		return cardNo;
	}

	public BigDecimal getDebtMoney() {
		return debtMoney;
	}

	public BigDecimal getBalanceMoney() {
		return balanceMoney;
	}

	public long getStartDate() {
		return startDate;
	}

	public long getEndDate() {
		return endDate;
	}
}
