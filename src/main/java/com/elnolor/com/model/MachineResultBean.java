/*
 * Wraps the goods list. getList returns the stored list, not a copy, and returns null if it was
 * never filled.
 */
package com.elnolor.com.model;

import java.util.List;

/**
 * app/goods/list 的 data。
 */
public class MachineResultBean {

	private List<MachineBean> list;

	public List<MachineBean> getList() {
		return list;
	}
}
