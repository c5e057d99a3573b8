/*
 * Read-only transaction row. trxAmt is a double, so sums are inexact: 0.1 + 0.2 gives
 * 0.30000000000000004, not 0.3.
 */
package com.elnolor.com.model;

/**
 * 交易记录（app/orderPayment/orderList 的 list 项）。
 */
public class ExchangeDetailBean {

	private String type;
	private String updateDate;
	private double trxAmt; // 金额

	public String getType() {
		return type;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public double getTrxAmt() {
		return trxAmt;
	}
}
