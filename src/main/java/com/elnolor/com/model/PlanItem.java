/*
 * Summary of one repayment plan that can only be written through its own methods: every field has
 * a setter and none has a getter. Values are filled in one field at a time, and nothing in the
 * class reads them back. Every amount and fee is a String. createTime is the only primitive, a
 * long.
 */
package com.elnolor.com.model;

/**
 * 信用卡的一条还款计划概要。
 */
public class PlanItem {

	private String planId;
	private String planStatus;
	private String planCycle; // 计划周期
	/**
	 * Percentage text. Drop the trailing "%" before parsing: "50%" gives 50.
	 */
	private String planProgress; // 进度，如 "50%"
	/**
	 * A primitive long, so it stays 0 until setCreateTime is called.
	 */
	private long createTime;
	private String payType; // 还款形式
	/**
	 * From here down, every amount and fee is text. Parse each one, for example with BigDecimal,
	 * before adding or comparing, because null and empty values are possible.
	 */
	private String shouldPayNow; // 应还金额
	private String paidAmountNow; // 已还金额
	private String consumed; // 已消费
	private String workingFund; // 周转金
	private String frozenAmount; // 冻结金额
	private String prePayFee; // 预交手续费
	private String preTimesAmount; // 预交笔数费
	private String deductFee; // 已扣手续费
	private String deductTimesFee; // 已扣笔数费

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public void setPlanStatus(String planStatus) {
		this.planStatus = planStatus;
	}

	public void setPlanCycle(String planCycle) {
		this.planCycle = planCycle;
	}

	public void setPlanProgress(String planProgress) {
		this.planProgress = planProgress;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setShouldPayNow(String shouldPayNow) {
		this.shouldPayNow = shouldPayNow;
	}

	public void setPaidAmountNow(String paidAmountNow) {
		this.paidAmountNow = paidAmountNow;
	}

	public void setConsumed(String consumed) {
		this.consumed = consumed;
	}

	public void setWorkingFund(String workingFund) {
		this.workingFund = workingFund;
	}

	public void setFrozenAmount(String frozenAmount) {
		this.frozenAmount = frozenAmount;
	}

	public void setPrePayFee(String prePayFee) {
		this.prePayFee = prePayFee;
	}

	public void setPreTimesAmount(String preTimesAmount) {
		this.preTimesAmount = preTimesAmount;
	}

	public void setDeductFee(String deductFee) {
		this.deductFee = deductFee;
	}

	public void setDeductTimesFee(String deductTimesFee) {
		this.deductTimesFee = deductTimesFee;
	}
}
