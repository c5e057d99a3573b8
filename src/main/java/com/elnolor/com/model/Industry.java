/*
 * Read-only holder for a single merchant name.
 */
package com.elnolor.com.model;

/**
 * 行业商户。
 */
public class Industry {

	private String businessName; // 商户名称

	public String getBusinessName() {
		return businessName;
	}
}
