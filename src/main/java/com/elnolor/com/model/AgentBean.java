/*
 * Read-only holder for one promoted user's name, phone and level, all kept as strings.
 */
package com.elnolor.com.model;

/**
 * 我推广的用户（app/vip/expandList 的列表项）。
 */
public class AgentBean {

	private String merchantName; // 实名姓名
	private String phone;
	private String roleType; // 等级

	public String getMerchantName() {
		return merchantName;
	}

	public String getPhone() {
		return phone;
	}

	public String getRoleType() {
		return roleType;
	}
}
