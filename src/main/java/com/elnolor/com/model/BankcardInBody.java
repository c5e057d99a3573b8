/*
 * Mutable wrapper around the outputs list. The list is stored and returned exactly as given,
 * without copying.
 */
package com.elnolor.com.model;

import java.util.List;

/**
 * 银行卡识别的应答 {outputs:[{outputValue:{dataValue}}]}。
 */
public class BankcardInBody {

	private List<OutputVO> outputs;

	public List<OutputVO> getOutputs() {
		return outputs;
	}

	public void setOutputs(List<OutputVO> outputs) {
		this.outputs = outputs;
	}
}
