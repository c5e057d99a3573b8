/*
 * Read-only, serializable goods order that nests the purchased item as a MachineBean in pGoods.
 * All amounts, counts and codes are Strings. orderStatus and pickStore are compared as text, while
 * price, goodsNum and totalAmt need parsing before any math.
 */
package com.elnolor.com.model;

import java.io.Serializable;

/**
 * 商品订单（goodsOrders 的一项）。
 */
public class OrderBean implements Serializable {

	private String id;
	private String orderNo; // 订单号
	private String goodsId; // 商品编号
	private MachineBean pGoods; // 所购商品
	private String price; // 单价
	private String goodsNum; // 数量
	private String specification; // 规格
	private String totalAmt; // 实付金额
	private String createDate; // 下单时间
	/**
	 * The three parts are joined by "&". Splitting "A&B&C" on "&" gives name A, phone B and
	 * address C, but an address that itself contains "&" yields more than three parts.
	 */
	private String address; // 收货信息：姓名&电话&地址
	private String orderStatus; // 0 待付款 1 待发货 2 待收货 3 已完成 5 退款
	private String pickStore; // "0" 自提
	private String reference; // 备注

	public String getId() {
		return id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getGoodsId() {
		return goodsId;
	}

	/**
	 * The getter name keeps the field's lower-case p, so it is getpGoods, not getPGoods.
	 */
	public MachineBean getpGoods() {
		return pGoods;
	}

	public String getPrice() {
		return price;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public String getSpecification() {
		return specification;
	}

	public String getTotalAmt() {
		return totalAmt;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getAddress() {
		return address;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getPickStore() {
		return pickStore;
	}

	public String getReference() {
		return reference;
	}
}
