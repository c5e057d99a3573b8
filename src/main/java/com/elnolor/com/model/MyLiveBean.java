/*
 * One picker row built only through the constructor. No method changes a row afterwards, so
 * changing a row means building a new one.
 */
package com.elnolor.com.model;

/**
 * 地区选择弹窗的一行：级别（prov / city / county）、编号、名称。
 */
public class MyLiveBean {

	private String type;
	private String code;
	private String message;

	public MyLiveBean(String type, String code, String message) {
		this.type = type;
		this.code = code;
		this.message = message;
	}

	public String getType() {
		return type;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
