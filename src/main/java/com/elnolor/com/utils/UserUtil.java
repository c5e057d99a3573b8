/*
 * Keeps the logged-in user in a static field, backed by a Gson JSON copy in preferences.
 * setUserinfo writes both and, for a non-null user, copies many UserBean fields into the two
 * customer-info stores as strings. getUserinfo reloads from preferences whenever the current
 * Application differs from the one the cached value belongs to. Both are synchronized on the
 * class, so the field and its owner change together, and isLogin just tests for a user.
 */
package com.elnolor.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnolor.com.HotFixApplication;
import com.elnolor.com.model.UserBean;
import com.elnolor.com.model.UserResultBean;
import com.google.gson.Gson;

/**
 * 登录用户：内存里一份，SharedPreferences 里存一份 JSON；
 * 登录和每次刷新用户信息时，把各页面读的商户信息（商户号、实名、通道、价格、审核状态…）写进
 * StorageCustomerInfoUtil / StorageCustomerInfo02Util。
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
			// Logging out removes only the stored JSON; values already copied into the
			// customer-info stores remain.
			prefs().edit().remove(KEY_USER).commit();
			return;
		}
		prefs().edit().putString(KEY_USER, new Gson().toJson(info)).commit();

		// 刷新用户信息时只换了 userInfo，所以先取它
		UserBean user = info.getUserInfo() != null ? info.getUserInfo() : info.getUser();
		if (user != null) {
			Context context = HotFixApplication.mApp;
			StorageCustomerInfoUtil.putInfo(context, "customerNum", nonNull(user.getCustomerNum()));
			StorageCustomerInfoUtil.putInfo(context, "agentNo", nonNull(user.getAgentNo()));
			StorageCustomerInfoUtil.putInfo(context, "phoneNum", nonNull(user.getPhone()));
			// Even indexes hold keys and odd indexes hold their values, so the array length must
			// stay even when a field is added.
			String[] info02 = {"merchantId", user.getMerchantId(), "phone", user.getPhone(),
					"zhifutype", user.getZhifutype(), "freezeStatus", user.getFreezeStatus(), "level", user.getLevel(),
					"upCost", user.getUpCost(), "tuiguanCost", user.getTuiguanCost(), "honorCost", user.getHonorCost(),
					"jhMoney", user.getJhMoney(), "vipUpPic", user.getVipUpPic(), "TUIGUANG_IMAGE", user.getTuiguangImage(),
					"AGENT_IMAGE", user.getAgentImage(), "isAuth", user.getIsAuth(), "isTuiguang", user.getIsTuiguang(),
					"isYangka", user.getIsYangka(), "tradePassword", user.getTradePassword(), "source", user.getSource(),
					"bankCode", user.getBankCode(), "bankAccount", user.getBankAccount(),
					"bankAccountName", user.getBankAccountName(), "bankDetail", user.getBankName(),
					"idCardNumber", user.getIdCard(), "infoImageUrl_10E", user.getIdCardImgZ(),
					"infoImageUrl_10F", user.getIdCardImgF(), "infoImageUrl_10M", user.getHalfBodyImg(),
					"infoImageUrl_10K", user.getBankCardImgZ(), "infoImageUrl_10L", user.getBankCardImgF()};
			for (int i = 0; i < info02.length; i += 2) {
				// nonNull stores a missing field as "", which reads the same as a key that was
				// never written.
				StorageCustomerInfo02Util.putInfo(context, info02[i], nonNull(info02[i + 1]));
			}
		}
	}

	/**
	 * 当前登录用户，未登录时为 null。
	 */
	public static synchronized UserResultBean getUserinfo() {
		// On the first call, or after the Application is recreated, owner differs, so the cache is
		// dropped and refilled from storage. With no Application the result stays null.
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
