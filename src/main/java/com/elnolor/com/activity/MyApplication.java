/*
 * Holds app-wide bank lookups and a per-instance map of picture files. Both bank maps are static
 * and filled once from one array, so every code-to-name entry has a matching name-to-code entry.
 * Both getters return the live maps, so a change made by one caller is seen by every other.
 */
package com.elnolor.com.activity;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用的基类（清单里的 HotFixApplication 继承它）：银行代码与名称的对照表，
 * 以及拍照页存下的图片文件（如 "10K" -> 路径）。
 */
public class MyApplication extends Application {

	// 银行代码 -> 银行名称
	public static final Map<String, String> bankCodeList = new HashMap<String, String>();
	// 银行名称 -> 银行代码
	private static final Map<String, String> bankCode = new HashMap<String, String>();
	// 图片类型 -> 文件路径
	private final Map<String, String> fileList = new HashMap<String, String>();

	static {
		// Each pair is code then name; an entry added here lands in both directions at once.
		String[][] banks = {{"ICBC", "工商银行"}, {"ABC", "农业银行"}, {"BOC", "中国银行"}, {"CCB", "建设银行"},
				{"BCM", "交通银行"}, {"CMB", "招商银行"}, {"CITIC", "中信银行"}, {"CEB", "光大银行"}, {"CMBC", "民生银行"},
				{"CIB", "兴业银行"}, {"SPDB", "浦发银行"}, {"GDB", "广发银行"}, {"PAB", "平安银行"}, {"HXB", "华夏银行"},
				{"PSBC", "邮储银行"}};
		for (String[] bank : banks) {
			bankCodeList.put(bank[0], bank[1]);
			bankCode.put(bank[1], bank[0]);
		}
	}

	/**
	 * Returns the shared map itself, so a caller that edits it changes lookups app-wide.
	 */
	public static Map<String, String> getBankCode() {
		return bankCode;
	}

	/** 代码对应的银行名称；不认识的代码原样返回 */
	public static String getBankName(String code) {
		// For example "CMB" gives 招商银行; an unknown code such as "XYZ" comes back as "XYZ", and
		// null gives null.
		String name = bankCodeList.get(code);
		return name == null ? code : name;
	}

	/**
	 * Returns the same mutable map every time; callers fill it and read it directly.
	 */
	public Map<String, String> getFileList() {
		return fileList;
	}
}
