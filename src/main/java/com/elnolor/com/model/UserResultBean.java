/*
 * Login and user-info payload. It holds two UserBean slots, user and userInfo, each with its own
 * getter and setter, so callers must check which one is non-null. password has a setter but no
 * getter, so nothing in the class returns it.
 */
package com.elnolor.com.model;

/**
 * 登录 / userInfo 接口的 data：token、用户信息及会员到期日、费率。
 */
public class UserResultBean {

	private String token;
	private String password; // 登录时输入的密码，本地保存
	private String vipEndDate; // 会员到期日
	/**
	 * The rate is a percentage. Divide it by 100 before applying it: a rate of "0.6" on 500 gives
	 * 500 × 0.6 / 100 = 3.
	 */
	private String tradeRate; // 交易费率（%），如 "0.6"
	private UserBean user;
	private UserBean userInfo;

	public String getToken() {
		return token;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getVipEndDate() {
		return vipEndDate;
	}

	public String getTradeRate() {
		return tradeRate;
	}

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public UserBean getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserBean userInfo) {
		this.userInfo = userInfo;
	}
}
