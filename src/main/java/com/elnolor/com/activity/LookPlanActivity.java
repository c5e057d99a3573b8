/*
 * Shows one card's details and its repayment plans. Each resume sends a keyed request through
 * MyAsyncTask and parses the plans array in the reply. Each plan becomes a BankPlanBean for the
 * detail screen and a display row for a SimpleAdapter. plans and the adapter rows are built in the
 * same loop, so a list position matches a plan index.
 */
package com.elnolor.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.google.gson.Gson;
import com.elnolor.com.model.BankPlanBean;
import com.elnolor.com.model.CreditCardBean;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.Utils;
import com.elnolor.com.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一张卡的还款计划：按卡号查 190212 列出计划，点一条打开计划详情（PlanDetailActivity）。
 * 调用方给 creditCardBean，或给 bankAccount/limit/billDay/payDay/bankCode/bankId。
 */
public class LookPlanActivity extends BaseActivity {

	/**
	 * Taken from creditCardBean when one is present, otherwise from the extra. It is the account
	 * sent in the plan query.
	 */
	String bankAccount;
	CreditCardBean creditCardBean;
	ListView list_lv;
	/**
	 * Cleared and refilled on each successful reply; tapping row n opens plans.get(n).
	 */
	List<BankPlanBean> plans = new ArrayList<BankPlanBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_plan);
		((TextView) findViewById(R.id.tv_title_des)).setText("查看计划");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		creditCardBean = (CreditCardBean) getIntent().getSerializableExtra("creditCardBean");
		String bankCode = getIntent().getStringExtra("bankCode");
		bankAccount = getIntent().getStringExtra("bankAccount");
		// The bean takes precedence: its account number and bank name replace the extras. Limit,
		// bill day and pay day still come from the intent.
		if (creditCardBean != null) {
			bankAccount = creditCardBean.getAccNo();
			((TextView) findViewById(R.id.tv_bankName)).setText(creditCardBean.getBankName());
		} else {
			((TextView) findViewById(R.id.tv_bankName)).setText(MyApplication.bankCodeList.get(bankCode));
		}
		((TextView) findViewById(R.id.tv_userName)).setText(StorageCustomerInfo02Util.getInfo("bankAccountName", this));
		((TextView) findViewById(R.id.tv_bankEndNum)).setText(bankAccount);
		((TextView) findViewById(R.id.tv_limit)).setText(getIntent().getStringExtra("limit"));
		((TextView) findViewById(R.id.tv_billDay)).setText(getIntent().getStringExtra("billDay"));
		((TextView) findViewById(R.id.tv_payDay)).setText(getIntent().getStringExtra("payDay"));
		Utils.initBankCode(bankCode, (ImageView) findViewById(R.id.iv_bankIcon), this);
		list_lv = (ListView) findViewById(R.id.list_lv);
		list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, PlanDetailActivity.class);
				// creditCardBean may be null here when the caller passed separate extras instead.
				intent.putExtra("bankPlanBean", plans.get(position));
				intent.putExtra("creditCardBean", creditCardBean);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting in onResume refreshes the list whenever the user returns to this screen.
		requestData();
	}

	void requestData() {
		// Entries are keyed by integer, and Constant.getUrl turns the whole map into the request
		// URL.
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		map.put(0, "0700");
		map.put(3, "190212");
		map.put(42, StorageCustomerInfoUtil.getInfo("customerNum", context));
		map.put(43, bankAccount);
		map.put(59, Constant.VERSION);
		// Computed from the entries already in the map, so every other entry must be put before
		// this line.
		map.put(64, Constant.getMacData(map));
		new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {
			@Override
			public void isLoadingContent() {
			}

			@Override
			public void isLoadedContent(String content) {
				// An empty reply is treated as a network failure.
				if (TextUtils.isEmpty(content)) {
					ViewUtils.makeToast(context, "网络异常", 1500);
					return;
				}
				try {
					JSONObject json = new JSONObject(content);
					// Any value other than "00" under key "39" is a failure, and the toast shows
					// that raw code.
					if (!"00".equals(json.getString("39"))) {
						ViewUtils.makeToast(context, json.getString("39"), 1500);
						return;
					}
					// A missing or empty "57" becomes an empty array, so the list is cleared and
					// the no-plan toast appears.
					JSONArray array = new JSONArray(TextUtils.isEmpty(json.optString("57")) ? "[]" : json.optString("57"));
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
					plans.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject o = array.getJSONObject(i);
						// startTime and endTime arrive as JSON strings that hold a millisecond
						// "time". Both are reformatted to text before use.
						String start = sdf.format(new Date(new JSONObject(o.getString("startTime")).getLong("time")));
						String end = sdf.format(new Date(new JSONObject(o.getString("endTime")).getLong("time")));
						// Rebuilt as a flat object with formatted times and a remarks line, so
						// Gson can map it onto BankPlanBean.
						JSONObject bean = new JSONObject().put("id", o.getString("id")).put("status", o.getString("status"))
								.put("planAmt", o.getString("planAmt")).put("cbAmt", o.getString("cbAmt"))
								.put("startTime", start).put("endTime", end).put("remarks", "已还 " + o.optString("payed"));
						plans.add(new Gson().fromJson(bean.toString(), BankPlanBean.class));
						Map<String, String> row = new HashMap<String, String>();
						row.put("plan", "计划号：" + o.getString("id"));
						String status = o.getString("status");
						// Known codes become readable labels; an unknown code is shown as it is.
						if (status.equals("10A")) {
							status = "未执行";
						} else if (status.equals("10B")) {
							status = "执行中";
						} else if (status.equals("10C")) {
							status = "暂停";
						} else if (status.equals("10D")) {
							status = "失败";
						}
						row.put("status", "状态：" + status);
						row.put("amt", "还款总金额：" + o.getString("planAmt"));
						row.put("start", start);
						row.put("end", end);
						rows.add(row);
					}
					// The adapter is replaced even when the array is empty, which clears the rows
					// from an earlier load.
					list_lv.setAdapter(new SimpleAdapter(context, rows, R.layout.my_plan_item,
							new String[]{"plan", "status", "amt", "start", "end"},
							new int[]{R.id.plan_tv, R.id.status_tv, R.id.plan_amt, R.id.start_date, R.id.end_date}));
					if (array.length() == 0) {
						ViewUtils.makeToast(context, "没有计划", 1500);
					}
				} catch (JSONException e) {
					// A malformed entry ends parsing without replacing the adapter.
					e.printStackTrace();
				}
			}
		}).execute(Constant.getUrl(map));
	}
}
