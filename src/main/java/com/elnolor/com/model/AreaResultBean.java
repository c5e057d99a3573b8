/*
 * Wraps the area list. getAreaList returns the stored list itself, not a copy, and returns null if
 * the list was never filled.
 */
package com.elnolor.com.model;

import java.util.List;

/**
 * 地区接口的 data。
 */
public class AreaResultBean {

	private List<AreaBean> areaList;

	public List<AreaBean> getAreaList() {
		return areaList;
	}
}
