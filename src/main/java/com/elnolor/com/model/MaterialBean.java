/*
 * Read-only pair of an image address and a title, with no setter or constructor.
 */
package com.elnolor.com.model;

/**
 * 素材（图片与标题）。
 */
public class MaterialBean {

	private String imgUrl;
	private String title;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTitle() {
		return title;
	}
}
