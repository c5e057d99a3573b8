package com.elnolor.com.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.model.event.WxEvent;
import com.elnolor.com.model.third.PayResult;
import com.elnolor.com.model.third.WxBean;
import com.elnolor.com.utils.third.Alipay;
import com.elnolor.com.utils.third.WxPay;

import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 微信 / 支付宝支付页：extra "money"（分）、"paytype"（"w" 微信，"z" 支付宝）、"isup"、"isjihuo"。
 * 显示金额，经 WxPay / Alipay 支付；成功时 RESULT_OK 返回，否则显示未支付。
 */
public class weixinpayActivity extends BaseActivity implements View.OnClickListener {

	String money, paytype;
	TextView tv_status;

	@Override
	protected void doConfig() {
		isEvent = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixinpay);
		money = getIntent().getStringExtra("money");
		paytype = getIntent().getStringExtra("paytype");
		((TextView) findViewById(R.id.tv_title_des)).setText("z".equals(paytype) ? "支付宝支付" : "微信支付");
		// 分转元
		((TextView) findViewById(R.id.tv_money)).setText("¥" + new BigDecimal(TextUtils.isEmpty(money) ? "0" : money).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP));
		((TextView) findViewById(R.id.tv_paytype)).setText("no".equals(getIntent().getStringExtra("isup")) ? "收款" : "缴费");
		tv_status = (TextView) findViewById(R.id.tv_status);
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.bt_pay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_back) {
			finish();
		} else if ("z".equals(paytype)) {
			Alipay.pay(this, "total_amount=" + money, handler);
		} else {
			WxPay.pay(this, new WxBean());
		}
	}

	private void paid() {
		tv_status.setText("支付成功");
		setResult(RESULT_OK);
		finish();
	}

	// 支付宝结果：what == 1，"9000" 为成功
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 1) return;
			PayResult payResult = new PayResult((Map<String, String>) msg.obj);
			if (TextUtils.equals(payResult.getResultStatus(), "9000")) paid();
			else tv_status.setText("未支付：" + payResult.getMemo());
		}
	};

	@Subscribe
	public void onEventMainThread(WxEvent event) {
		if (event.isSuccess()) paid();
		else tv_status.setText("未支付：" + event.getMsg());
	}
}
