/*
 * Mutable, serializable record of one bound card. Each of its thirteen fields is a String with a
 * matching getter and setter. The accessor names follow the mixed-case field names exactly: most
 * are upper case, but short_cn_name, expdate and cvn are lower case. No field is transient, so
 * serializing an instance writes all thirteen fields, expdate and cvn included. Limits and days
 * stay as text, so callers must parse them before comparing or calculating.
 */
package com.elnolor.com.model;

import java.io.Serializable;

/**
 * 已绑定的信用卡（ISO 接口 57 域的 JSON 数组，fastjson 按 setter 名解析，如 BANK_ACCOUNT）。
 */
public class BindCard implements Serializable {

	private String ID; // 绑卡编号
	private String BANK_ACCOUNT; // 卡号
	private String BANK_ACCOUNT_NAME; // 持卡人
	private String BANK_NAME; // 银行编码
	private String short_cn_name; // 银行简称
	private String BANK_PHONE; // 预留手机号
	private String ID_CARD_NUMBER; // 身份证号
	/**
	 * The credit limit is text. Parse it, for example with BigDecimal, before comparing it or
	 * using it in calculations, and guard against null.
	 */
	private String LIMIT_MONEY; // 额度
	/**
	 * Bill day and repayment day are Strings. Compared as text, "10" sorts before "9", so parse
	 * them to integers before ordering or doing date arithmetic with them.
	 */
	private String BILL_DAY; // 账单日
	private String REPAYMENT_DAY; // 还款日
	private String expdate; // 有效期
	private String cvn;
	private String INCREASE_LIMIT_STATUS;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getBANK_ACCOUNT() {
		return BANK_ACCOUNT;
	}

	public void setBANK_ACCOUNT(String BANK_ACCOUNT) {
		this.BANK_ACCOUNT = BANK_ACCOUNT;
	}

	public String getBANK_ACCOUNT_NAME() {
		return BANK_ACCOUNT_NAME;
	}

	public void setBANK_ACCOUNT_NAME(String BANK_ACCOUNT_NAME) {
		this.BANK_ACCOUNT_NAME = BANK_ACCOUNT_NAME;
	}

	public String getBANK_NAME() {
		return BANK_NAME;
	}

	public void setBANK_NAME(String BANK_NAME) {
		this.BANK_NAME = BANK_NAME;
	}

	public String getShort_cn_name() {
		return short_cn_name;
	}

	public void setShort_cn_name(String short_cn_name) {
		this.short_cn_name = short_cn_name;
	}

	public String getBANK_PHONE() {
		return BANK_PHONE;
	}

	public void setBANK_PHONE(String BANK_PHONE) {
		this.BANK_PHONE = BANK_PHONE;
	}

	public String getID_CARD_NUMBER() {
		return ID_CARD_NUMBER;
	}

	public void setID_CARD_NUMBER(String ID_CARD_NUMBER) {
		this.ID_CARD_NUMBER = ID_CARD_NUMBER;
	}

	public String getLIMIT_MONEY() {
		return LIMIT_MONEY;
	}

	public void setLIMIT_MONEY(String LIMIT_MONEY) {
		this.LIMIT_MONEY = LIMIT_MONEY;
	}

	public String getBILL_DAY() {
		return BILL_DAY;
	}

	public void setBILL_DAY(String BILL_DAY) {
		this.BILL_DAY = BILL_DAY;
	}

	public String getREPAYMENT_DAY() {
		return REPAYMENT_DAY;
	}

	public void setREPAYMENT_DAY(String REPAYMENT_DAY) {
		this.REPAYMENT_DAY = REPAYMENT_DAY;
	}

	public String getExpdate() {
		return expdate;
	}

	public void setExpdate(String expdate) {
		this.expdate = expdate;
	}

	public String getCvn() {
		return cvn;
	}

	public void setCvn(String cvn) {
		this.cvn = cvn;
	}

	public String getINCREASE_LIMIT_STATUS() {
		return INCREASE_LIMIT_STATUS;
	}

	public void setINCREASE_LIMIT_STATUS(String INCREASE_LIMIT_STATUS) {
		this.INCREASE_LIMIT_STATUS = INCREASE_LIMIT_STATUS;
	}
}
