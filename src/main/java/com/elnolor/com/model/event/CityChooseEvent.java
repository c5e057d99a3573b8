/*
 * Immutable message carrying a province and a city together, so a receiver gets both picks in one
 * object.
 */
package com.elnolor.com.model.event;

import com.elnolor.com.model.CityBean;

/**
 * 选中的省和市。
 */
public class CityChooseEvent {

	private CityBean prov;
	private CityBean city;

	public CityChooseEvent(CityBean prov, CityBean city) {
		this.prov = prov;
		this.city = city;
	}

	public CityBean getProv() {
		return prov;
	}

	public CityBean getCity() {
		return city;
	}
}
