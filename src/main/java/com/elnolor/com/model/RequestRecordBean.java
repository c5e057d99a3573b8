package com.elnolor.com.model;

/**
 * 申请记录。
 */
public class RequestRecordBean {

	private String roleType; // 申请的等级
	private String createDate;
	private String status; // 10A 审核中 10B 拒绝 10C 成功

	public String getRoleType() {
		return roleType;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getStatus() {
		return status;
	}
}
