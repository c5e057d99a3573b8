/*
 * Immutable message carrying one chosen bank branch, stored by reference and returned as given.
 */
package com.elnolor.com.model.event;

import com.elnolor.com.model.BankBranchBean;

/**
 * 选中的开户支行。
 */
public class BankChooseEvent {

	private BankBranchBean bankBean;

	public BankChooseEvent(BankBranchBean bankBean) {
		this.bankBean = bankBean;
	}

	public BankBranchBean getBankBean() {
		return bankBean;
	}
}
