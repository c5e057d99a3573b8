/*
 * Lists a filtered set of payment records for the stored "agentNo". requestData sends a keyed
 * request and reads the "appPayment" array from the first object of the reply's "57" string. It
 * keeps only entries whose MONEY_TYPE is "10A" or "10C" and binds them through DailiAdapter.
 * Tapping a row passes four uppercase-keyed fields of that entry to LiushuixiangqingActivity.
 */
package com.elnolor.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ViewUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class fenrunActivity extends BaseActivity {
	ListView lv;
	JSONArray list = new JSONArray();
	DailiAdapter adapter;
	
	int intent_type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fenruntxian);
		((TextView) findViewById(R.id.tv_title_des)).setText("收支明细");
		lv = (ListView) findViewById(R.id.list_lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				try {
					// arg2 indexes list, the filtered array rather than the raw reply. These keys
					// are uppercase, unlike the camelCase keys read in ZuorifenrunActivity, and a
					// missing one throws JSONException, so nothing opens.
					String orderId = list.getJSONObject(arg2).getString("PAYMENT_ORDER_ID");
					String moneyType = list.getJSONObject(arg2).getString("MONEY_TYPE");
					String trxAmt = list.getJSONObject(arg2).getString("TRX_AMT");
					String createTime = list.getJSONObject(arg2).getString("CREATE_TIME");

					Intent intent = new Intent(context, LiushuixiangqingActivity.class);
					intent.putExtra("money", trxAmt);
					intent.putExtra("moneytype", moneyType);
					intent.putExtra("orderId", orderId);
					intent.putExtra("time", createTime);
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		intent_type = getIntent().getIntExtra("moneyType", 0);
		
		requestData();
	}

	/**
	 * 查询收支明细
	 */
	void requestData() {

		HashMap<Integer, String> map = new HashMap<Integer, String>();

		// Key 42 is filled from the stored "agentNo" value, not from "customerNum".
		String customerNum = StorageCustomerInfoUtil.getInfo("agentNo", context);
		map.put(0, "0700");
		map.put(3, "190999");// 交易类型
		map.put(9, "00035078000");
		map.put(42, customerNum);// 客户号
		map.put(59, Constant.VERSION);// 版本号
		map.put(60, "02200001010");

		// The MAC is computed over the keys already in the map, so key 64 must be the last one
		// added.
		map.put(64, Constant.getMacData(map));// MAC

		String url = Constant.getUrl(map);

		// 访问服务器
		MyAsyncTask task = new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

			@Override
			public void isLoadingContent() {
			}

			@Override
			public void isLoadedContent(String content) {
				
				if (StringUtil.isEmpty(content)) {
					ViewUtils.makeToast(context, getString(R.string.server_error), 1500);
					return;
				}
				Log.d("asdfcrew", content);
				JSONObject obj;
				// Created fresh for each reply, so entries from an earlier request never carry
				// over.
				JSONArray array = new JSONArray();
				try {
					obj = new JSONObject(content);
					String code = (String) obj.get("39");

					if ("00".equals(code)) {
						Object result = obj.get("57");
					    
						// Only the first element of the "57" array is read. If "appPayment" is
						// missing or not an array, JSONException is thrown and only printed.
						JSONArray payments = new JSONArray((String) result).getJSONObject(0).getJSONArray("appPayment");
						
						// 只保留分润类型的记录
						for (int i = 0; i < payments.length(); i++) {
							String moneyType = payments.getJSONObject(i).getString("MONEY_TYPE");
							// Example: entries with types "10A", "10B" and "10C" at indexes 0, 1
							// and 2 keep indexes 0 and 2, which become positions 0 and 1 in list.
							if (moneyType.equals("10A") || moneyType.equals("10C"))
								array.put(payments.getJSONObject(i));
						}
						
						// When nothing matches, the method returns before touching list, so any
						// earlier list and adapter stay on screen.
						if (array.length() == 0)
							return;
						// Re-parsing array.toString() gives list a separate array from the one
						// filled above.
						list = new JSONArray(array.toString());
						Log.i("TAG", list.toString());
						adapter = new DailiAdapter(context, list);
						lv.setAdapter(adapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		task.execute(url);
	}

}
