/*
 * Read-only record of one repayment plan. It implements Serializable, so the whole record can be
 * written with Java serialization. Every amount and time is kept as a String, so callers must
 * parse them before doing arithmetic or date comparisons.
 */
package com.elnolor.com.model;

import java.io.Serializable;

/**
 * 一条还款计划。
 */
public class BankPlanBean implements Serializable {

	private String id;
	private String status; // 10A ~ 10E
	private String remarks; // 进度说明
	private String planAmt; // 还款金额
	private String cbAmt; // 周转金
	private String startTime; // yyyy-MM-dd HH:mm:ss
	private String endTime;

	public String getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getPlanAmt() {
		return planAmt;
	}

	public String getCbAmt() {
		return cbAmt;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
