/*
 * Singleton wrapper over one SharedPreferences file for plain string values. It holds no state of
 * its own and resolves the file through the current Application on each call.
 */
package com.elnolor.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnolor.com.HotFixApplication;

/**
 * 应用级的简单键值存储（如上次登录的手机号），退出登录也不清除。
 */
public class SharedData {

	private static final String FILE_NAME = "shared_data";
	private static final SharedData instance = new SharedData();

	private SharedData() {
	}

	public static SharedData getInstance() {
		return instance;
	}

	// 每次从当前 Application 取，不缓存
	private SharedPreferences prefs() {
		return HotFixApplication.mApp.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	/** 写入一个值，返回 Editor，由调用方 commit() */
	public SharedPreferences.Editor put(String key, String value) {
		// Nothing is saved until the caller commits or applies the returned Editor.
		return prefs().edit().putString(key, value);
	}
}
