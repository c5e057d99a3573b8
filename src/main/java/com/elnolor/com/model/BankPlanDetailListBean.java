/*
 * One step of a plan. toMoney is a BigDecimal, so sums stay exact, while status and planTime stay
 * plain strings.
 */
package com.elnolor.com.model;

import java.math.BigDecimal;

/**
 * 还款计划的一步（app/dhPlan/findPlanItems 的项）。
 */
public class BankPlanDetailListBean {

	private BigDecimal toMoney;
	private String status; // 10A ~ 10I
	private String planTime;

	public BigDecimal getToMoney() {
		return toMoney;
	}

	public String getStatus() {
		return status;
	}

	public String getPlanTime() {
		return planTime;
	}
}
