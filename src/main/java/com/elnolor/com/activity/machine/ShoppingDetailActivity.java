/*
 * Loads one product by the "id" extra and fills the image, name, price and spec views from the
 * response. It keeps a purchase count that the minus and add buttons change. Buying copies the
 * count into the loaded MachineBean and hands that bean to OrderDetailActivity with type 0. All
 * four clickable views route through the single onClick switch.
 */
package com.elnolor.com.activity.machine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.activity.order.OrderDetailActivity;
import com.elnolor.com.model.MachineBean;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.ToastUtil;
import com.elnolor.com.utils.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情：extra id 的商品（app/goods/Details），选数量后“立即购买”进确认订单（OrderDetailActivity，type 0）。
 */
public class ShoppingDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Null until app/goods/Details succeeds and parses; the buy button does nothing while it is
	 * null.
	 */
	private MachineBean machineBean;
	/**
	 * Quantity shown in num_tv; it starts at 1 and never drops below 1.
	 */
	private int num = 1;
	private TextView numTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_detail);
		((TextView) findViewById(R.id.tv_title_des)).setText("商品详情");
		numTv = (TextView) findViewById(R.id.num_tv);
		for (int id : new int[]{R.id.ll_back, R.id.minus_tv, R.id.add_tv, R.id.buy_tv}) findViewById(id).setOnClickListener(this);
		// get() with String.valueOf accepts the id extra whether it was put as a number or as a
		// string.
		loadData(String.valueOf(getIntent().getExtras().get("id")));
	}

	private void loadData(String id) {
		startLoading();
		Map<String, Object> params = new HashMap<>();
		params.put("id", id);
		HttpManager.getInstance().sendPostRequest(this, "app/goods/Details", params, new HttpManager.WebCallBack() {
			@Override
			public void onWebSuccess(String result, String msg) {
				endLoading();
				machineBean = JsonUtil.parseJsonToBean(result, MachineBean.class);
				// If the body does not parse into a MachineBean, the views keep their layout
				// defaults.
				if (machineBean == null) return;
				((SimpleDraweeView) findViewById(R.id.content_iv)).setImageURI(machineBean.getGoodsImg());
				((TextView) findViewById(R.id.shop_name_tv)).setText(machineBean.getGoodsName());
				((TextView) findViewById(R.id.shop_money_tv)).setText("¥" + machineBean.getPrice());
				((TextView) findViewById(R.id.shop_guige_tv)).setText("规格：" + machineBean.getSpecification() + "    运费：¥" + machineBean.getFreight());
			}

			@Override
			public void onWebFailed(String msg) {
				endLoading();
				ToastUtil.ToastMessage(msg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_back:
				finish();
				break;
			case R.id.minus_tv:
				// At 1, a minus press leaves the count unchanged but still rewrites the text.
				if (num > 1) num--;
				numTv.setText("" + num);
				break;
			case R.id.add_tv:
				num++;
				numTv.setText("" + num);
				break;
			case R.id.buy_tv:
				if (machineBean == null) return;
				// The count travels as a string inside the bean. For example, three add presses
				// from the start give num 4 and setNum("4").
				machineBean.setNum("" + num);
				Intent intent = new Intent(this, OrderDetailActivity.class);
				intent.putExtra("machineBean", machineBean);
				intent.putExtra("type", 0);
				startActivity(intent);
				break;
		}
	}
}
