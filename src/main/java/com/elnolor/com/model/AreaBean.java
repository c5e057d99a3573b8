/*
 * Holds one area's id and name as read-only values. The class has no setter and no constructor
 * that assigns them.
 */
package com.elnolor.com.model;

/**
 * 省市县（getAreaByParentId 的 areaList 项）。
 */
public class AreaBean {

	private String areaId;
	private String areaName;

	public String getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}
}
