/*
 * Mutable wrapper for one response output, whose outputValue is an ImageVO holding the returned
 * data.
 */
package com.elnolor.com.model;

/**
 * 识别应答的一项输出。
 */
public class OutputVO {

	private ImageVO outputValue;

	public ImageVO getOutputValue() {
		return outputValue;
	}

	public void setOutputValue(ImageVO outputValue) {
		this.outputValue = outputValue;
	}
}
