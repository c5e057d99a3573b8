/*
 * Mutable wrapper pairing one request input with the ImageVO that carries its data.
 */
package com.elnolor.com.model;

/**
 * 识别请求的一项输入。
 */
public class InputVO {

	private ImageVO image;

	public ImageVO getImage() {
		return image;
	}

	public void setImage(ImageVO image) {
		this.image = image;
	}
}
