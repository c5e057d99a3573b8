/*
 * Parsed channel list: acqData holds Channel entries, each with a channel's code, rate, limits and
 * text flags. Channel is Serializable but the outer ChannelBean is not, so only single channels
 * can be serialized. Of all the Channel fields, only tag and acqMerchantNo have setters. They are
 * therefore the only fields that can change after parsing, and they record the selection state and
 * the chosen merchant number.
 */
package com.elnolor.com.model;

import java.io.Serializable;
import java.util.List;

/**
 * 通道列表（ISO 57 域的 JSON：{acqData:[...]}）。
 */
public class ChannelBean {

	private List<Channel> acqData;

	public List<Channel> getAcqData() {
		return acqData;
	}

	/**
	 * 一个收款 / 还款通道。
	 */
	public static class Channel implements Serializable {

		private String acqcode; // 通道号
		private String channelName;
		/**
		 * The rate is a percentage in text. Divide it by 100 before applying it to an amount: a
		 * rate of "0.6" on 1000 gives 1000 × 0.6 / 100 = 6.
		 */
		private String rate; // 费率（%）
		private String remark; // 说明，如 "0.6%,单笔:2元,..."
		private String limit; // 限额，如 "100-20000/笔"
		private String t0date; // 交易时间
		private String isluodi; // "1" 落地计划
		private String iszixuan; // "1" 可自选商户
		private String tag; // "1" 未选中，"2" 选中
		private String acqMerchantNo; // 选定的商户号

		public String getAcqcode() {
			return acqcode;
		}

		public String getChannelName() {
			return channelName;
		}

		public String getRate() {
			return rate;
		}

		public String getRemark() {
			return remark;
		}

		public String getLimit() {
			return limit;
		}

		public String getT0date() {
			return t0date;
		}

		public String getIsluodi() {
			return isluodi;
		}

		public String getIszixuan() {
			return iszixuan;
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public String getAcqMerchantNo() {
			return acqMerchantNo;
		}

		public void setAcqMerchantNo(String acqMerchantNo) {
			this.acqMerchantNo = acqMerchantNo;
		}
	}
}
