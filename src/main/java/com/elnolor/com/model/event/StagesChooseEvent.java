/*
 * Immutable message carrying one chosen instalment option, stored by reference and returned as
 * given.
 */
package com.elnolor.com.model.event;

import com.elnolor.com.model.StagesBean;

/**
 * 选中的分期选项。
 */
public class StagesChooseEvent {

	private StagesBean stagesBean;

	public StagesChooseEvent(StagesBean stagesBean) {
		this.stagesBean = stagesBean;
	}

	public StagesBean getStagesBean() {
		return stagesBean;
	}
}
