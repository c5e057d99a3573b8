package com.elnolor.com.model;

/**
 * 轮播图（app/rotationphoto 的 list 项）。
 */
public class BannerBean {

	private String photoUrl; // 图片地址

	public String getPhotoUrl() {
		return photoUrl;
	}
}
