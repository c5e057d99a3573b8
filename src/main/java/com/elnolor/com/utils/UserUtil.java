package com.elnolor.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnolor.com.HotFixApplication;
import com.elnolor.com.model.UserBean;
import com.elnolor.com.model.UserResultBean;
import com.google.gson.Gson;

/**
 * 登录用户：内存里一份，SharedPreferences 里存一份 JSON；
 * 登录时顺带把商户号等写进 StorageCustomerInfoUtil / StorageCustomerInfo02Util 供各页面读取。
 */
public class UserUtil {

	private static final String FILE_NAME = "user_info";
	private static final String KEY_USER = "userinfo";

	private static UserResultBean userinfo;
	// 内存中的 userinfo 属于哪个 Application（应用重建后重新从存储读取）
	private static Context owner;

	private static SharedPreferences prefs() {
		return HotFixApplication.mApp.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 保存登录用户；传 null 表示退出登录，清除保存的用户。
	 */
	public static synchronized void setUserinfo(UserResultBean info) {
		userinfo = info;
		owner = HotFixApplication.mApp;
		if (info == null) {
			prefs().edit().remove(KEY_USER).commit();
			return;
		}
		prefs().edit().putString(KEY_USER, new Gson().toJson(info)).commit();

		UserBean user = info.getUser() != null ? info.getUser() : info.getUserInfo();
		if (user != null) {
			Context context = HotFixApplication.mApp;
			StorageCustomerInfoUtil.putInfo(context, "customerNum", nonNull(user.getCustomerNum()));
			StorageCustomerInfoUtil.putInfo(context, "agentNo", nonNull(user.getAgentNo()));
			StorageCustomerInfoUtil.putInfo(context, "phoneNum", nonNull(user.getPhone()));
			StorageCustomerInfo02Util.putInfo(context, "merchantId", nonNull(user.getMerchantId()));
			StorageCustomerInfo02Util.putInfo(context, "phone", nonNull(user.getPhone()));
		}
	}

	/**
	 * 当前登录用户，未登录时为 null。
	 */
	public static synchronized UserResultBean getUserinfo() {
		if (owner != HotFixApplication.mApp) {
			userinfo = null;
			owner = HotFixApplication.mApp;
			if (owner != null) {
				String json = prefs().getString(KEY_USER, "");
				userinfo = JsonUtil.parseJsonToBean(json, UserResultBean.class);
			}
		}
		return userinfo;
	}

	public static boolean isLogin() {
		return getUserinfo() != null;
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
