/*
 * Shows the bank list fetched from the server as plain names. Tapping a row posts the chosen bean
 * on EventBus, returns its name as the activity result and closes the screen. The fetched beans
 * are kept in list so that a row position maps back to its bean.
 */
package com.elnolor.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.model.BankBranchBean;
import com.elnolor.com.model.event.BankChooseEvent;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择银行（app/base/bankList）：选中后发 BankChooseEvent，并以 RESULT_OK 返回名称 selectBankname。
 */
public class BankNameListActivity extends BaseActivity {

	protected TextView tv_title_des;
	private ListView lv_bank;
	/**
	 * Replaced as a whole by each successful load. Row positions index into it, so it must stay in
	 * the same order as the adapter's names.
	 */
	private List<BankBranchBean> list = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_name_list);
		tv_title_des = (TextView) findViewById(R.id.tv_title_des);
		tv_title_des.setText("选择银行");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_bank = (ListView) findViewById(R.id.lv_bank);
		lv_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choose(list.get(position));
			}
		});
		// Sends no parameters; null is passed straight to the HTTP helper.
		load("app/base/bankList", null);
	}

	protected void load(String path, Map<String, Object> params) {
		startLoading();
		HttpManager.getInstance().sendPostRequest(this, path, params, new HttpManager.WebCallBack() {
			@Override
			public void onWebSuccess(String data, String msg) {
				endLoading();
				List<BankBranchBean> beans = JsonUtil.parseJsonToList(data, new TypeToken<List<BankBranchBean>>() {
				}.getType());
				// A null parse result becomes an empty list, so the name loop and later taps never
				// work on null.
				list = beans == null ? new ArrayList<BankBranchBean>() : beans;
				List<String> names = new ArrayList<>();
				for (BankBranchBean bean : list) {
					names.add(bean.getDotName());
				}
				// A new adapter is built on each load; context is the activity that
				// BaseActivity.onCreate stored.
				lv_bank.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
			}

			@Override
			public void onWebFailed(String msg) {
				endLoading();
				ViewUtils.makeToast(context, msg, 1000);
			}
		});
	}

	/** 选中一项：通知并返回 */
	protected void choose(BankBranchBean bean) {
		EventBus.getDefault().post(new BankChooseEvent(bean));
		// Subscribers get the whole bean through the event, while a caller that started this
		// screen for a result gets only the name under selectBankname.
		setResult(RESULT_OK, new Intent().putExtra("selectBankname", bean.getDotName()));
		finish();
	}
}
