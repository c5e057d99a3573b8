/*
 * Mutable holder for a single card-number string, with plain get and set access to it.
 */
package com.elnolor.com.model;

/**
 * 银行卡识别结果（outputValue.dataValue 里的 JSON）。
 */
public class BankVO {

	private String card_num; // 卡号

	public String getCard_num() {
		return card_num;
	}

	public void setCard_num(String card_num) {
		this.card_num = card_num;
	}
}
