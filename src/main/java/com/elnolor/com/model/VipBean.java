/*
 * Read-only holder for the member-centre data: the user's own member and agent status, two lists
 * of purchasable levels, scrolling purchase records, and the referral counts shown next to the
 * agent thresholds. It is Serializable, so the whole object, nested levels included, can travel in
 * Intent extras. Only VipListBean has setters, for vipFlag and agent. With them a caller can tag
 * each level with the list it came from, or mark an agent placeholder cell when both lists are
 * shown together. Every other value can only be read here.
 */
package com.elnolor.com.model;

import java.io.Serializable;
import java.util.List;

/**
 * 会员中心（app/vip/vipInfo 的 data）：会员等级、代理条件与本人信息。
 */
public class VipBean implements Serializable {

	/**
	 * Kept as a String, unlike the int vipFlag of VipListBean, so compare it with "1" or "2" as
	 * text.
	 */
	private String vipFlag; // 本人会员标志："1"、"2"
	private int currentVipId; // 当前所购等级
	/**
	 * vipList and vip2List hold the same level type; VipListBean.vipFlag records which of the two
	 * a level came from (1 or 0).
	 */
	private List<VipListBean> vipList;
	private List<VipListBean> vip2List;
	private List<String> buyOrderList; // 滚动显示的购买记录
	private int vipBuyCount; // 购买人数
	private String username;
	private String userIcon;
	/**
	 * Both term fields are plain strings, and nothing in this class parses them.
	 */
	private String merchantVipInfo; // 会员期限
	private String merchantAgentInfo; // 代理期限
	private String recommendTitle; // 推荐角标
	private String agentFlag; // "1" 已是代理
	private String agentIcon;
	private String agentBeginDate;
	private String agentRuleDescImg; // 代理说明图
	private String agentProtocolPage; // 代理协议页面
	/**
	 * Each count sits beside its required minimum (directMerCount with directMerCountMin,
	 * indirectMerCount with indirectMerCountMin); no comparison is made in this class.
	 */
	private int directMerCount; // 直推人数
	private int directMerCountMin; // 申请代理所需直推人数
	private int indirectMerCount; // 间推人数
	private int indirectMerCountMin; // 申请代理所需间推人数

	public String getVipFlag() {
		return vipFlag;
	}

	public int getCurrentVipId() {
		return currentVipId;
	}

	public List<VipListBean> getVipList() {
		return vipList;
	}

	public List<VipListBean> getVip2List() {
		return vip2List;
	}

	public List<String> getBuyOrderList() {
		return buyOrderList;
	}

	public int getVipBuyCount() {
		return vipBuyCount;
	}

	public String getUsername() {
		return username;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getMerchantVipInfo() {
		return merchantVipInfo;
	}

	public String getMerchantAgentInfo() {
		return merchantAgentInfo;
	}

	public String getRecommendTitle() {
		return recommendTitle;
	}

	public String getAgentFlag() {
		return agentFlag;
	}

	public String getAgentIcon() {
		return agentIcon;
	}

	public String getAgentBeginDate() {
		return agentBeginDate;
	}

	public String getAgentRuleDescImg() {
		return agentRuleDescImg;
	}

	public String getAgentProtocolPage() {
		return agentProtocolPage;
	}

	public int getDirectMerCount() {
		return directMerCount;
	}

	public int getDirectMerCountMin() {
		return directMerCountMin;
	}

	public int getIndirectMerCount() {
		return indirectMerCount;
	}

	public int getIndirectMerCountMin() {
		return indirectMerCountMin;
	}

	/**
	 * 一个会员等级。
	 */
	public static class VipListBean implements Serializable {

		private int id;
		private String name;
		/**
		 * Both prices are strings; CommonUtils.format can turn them into two-decimal text.
		 */
		private String currentPrice; // 现价
		private String originalPrice; // 原价
		private int cycle; // 月数
		private int recommend; // 1 为推荐
		/**
		 * Kept as raw text; nothing in this class parses the JSON.
		 */
		private String remarks; // 升级抵扣 JSON
		private String descImg; // 说明图
		private int vipFlag; // 0 来自 vip2List，1 来自 vipList
		/**
		 * Defaults to false and changes only through setAgent.
		 */
		private boolean agent; // 代理占位格

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getCurrentPrice() {
			return currentPrice;
		}

		public String getOriginalPrice() {
			return originalPrice;
		}

		public int getCycle() {
			return cycle;
		}

		public int getRecommend() {
			return recommend;
		}

		public String getRemarks() {
			return remarks;
		}

		public String getDescImg() {
			return descImg;
		}

		public int getVipFlag() {
			return vipFlag;
		}

		public void setVipFlag(int vipFlag) {
			this.vipFlag = vipFlag;
		}

		public boolean isAgent() {
			return agent;
		}

		public void setAgent(boolean agent) {
			this.agent = agent;
		}
	}

	/**
	 * 代理等级。
	 */
	public static class AgentListBean {
	}
}
