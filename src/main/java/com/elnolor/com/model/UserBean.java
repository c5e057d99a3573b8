/*
 * Snapshot of one user's account, identity, settlement card and pricing data. Every field is a
 * String except the int vipFlag. Apart from setPhone, no method in the class assigns a field, so a
 * new instance has nulls everywhere and vipFlag 0 until it is filled from outside. Flag fields
 * hold "1" when set, and prices are decimal text. Both must be compared as strings or parsed, not
 * used directly.
 */
package com.elnolor.com.model;

/**
 * 用户信息（登录、userInfo 接口返回的 user / userInfo）。
 */
public class UserBean {

	private String id; // 编号
	private String phone; // 手机号
	private String customerNum; // 商户号
	private String merId;
	private String merchantId;
	private String agentNo; // 所属代理编号
	private String merchantName; // 商户名（实名姓名）
	private String merchantStatus; // 实名状态
	/**
	 * Test with "1".equals(payPassword), so that a null value reads as not set instead of
	 * throwing.
	 */
	private String payPassword; // 是否已设支付密码，"1" 已设置
	/**
	 * A missing value leaves the primitive at 0, which reads as non-member. Only 1 marks a member.
	 */
	private int vipFlag; // 1 为会员
	private String serviceTel; // 客服电话
	private String aboutUsUrl; // 关于我们页面
	private String userIcon; // 头像地址
	private String idCard; // 身份证号
	private String idCardImgZ; // 身份证正面照
	private String idCardImgF; // 身份证反面照
	private String email;
	private String addrDetail; // 详细地址
	private String bankAccount; // 结算卡号
	private String bankAccountName; // 结算卡户名
	private String bankName; // 开户行
	private String branch; // 开户支行
	private String bankPhone; // 银行预留手机号
	/**
	 * The province and city codes pair with provinceName and cityName below. Change each code
	 * together with its name so the two stay consistent.
	 */
	private String bankProvince; // 开户省编号
	private String bankCity; // 开户市编号
	private String provinceName; // 开户省名
	private String cityName; // 开户市名
	// 以下由服务端按该用户已存的数据算出，登录和刷新用户信息时存进 StorageCustomerInfo02Util
	private String freezeStatus; // 审核状态，10B 为通过
	/**
	 * The level is text, so compare with "3".equals(level) rather than numerically. A null level
	 * matches none of the three values.
	 */
	private String level; // 等级：1 普通，2 会员，3 代理
	/**
	 * These four prices are decimal text. Parse them, for example with BigDecimal, which turns
	 * "99.00" into 99.00, before adding or comparing, and guard against null.
	 */
	private String upCost; // 会员升级价（元）
	private String tuiguanCost; // 推广商价（元）
	private String honorCost; // 征信查询费（元）
	private String jhMoney; // 在线激活费（元）
	private String vipUpPic; // 会员升级海报
	private String tuiguangImage; // 推广商海报
	private String agentImage; // 代理升级海报
	/**
	 * Each of these three flags is "1" when true. Any other value, null included, counts as false
	 * under a "1".equals check.
	 */
	private String isAuth; // 有信用卡为 "1"
	private String isTuiguang; // 已是推广商为 "1"
	private String isYangka; // 已激活还款功能为 "1"
	private String tradePassword; // 支付密码的 MD5
	private String source; // 注册时填的推荐码
	private String bankCode; // 结算卡银行编号
	private String zhifutype; // 收款通道开关
	private String halfBodyImg; // 本人照片
	private String bankCardImgZ; // 银行卡正面照
	private String bankCardImgF; // 银行卡反面照

	public String getId() {
		return id;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * The only setter in the class, so phone is the one field that code can change on an existing
	 * instance.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCustomerNum() {
		return customerNum;
	}

	public String getMerId() {
		return merId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getAgentNo() {
		return agentNo;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getMerchantStatus() {
		return merchantStatus;
	}

	public String getPayPassword() {
		return payPassword;
	}

	public int getVipFlag() {
		return vipFlag;
	}

	public String getServiceTel() {
		return serviceTel;
	}

	public String getAboutUsUrl() {
		return aboutUsUrl;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getIdCardImgZ() {
		return idCardImgZ;
	}

	public String getIdCardImgF() {
		return idCardImgF;
	}

	public String getEmail() {
		return email;
	}

	public String getAddrDetail() {
		return addrDetail;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public String getBankAccountName() {
		return bankAccountName;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBranch() {
		return branch;
	}

	public String getBankPhone() {
		return bankPhone;
	}

	public String getBankProvince() {
		return bankProvince;
	}

	public String getBankCity() {
		return bankCity;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getFreezeStatus() {
		return freezeStatus;
	}

	public String getLevel() {
		return level;
	}

	public String getUpCost() {
		return upCost;
	}

	public String getTuiguanCost() {
		return tuiguanCost;
	}

	public String getHonorCost() {
		return honorCost;
	}

	public String getJhMoney() {
		return jhMoney;
	}

	public String getVipUpPic() {
		return vipUpPic;
	}

	public String getTuiguangImage() {
		return tuiguangImage;
	}

	public String getAgentImage() {
		return agentImage;
	}

	public String getIsAuth() {
		return isAuth;
	}

	public String getIsTuiguang() {
		return isTuiguang;
	}

	public String getIsYangka() {
		return isYangka;
	}

	public String getTradePassword() {
		return tradePassword;
	}

	public String getSource() {
		return source;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getZhifutype() {
		return zhifutype;
	}

	public String getHalfBodyImg() {
		return halfBodyImg;
	}

	public String getBankCardImgZ() {
		return bankCardImgZ;
	}

	public String getBankCardImgF() {
		return bankCardImgF;
	}
}
