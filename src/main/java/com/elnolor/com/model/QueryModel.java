/*
 * Serializable trade record in which every field is a String, so amounts, rates and times need
 * parsing before arithmetic or ordering. Only some fields have getters. bankName, settleCycle,
 * payResMsg, maxFee, imageUrl, signUrl, acqAuthNo, terminalBatchNo and termianlVoucherNo can only
 * be set. Java serialization still carries them, because no field is transient.
 */
package com.elnolor.com.model;

import java.io.Serializable;

/**
 * 一笔交易记录（交易列表的项，传给交易详情）。
 */
public class QueryModel implements Serializable {

	private String orderNo; // 订单号
	private String tradeType; // WXPAY / ZFB / WK
	/**
	 * Parse the amount before arithmetic: new BigDecimal("100.00") keeps two decimal places
	 * exactly, whereas a double would not.
	 */
	private String tradeMoney; // 交易金额
	/**
	 * This field is separate from payStatus, which has its own codes, and the class assigns
	 * tradeStatus no fixed values.
	 */
	private String tradeStatus;
	private String tradeTime;
	/**
	 * Compare with "10B".equals(getPayStatus()). That form returns false on null instead of
	 * throwing.
	 */
	private String payStatus; // 10A 未执行 10B 成功 10C 暂停 10D 失败
	private String cardNo;
	private String bankName;
	private String feeRate; // 费率
	private String settleCycle;
	private String merchantCnName; // 商户名
	private String payResMsg;
	private String maxFee;
	private String imageUrl;
	private String signUrl;
	private String acqAuthNo;
	private String terminalBatchNo;
	private String termianlVoucherNo;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getTradeMoney() {
		return tradeMoney;
	}

	public void setTradeMoney(String tradeMoney) {
		this.tradeMoney = tradeMoney;
	}

	public String getTradeStatus() {
		return tradeStatus;
	}

	public void setTradeStatus(String tradeStatus) {
		this.tradeStatus = tradeStatus;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getFeeRate() {
		return feeRate;
	}

	public void setFeeRate(String feeRate) {
		this.feeRate = feeRate;
	}

	public void setSettleCycle(String settleCycle) {
		this.settleCycle = settleCycle;
	}

	public String getMerchantCnName() {
		return merchantCnName;
	}

	public void setMerchantCnName(String merchantCnName) {
		this.merchantCnName = merchantCnName;
	}

	public void setPayResMsg(String payResMsg) {
		this.payResMsg = payResMsg;
	}

	public void setMaxFee(String maxFee) {
		this.maxFee = maxFee;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setSignUrl(String signUrl) {
		this.signUrl = signUrl;
	}

	public void setAcqAuthNo(String acqAuthNo) {
		this.acqAuthNo = acqAuthNo;
	}

	public void setTerminalBatchNo(String terminalBatchNo) {
		this.terminalBatchNo = terminalBatchNo;
	}

	public void setTermianlVoucherNo(String termianlVoucherNo) {
		this.termianlVoucherNo = termianlVoucherNo;
	}
}
