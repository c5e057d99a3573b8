/*
 * Has getters only, so both fields are set by whatever parses the response.
 */
package com.elnolor.com.model;

import java.util.List;

/**
 * 地址接口的 data：地址列表、默认地址。
 */
public class AddressResultBean {

	private List<AddressBean> addressList;
	private AddressBean defaultAddress;

	public List<AddressBean> getAddressList() {
		return addressList;
	}

	public AddressBean getDefaultAddress() {
		return defaultAddress;
	}
}
