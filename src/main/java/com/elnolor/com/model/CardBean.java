/*
 * Read-only, serializable debit-card record. settleCard is a primitive int, so when no value is
 * assigned it reads 0, which is not the settlement-card value.
 */
package com.elnolor.com.model;

import java.io.Serializable;

/**
 * 储蓄卡（app/binkCard/cardList 的 list 项、bindCardInfo 的 card）。
 */
public class CardBean implements Serializable {

	private String id;
	private String cardNo; // 卡号
	private String issBankName; // 发卡行
	private String branchName; // 开户支行
	private String location; // 开户地区
	private String phone; // 预留手机号
	private int settleCard; // 1 为结算卡

	public String getId() {
		return id;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getIssBankName() {
		return issBankName;
	}

	public String getBranchName() {
		return branchName;
	}

	public String getLocation() {
		return location;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Test for exactly 1 rather than treating any non-zero value as true.
	 */
	public int getSettleCard() {
		return settleCard;
	}
}
