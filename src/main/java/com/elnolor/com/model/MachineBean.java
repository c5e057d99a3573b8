/*
 * Serializable goods record with every value held as a String. num is the only field with a
 * setter, so the quantity is the one field that can change after loading. A total needs parsing
 * first: price "99" times num "2" plus freight "10" gives 208.
 */
package com.elnolor.com.model;

import java.io.Serializable;

/**
 * 商品 / 机具（app/goods/list 的 list 项）。
 */
public class MachineBean implements Serializable {

	private String id;
	private String goodsName;
	private String goodsImg; // 图片地址
	private String price; // 单价
	private String num; // 购买数量
	private String specification; // 规格
	private String freight; // 运费
	private String terminals; // 领取的终端

	public String getId() {
		return id;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public String getPrice() {
		return price;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getSpecification() {
		return specification;
	}

	public String getFreight() {
		return freight;
	}

	public String getTerminals() {
		return terminals;
	}
}
