/*
 * Mutable, serializable pair of an id and a display name. The setters allow building one in code,
 * and Serializable lets it be stored in a Bundle.
 */
package com.elnolor.com.model;

import java.io.Serializable;

/**
 * 地区 / 商户选项：编号与名称，按 "province"、"city"、"mer" 放在 HashMap 里传递。
 */
public class Area implements Serializable {

	private String id;
	private String divisionName; // 名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDivisionName() {
		return divisionName;
	}

	public void setDivisionName(String divisionName) {
		this.divisionName = divisionName;
	}
}
