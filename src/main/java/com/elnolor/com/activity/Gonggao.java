/*
 * Read-only notice holder. Its fields are private and it has no setters or constructor, so they
 * can be set only by reflection.
 */
package com.elnolor.com.activity;

/**
 * 公告：标题、内容、时间、是否已读。
 */
public class Gonggao {

	private String title;
	private String neirong; // 内容
	private String time;
	private String read; // "0" 未读

	public String getTitle() {
		return title;
	}

	public String getNeirong() {
		return neirong;
	}

	public String getTime() {
		return time;
	}

	public String getRead() {
		return read;
	}
}
