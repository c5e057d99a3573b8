/*
 * A payment-collection screen where the user types an amount on an on-screen keypad, picks a
 * channel with radio buttons and confirms to open the matching payment activity. Key presses edit
 * the raw buffer calculator_num, and money_text shows it after CommonUtils formatting. The confirm
 * handler reads the amount back from money_text, not from the buffer. onCreate must run before
 * onCreateView, which reads stored channel flags through context. onResume must run before any key
 * press, since it creates the buffer the key handlers append to.
 */
package com.elnolor.com.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.BindCardListActivity;
import com.elnolor.com.activity.weixinpayActivity;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ViewUtils;

public class ReceiptFragment extends Fragment implements View.OnClickListener {
	Activity context;
	/**
	 * Channel flags cut from the stored zhifutype string in onCreateView. onClick compares wtype,
	 * ztype and ktype with "w2", "z2" and "k2" to refuse a closed channel.
	 */
	private String zhifutype, wtype, ztype, stype, ktype;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting activity is kept so later steps can read stored info, show toasts and start
		// activities.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.swipe, null);
		zhifutype = StorageCustomerInfo02Util.getInfo("zhifutype", context); // 获取支付信息
		// When set, zhifutype holds at least 8 characters. Each two-character slice is the flag for
		// one channel: weixin, zhifubao, then two characters not read in this class, then wk. When
		// unset the flags stay null and no channel is closed.
		if (!TextUtils.isEmpty(zhifutype)) {
			wtype = zhifutype.substring(0, 2);
			ztype = zhifutype.substring(2, 4);

			stype = zhifutype.substring(4, 6);

			ktype = zhifutype.substring(6, 8);
		}
		initData(v);
		return v;
	}

	private StringBuffer content = null;
	/**
	 * Raw keypad input such as "12.5". It stays null until initMoneyShow runs in onResume.
	 */
	private StringBuffer calculator_num = null;
	private String tradeType = "";
	private String feeRate;
	private String topFeeRate;
	TextView money_text;
	RadioButton zfb_rb;
	RadioButton wx_rb;
	RadioButton shuaka_rb;
	RadioButton wk_rb;
	private String moneyVal;
	private String TAG = "ReceiptFragment";
	/**
	 * Set only by the radio listeners and never cleared on uncheck, so it holds the most recently
	 * checked option, or null before any choice.
	 */
	private String paytype;

	void initData(View v) {
		((TextView) v.findViewById(R.id.tv_title_des)).setText("收款");
		money_text = (TextView) v.findViewById(R.id.money);
		zfb_rb = (RadioButton) v.findViewById(R.id.zfb_rb);
		wx_rb = (RadioButton) v.findViewById(R.id.wx_rb);
		wk_rb = (RadioButton) v.findViewById(R.id.wk_rb);
		((TextView) v.findViewById(R.id.back_text)).setText("返回");
		v.findViewById(R.id.ll_back).setVisibility(View.GONE);
		// Each listener maps its button to one of the three paytype values that onClick branches
		// on.
		wx_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					paytype = "weixin";
				}
			}
		});
		zfb_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					paytype = "zhifubao";
				}
			}
		});
		wk_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					paytype = "wk";
				}
			}
		});
		// Every keypad key and the confirm button share onClick, which tells them apart by view
		// id.
		v.findViewById(R.id.calculator_one_menu).setOnClickListener(this);
		v.findViewById(R.id.calculator_two_menu).setOnClickListener(this);
		v.findViewById(R.id.calculator_three_menu).setOnClickListener(this);
		v.findViewById(R.id.calculator_four_menu).setOnClickListener(this);
		v.findViewById(R.id.calculator_five_menu).setOnClickListener(this);
		v.findViewById(R.id.calculator_six_menu).setOnClickListener(this);
		v.findViewById(R.id.calculator_seven_menu).setOnClickListener(this);
		v.findViewById(R.id.calculator_eight_menu).setOnClickListener(this);
		v.findViewById(R.id.calculator_nine_menu).setOnClickListener(this);
		v.findViewById(R.id.calculator_point_menu).setOnClickListener(this);
		v.findViewById(R.id.calculator_twozero_menu).setOnClickListener(this);
		v.findViewById(R.id.calculator_csign_menu).setOnClickListener(this);
		v.findViewById(R.id.calculator_clear_menu).setOnClickListener(this);
		v.findViewById(R.id.calculator_zero_menu).setOnClickListener(this);
		v.findViewById(R.id.confirmswipe).setOnClickListener(this);
		LogUtil.i(TAG, tradeType + " : " + feeRate);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmswipe:
			// Drops a second tap arriving too soon, so one amount does not launch two payment
			// screens.
			if (CommonUtils.isFastDoubleClick())
				return;
			String moneyValue = money_text.getText().toString();
			// The displayed text is checked, so a buffer of "0" or "0." shown as "0.00" counts as
			// no amount.
			if (StringUtil.isEmpty(moneyValue) || "0.00".equals(moneyValue)) {
				ViewUtils.makeToast(context, getString(R.string.money_is_null),
						1500);
				return;
			}
			if (TextUtils.isEmpty(paytype)) {
				ViewUtils.makeToast(context, "请选择支付方式", 1000);
				return;
			}

			String useType = StorageCustomerInfo02Util.getInfo("isAuth",
					context);
			// A stored isAuth of "0" blocks every channel until credit-card authentication is
			// done.
			if (useType.equals("0")) {
				ViewUtils.makeToast(context, "没有信用卡认证，请先认证信用卡", 1000);
				return;
			}
			if (paytype.equals("weixin")) {
				// The channel is refused only when its flag is exactly "w2". A null flag, with no
				// stored zhifutype, lets it through.
				if ("w2".equals(wtype)) {
					ViewUtils.makeToast(context, "暂未开放", 500);
					return;
				}
				// The displayed amount is normalised by format and then converted by
				// formatMoneyToFen before it goes out as the "money" extra.
				String amount = CommonUtils.formatMoneyToFen(
						CommonUtils.format(moneyValue)).toString();

				Intent intent = new Intent();
				intent.setClass(context, weixinpayActivity.class);
				intent.putExtra("money", amount);
				intent.putExtra("isup", "no");
				intent.putExtra("paytype", "w");
				startActivity(intent);
			} else if (paytype.equals("zhifubao")) {
				if ("z2".equals(ztype)) {
					ViewUtils.makeToast(context, "暂未开放", 500);
					return;
				}
				String amount = CommonUtils.formatMoneyToFen(
						CommonUtils.format(moneyValue)).toString();

				Intent intent = new Intent();
				intent.setClass(context, weixinpayActivity.class);
				intent.putExtra("money", amount);
				intent.putExtra("isup", "no");
				// Alipay uses the same activity as WeChat. Only the "paytype" extra, "z" instead
				// of "w", tells them apart.
				intent.putExtra("paytype", "z");
				startActivity(intent);
			} else if (paytype.equals("wk")) {
				if ("k2".equals(ktype)) {
					ViewUtils.makeToast(context, "暂未开放", 500);
					return;
				}
				Intent i = new Intent();
				i.putExtra("money",
						CommonUtils.formatMoneyToFen(
								CommonUtils.format(moneyValue)).toString());
				// The card channel goes to the bound-card list instead, with the flag "in" set to
				// true.
				i.putExtra("in", true);
				i.setClass(context, BindCardListActivity.class);
				startActivity(i);
			} else {
				ViewUtils.makeToast(context, "请选择支付方式", 1000);
				return;
			}

			// Only reached after an activity was started, because every refusal above returns
			// first.
			ViewUtils.overridePendingTransitionCome(context);

			break;
		// Each digit key first asks limitNumberLength whether the buffer is full. For example,
		// "123456" with no point is full, so a seventh digit is ignored.
		case R.id.calculator_one_menu:
			// 1
			if (limitNumberLength(calculator_num.length())) {
				return;
			}
			calculator_num.append("1");
			money_text.setText(CommonUtils.format(calculator_num.toString()));
			break;
		case R.id.calculator_two_menu:
			// 2
			if (limitNumberLength(calculator_num.length())) {
				return;
			}
			calculator_num.append("2");
			money_text.setText(CommonUtils.format(calculator_num.toString()));
			break;
		case R.id.calculator_three_menu:
			// 3
			if (limitNumberLength(calculator_num.length())) {
				return;
			}
			calculator_num.append("3");
			money_text.setText(CommonUtils.format(calculator_num.toString()));
			break;
		case R.id.calculator_four_menu:
			// 4
			if (limitNumberLength(calculator_num.length())) {
				return;
			}
			calculator_num.append("4");
			money_text.setText(CommonUtils.format(calculator_num.toString()));
			break;
		case R.id.calculator_five_menu:
			// 5
			if (limitNumberLength(calculator_num.length())) {
				return;
			}
			calculator_num.append("5");
			money_text.setText(CommonUtils.format(calculator_num.toString()));
			break;
		case R.id.calculator_six_menu:
			if (limitNumberLength(calculator_num.length())) {
				return;
			}
			calculator_num.append("6");
			money_text.setText(CommonUtils.format(calculator_num.toString()));
			break;
		case R.id.calculator_seven_menu:
			if (limitNumberLength(calculator_num.length())) {
				return;
			}
			calculator_num.append("7");
			money_text.setText(CommonUtils.format(calculator_num.toString()));
			break;
		case R.id.calculator_eight_menu:
			if (limitNumberLength(calculator_num.length())) {
				return;
			}
			calculator_num.append("8");
			money_text.setText(CommonUtils.format(calculator_num.toString()));
			break;
		case R.id.calculator_nine_menu:
			if (limitNumberLength(calculator_num.length())) {
				return;
			}
			calculator_num.append("9");
			money_text.setText(CommonUtils.format(calculator_num.toString()));
			break;
		// A point is accepted only after at least one digit and only once. This check ignores the
		// length limit, so "123456" can still become "123456.".
		case R.id.calculator_point_menu:
			// .
			if (calculator_num.length() > 0
					&& !calculator_num.toString().contains(".")) {
				calculator_num.append(".");
			} else {
				return;
			}
			money_text.setText(CommonUtils.format(calculator_num.toString()));
			break;
		case R.id.calculator_csign_menu:
			if (calculator_num.length() < 1) {
				return;
			}
			// a trailing "." is removed together with the digit before it
			if (calculator_num.charAt(calculator_num.length() - 1) == '.') {
				calculator_num.deleteCharAt(calculator_num.length() - 1);
				calculator_num.deleteCharAt(calculator_num.length() - 1);
			} else {
				calculator_num.deleteCharAt(calculator_num.length() - 1);
			}
			// Unlike the digit keys, the shortened buffer is shown through format00. For example,
			// "12." loses both the point and the 2, leaving "1".
			money_text.setText(CommonUtils.format00(calculator_num.toString()));
			break;
		case R.id.calculator_clear_menu:
			// The buffer is replaced rather than emptied, and the display returns to the default
			// string resource.
			calculator_num = new StringBuffer();
			money_text.setText(R.string.defaultnum);
			break;
		case R.id.calculator_zero_menu:
			// 0
			if (limitNumberLength(calculator_num.length())) {
				return;
			}
			calculator_num.append("0");
			money_text.setText(CommonUtils.format(calculator_num.toString()));
			break;
		case R.id.calculator_twozero_menu:
			// Length plus one is passed because "00" adds two characters. For example, "12345"
			// gives 6, so no room is left and nothing is appended.
			if (limitNumberLength(calculator_num.length() + 1)) {
				return;
			}
			calculator_num.append("00");
			money_text.setText(CommonUtils.format(calculator_num.toString()));
			break;
		default:
			break;
		}
	}

	/**
	 * The limit is 6 characters with no point and 9 once a point is present. So "123456.78", 9
	 * characters, rejects any further digit.
	 */
	private boolean limitNumberLength(int numberLenth) {
		if (new String(calculator_num).contains(".")) {
			if (numberLenth >= 9)
				return true;
		} else {
			if (numberLenth >= 6)
				return true;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from a payment screen shows a cleared amount.
		initMoneyShow();
	}

	public void initMoneyShow() {
		// This is where the buffer is first created, so key handlers fail if they run before the
		// first onResume.
		calculator_num = new StringBuffer();
		money_text.setText(R.string.defaultnum);
	}

}
