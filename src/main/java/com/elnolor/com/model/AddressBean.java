/*
 * Carries one address as plain strings. Being Serializable lets it travel as the addressBean extra
 * into the edit screen, where each getter pre-fills a field.
 */
package com.elnolor.com.model;

import java.io.Serializable;

/**
 * 收货地址（app/address/findAllAddress 的 addressList 项）。
 */
public class AddressBean implements Serializable {

	private String id;
	private String realName; // 收货人
	private String contactPhone; // 联系电话
	private String detailAddress; // 详细地址
	private String isDefault; // "1" 为默认地址

	public String getId() {
		return id;
	}

	public String getRealName() {
		return realName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public String getIsDefault() {
		return isDefault;
	}
}
