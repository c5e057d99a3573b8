package com.elnolor.com.model;

/**
 * 识别接口的数据块 {dataValue}：请求里是图片的 base64，应答的 outputValue 里是结果 JSON。
 */
public class ImageVO {

	private String dataValue;

	public String getDataValue() {
		return dataValue;
	}

	public void setDataValue(String dataValue) {
		this.dataValue = dataValue;
	}
}
