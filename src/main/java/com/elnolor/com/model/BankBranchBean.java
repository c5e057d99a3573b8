/*
 * Read-only holder for one branch: its own id, the id of the bank it belongs to, and its display
 * name.
 */
package com.elnolor.com.model;

/**
 * 开户支行（银行列表里选中的一项）。
 */
public class BankBranchBean {

	private String id; // 支行编号
	private String bankId; // 所属银行编号
	private String dotName; // 网点名称

	public String getId() {
		return id;
	}

	public String getBankId() {
		return bankId;
	}

	public String getDotName() {
		return dotName;
	}
}
