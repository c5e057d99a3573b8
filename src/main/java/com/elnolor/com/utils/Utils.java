/*
 * Assorted static helpers: phone and Chinese-name checks, a login-and-verification gate that
 * either navigates or shows a toast, bank card background and icon setup, and integer parsing of a
 * fund amount.
 */
package com.elnolor.com.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.MainActivity;
import com.elnolor.com.model.UserBean;

import java.util.regex.Pattern;

/**
 * 输入校验等杂项工具。
 */
public class Utils {

	/**
	 * Eleven digits, starting with 1 and then 3 to 9: 13800138000 passes and 12800138000 fails.
	 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 是否为11位手机号；不是时提示用户。
	 */
	public static boolean isPhone(Context context, String phone) {
		if (phone != null && PHONE.matcher(phone).matches()) {
			return true;
		}
		ViewUtils.makeToast(context, "请输入正确的手机号", 1500);
		return false;
	}

	/**
	 * 是否已登录且实名认证审核通过（merchantStatus "1"）：未登录时去登录页，未通过时提示。
	 */
	public static boolean judgeIfIsAuthorizing(Context context) {
		if (!UserUtil.isLogin()) {
			// The caller only gets false; starting the login screen is a side effect.
			context.startActivity(new Intent(context, MainActivity.class));
			return false;
		}
		UserBean user = UserUtil.getUserinfo().getUserInfo() != null ? UserUtil.getUserinfo().getUserInfo() : UserUtil.getUserinfo().getUser();
		// The refreshed userInfo is preferred over user, in the same way as UserUtil.
		if (user != null && "1".equals(user.getMerchantStatus())) return true;
		ViewUtils.makeToast(context, "请先进行实名认证", 1500);
		return false;
	}

	/**
	 * 姓名含非汉字时返回 true（调用处提示“请输入中文姓名”）。
	 */
	public static boolean checkNameChinese(String name) {
		// The empty string matches the pattern, so it returns false, while "张三a" returns true.
		return !Pattern.matches("^[\\u4e00-\\u9fa5]*$", name);
	}

	/**
	 * 合法姓名：2 个以上汉字，少数民族姓名可带间隔点“·”。
	 */
	public static boolean isLegalName(String name) {
		// "张三" and "阿·布" pass; "张" fails the length check and "张·" fails the pattern.
		return name != null && Pattern.matches("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$", name) && name.length() >= 2;
	}

	/**
	 * 按银行编码给卡片设背景色：红色系、蓝色系、绿色系，其他银行用默认色。
	 */
	public static void initBankBg(String bankTag, RelativeLayout layout) {
		// bg4 is the fallback for null and for any code not listed.
		int bg = R.drawable.shape_bank_bg4;
		if (bankTag != null) {
			switch (bankTag) {
				case "ICBC": case "BOC": case "CMB": case "CITIC": case "HXB": case "GDB":
					bg = R.drawable.shape_bank_bg1;
					break;
				case "CCB": case "BCM": case "CIB": case "SPDB": case "CEB":
					bg = R.drawable.shape_bank_bg2;
					break;
				case "ABC": case "PSBC": case "CMBC": case "PAB":
					bg = R.drawable.shape_bank_bg3;
					break;
			}
		}
		layout.setBackgroundResource(bg);
	}

	/**
	 * 周转金文字（如 "1234.50"）的整数部分。
	 */
	public static int substring_workingFund(String workingFund) {
		int dot = workingFund.indexOf(".");
		// "1234.50" gives 1234; text with no digits before the dot throws NumberFormatException.
		return Integer.parseInt(dot < 0 ? workingFund : workingFund.substring(0, dot));
	}

	/**
	 * 给银行卡设银行图标（各银行共用一个占位图标）。
	 */
	public static void initBankCode(String bankCode, ImageView imageView, Context context) {
		imageView.setImageResource(R.drawable.bank_icon);
	}
}
