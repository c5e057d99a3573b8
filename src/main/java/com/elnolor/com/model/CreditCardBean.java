/*
 * Read-only, serializable credit-card record. planStatus is a primitive int, so a missing value
 * reads 0. creditLimit, billDay and repaymentDay are Strings and need parsing before arithmetic or
 * ordering.
 */
package com.elnolor.com.model;

import java.io.Serializable;

/**
 * 信用卡（app/quickPayCard/getBankCardList 的 data 项）。
 */
public class CreditCardBean implements Serializable {

	private String id;
	private String accNo; // 卡号
	private String bankName; // 银行名称
	private int planStatus; // 1 有计划在执行
	private String bankCode; // 银行编码
	private String creditLimit; // 额度
	private String billDay; // 账单日
	private String repaymentDay; // 还款日

	public String getId() {
		return id;
	}

	public String getAccNo() {
		return accNo;
	}

	public String getBankName() {
		return bankName;
	}

	public int getPlanStatus() {
		return planStatus;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getCreditLimit() {
		return creditLimit;
	}

	public String getBillDay() {
		return billDay;
	}

	public String getRepaymentDay() {
		return repaymentDay;
	}
}
