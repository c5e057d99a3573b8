/*
 * Pairs an id with a drawable resource id. Both are boxed Integers, so an unset value is null, not
 * 0.
 */
package com.elnolor.com.model;

/**
 * 收款方式按钮：编号与图片。
 */
public class PayTypeModel {

	private Integer id;
	private Integer pic; // 图片资源 id

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPic() {
		return pic;
	}

	public void setPic(Integer pic) {
		this.pic = pic;
	}
}
