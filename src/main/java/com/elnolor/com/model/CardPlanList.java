/*
 * One step of a repayment schedule: a sale on the spending card or a repayment into the target
 * card. Amounts are BigDecimal and the time is epoch milliseconds. toString serializes the whole
 * object with Gson. Gson reads fields, not getters, so fromBindId, toBindId and groupNum still
 * appear in the JSON even though they have only setters. By default Gson leaves out fields that
 * are null.
 */
package com.elnolor.com.model;

import com.google.gson.Gson;
import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 还款计划的一步（消费或还款）。toString() 是 JSON，列表的 toString() 作为 57 域上送。
 */
public class CardPlanList {

	/**
	 * planTime is a boxed Long, so it can be null, and Gson then omits it from the JSON.
	 */
	private Long planTime; // 毫秒
	private String type; // "sale" 消费，其他为还款
	private String status;
	private String fromCard; // 消费卡
	private String toCard; // 入账卡
	private String fromBindId;
	private String toBindId;
	private BigDecimal fromMoney; // 消费金额
	private BigDecimal toMoney; // 入账金额
	private BigDecimal payFee; // 手续费
	private String groupNum;
	private String planItemId; // 计划明细编号
	/**
	 * Gson writes this map as a JSON object keyed by the map keys. The two display helpers below
	 * expect the keys "province", "city" and "mer" to be present.
	 */
	private HashMap<String, Area> diqu; // 消费地区：province、city、mer

	public Long getPlanTime() {
		return planTime;
	}

	public void setPlanTime(Long planTime) {
		this.planTime = planTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFromCard() {
		return fromCard;
	}

	public void setFromCard(String fromCard) {
		this.fromCard = fromCard;
	}

	public String getToCard() {
		return toCard;
	}

	public void setToCard(String toCard) {
		this.toCard = toCard;
	}

	public void setFromBindId(String fromBindId) {
		this.fromBindId = fromBindId;
	}

	public void setToBindId(String toBindId) {
		this.toBindId = toBindId;
	}

	public BigDecimal getFromMoney() {
		return fromMoney;
	}

	public void setFromMoney(BigDecimal fromMoney) {
		this.fromMoney = fromMoney;
	}

	public BigDecimal getToMoney() {
		return toMoney;
	}

	public void setToMoney(BigDecimal toMoney) {
		this.toMoney = toMoney;
	}

	public BigDecimal getPayFee() {
		return payFee;
	}

	public void setPayFee(BigDecimal payFee) {
		this.payFee = payFee;
	}

	public void setGroupNum(String groupNum) {
		this.groupNum = groupNum;
	}

	public String getPlanItemId() {
		return planItemId;
	}

	public void setPlanItemId(String planItemId) {
		this.planItemId = planItemId;
	}

	public HashMap<String, Area> getDiqu() {
		return diqu;
	}

	public void setDiqu(HashMap<String, Area> diqu) {
		this.diqu = diqu;
	}

	// 消费地区，如 "广东-深圳"
	public String getDiquString() {
		// diqu must be non-null and hold non-null "province" and "city" entries. Otherwise this
		// line throws NullPointerException.
		return diqu.get("province").getDivisionName() + "-" + diqu.get("city").getDivisionName();
	}

	// 消费商户名称
	public String getMerString() {
		// Needs a non-null "mer" entry in diqu, or this throws NullPointerException.
		return diqu.get("mer").getDivisionName();
	}

	@Override
	public String toString() {
		// A List's toString wraps each element's toString in brackets separated by ", ", so a list
		// of these objects prints as a JSON array of these objects.
		return new Gson().toJson(this);
	}
}
