package com.elnolor.com.model;

/**
 * 分期选项（app/dhPlan/getPayNum 的 data 项）。
 */
public class StagesBean {

	private String configDesc; // 选项说明

	public String getConfigDesc() {
		return configDesc;
	}
}
