/*
 * Immutable message carrying one chosen address; the constructor keeps the given reference and the
 * getter returns it.
 */
package com.elnolor.com.model.event;

import com.elnolor.com.model.AddressBean;

/**
 * 选中的收货地址。
 */
public class AddPositionEvent {

	private AddressBean addressBean;

	public AddPositionEvent(AddressBean addressBean) {
		this.addressBean = addressBean;
	}

	public AddressBean getAddressBean() {
		return addressBean;
	}
}
