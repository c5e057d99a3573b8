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
	private String payPassword; // 是否已设支付密码，"1" 已设置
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
	private String bankProvince; // 开户省编号
	private String bankCity; // 开户市编号
	private String provinceName; // 开户省名
	private String cityName; // 开户市名

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCustomerNum() {
		return customerNum;
	}

	public void setCustomerNum(String customerNum) {
		this.customerNum = customerNum;
	}

	public String getMerId() {
		return merId;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getAgentNo() {
		return agentNo;
	}

	public void setAgentNo(String agentNo) {
		this.agentNo = agentNo;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMerchantStatus() {
		return merchantStatus;
	}

	public void setMerchantStatus(String merchantStatus) {
		this.merchantStatus = merchantStatus;
	}

	public String getPayPassword() {
		return payPassword;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	public int getVipFlag() {
		return vipFlag;
	}

	public void setVipFlag(int vipFlag) {
		this.vipFlag = vipFlag;
	}

	public String getServiceTel() {
		return serviceTel;
	}

	public void setServiceTel(String serviceTel) {
		this.serviceTel = serviceTel;
	}

	public String getAboutUsUrl() {
		return aboutUsUrl;
	}

	public void setAboutUsUrl(String aboutUsUrl) {
		this.aboutUsUrl = aboutUsUrl;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getIdCardImgZ() {
		return idCardImgZ;
	}

	public void setIdCardImgZ(String idCardImgZ) {
		this.idCardImgZ = idCardImgZ;
	}

	public String getIdCardImgF() {
		return idCardImgF;
	}

	public void setIdCardImgF(String idCardImgF) {
		this.idCardImgF = idCardImgF;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddrDetail() {
		return addrDetail;
	}

	public void setAddrDetail(String addrDetail) {
		this.addrDetail = addrDetail;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getBankAccountName() {
		return bankAccountName;
	}

	public void setBankAccountName(String bankAccountName) {
		this.bankAccountName = bankAccountName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getBankPhone() {
		return bankPhone;
	}

	public void setBankPhone(String bankPhone) {
		this.bankPhone = bankPhone;
	}

	public String getBankProvince() {
		return bankProvince;
	}

	public void setBankProvince(String bankProvince) {
		this.bankProvince = bankProvince;
	}

	public String getBankCity() {
		return bankCity;
	}

	public void setBankCity(String bankCity) {
		this.bankCity = bankCity;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	@Override
	public String toString() {
		return "UserBean{id=" + id
				+ ", phone=" + phone
				+ ", customerNum=" + customerNum
				+ ", merId=" + merId
				+ ", merchantId=" + merchantId
				+ ", agentNo=" + agentNo
				+ ", merchantName=" + merchantName
				+ ", merchantStatus=" + merchantStatus
				+ ", payPassword=" + payPassword
				+ ", vipFlag=" + vipFlag
				+ ", serviceTel=" + serviceTel
				+ ", aboutUsUrl=" + aboutUsUrl
				+ ", userIcon=" + userIcon
				+ ", idCard=" + idCard
				+ ", idCardImgZ=" + idCardImgZ
				+ ", idCardImgF=" + idCardImgF
				+ ", email=" + email
				+ ", addrDetail=" + addrDetail
				+ ", bankAccount=" + bankAccount
				+ ", bankAccountName=" + bankAccountName
				+ ", bankName=" + bankName
				+ ", branch=" + branch
				+ ", bankPhone=" + bankPhone
				+ ", bankProvince=" + bankProvince
				+ ", bankCity=" + bankCity
				+ ", provinceName=" + provinceName
				+ ", cityName=" + cityName
				+ "}";
	}
}
