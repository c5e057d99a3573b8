/*
 * Serializable holder for identity data. realName and idCard have setters only, while the two
 * photos, email and addrDetail have both setters and getters. Code reading the object back through
 * its methods therefore sees just those four fields, though serialization still carries all six.
 */
package com.elnolor.com.model;

import java.io.Serializable;

/**
 * 实名第一步填写的身份信息，交给银行卡认证页，随实名认证一起提交。
 */
public class RealBean implements Serializable {

	private String realName;
	private String idCard;
	private String idCardImgZ; // 身份证正面照
	private String idCardImgF; // 身份证反面照
	private String email;
	private String addrDetail; // 地址

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setIdCardImgZ(String idCardImgZ) {
		this.idCardImgZ = idCardImgZ;
	}

	public void setIdCardImgF(String idCardImgF) {
		this.idCardImgF = idCardImgF;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setAddrDetail(String addrDetail) {
		this.addrDetail = addrDetail;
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
}
