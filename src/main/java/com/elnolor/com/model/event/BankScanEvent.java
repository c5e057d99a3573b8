/*
 * Immutable message carrying the recognised card number text as given.
 */
package com.elnolor.com.model.event;

/**
 * 扫描识别出的卡号。
 */
public class BankScanEvent {

	private String bankNo;

	public BankScanEvent(String bankNo) {
		this.bankNo = bankNo;
	}

	public String getBankNo() {
		return bankNo;
	}
}
