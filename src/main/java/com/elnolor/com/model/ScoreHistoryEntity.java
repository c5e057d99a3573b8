/*
 * Mutable record of one credit-check query: the person's name, phone and id, the card's bank and
 * account, the query time, and a report url. Every field is a String with a getter and a setter.
 * Unlike the card beans, this class is not Serializable. createTime is text, so ordering records
 * by it is correct only when its format sorts in time order.
 */
package com.elnolor.com.model;

/**
 * 征信查询记录（690020 的 57 域，fastjson 解析）。
 */
public class ScoreHistoryEntity {

	private String name;
	private String phone;
	private String idCard;
	private String bankName;
	private String bankAccount;
	private String createTime;
	private String url; // 报告页面

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
