/*
 * Mutable, serializable area record with an id and a name. It has the same two fields as AreaBean,
 * but adds setters and Serializable.
 */
package com.elnolor.com.model;

import java.io.Serializable;

/**
 * 省 / 市（allProvince、getAreaByParentId 的 areaList 项）。
 */
public class CityBean implements Serializable {

	private String areaId;
	private String areaName;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
