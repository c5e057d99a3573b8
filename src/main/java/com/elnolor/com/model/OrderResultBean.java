/*
 * One page of orders. goodsOrders holds this page's entries, and totalPage is a primitive int that
 * reads 0 when absent.
 */
package com.elnolor.com.model;

import java.util.List;

/**
 * 订单接口的 data：订单列表与总页数。
 */
public class OrderResultBean {

	private List<OrderBean> goodsOrders;
	private int totalPage;

	public List<OrderBean> getGoodsOrders() {
		return goodsOrders;
	}

	public int getTotalPage() {
		return totalPage;
	}
}
