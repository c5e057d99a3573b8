/*
 * Mutable wrapper around the inputs list, which is stored and returned exactly as given, without
 * copying.
 */
package com.elnolor.com.model;

import java.util.List;

/**
 * 银行卡识别的请求体 {inputs:[{image:{dataValue}}]}。
 */
public class RecognitionBankOutBody {

	private List<InputVO> inputs;

	public List<InputVO> getInputs() {
		return inputs;
	}

	public void setInputs(List<InputVO> inputs) {
		this.inputs = inputs;
	}
}
