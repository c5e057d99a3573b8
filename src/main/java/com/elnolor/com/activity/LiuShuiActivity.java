/*
 * Screen that lists the user's income and expense records. onCreate reads the "moneyType" extra
 * into intent_type and then requests every record for either the agent number or the customer
 * number, chosen by the "isAgent" extra. The reply is filtered by intent_type, and the kept
 * records are shown through LirunAdapter. Tapping a row opens LiushuixiangqingActivity with that
 * record's amount, type, order id and raw createTime. The loading dialog is created and shown in
 * isLoadingContent and dismissed when the reply arrives.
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
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ViewUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiuShuiActivity extends BaseActivity {
	
	LirunAdapter adapter;
	ListView lv;
	/**
	 * Starts empty and is replaced only when filtering keeps at least one record. The adapter and
	 * the click handler both read this same array, so positions line up.
	 */
	JSONArray list = new JSONArray();
	/**
	 * "fanyong" keeps only 10C records, "tixian" keeps only 10B, and any other value keeps 10A and
	 * 10C.
	 */
	String intent_type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liu_shui);
		TextView tv_title_des = (TextView) findViewById(R.id.tv_title_des);
		tv_title_des.setText("收支明细");
		lv = (ListView) findViewById(R.id.list_lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				String paymentOrderId = null;
				try {
					paymentOrderId = list.getJSONObject(position).getString("paymentOrderId");
					String moneyType = list.getJSONObject(position).getString("moneyType");
					String trxAmt = list.getJSONObject(position).getString("trxAmt");
					// createTime is passed on as raw JSON text; the detail screen parses its
					// "time" field.
					String time = list.getJSONObject(position).getString("createTime");
					Intent intent = new Intent(context,LiushuixiangqingActivity.class);
					intent.putExtra("money",trxAmt);
					intent.putExtra("moneytype",moneyType);
					intent.putExtra("orderId",paymentOrderId);
					intent.putExtra("time",time);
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
		intent_type = getIntent().getStringExtra("moneyType");
		requestData();
	} 

	void requestData() {

		HashMap<Integer, String> map = new HashMap<Integer, String>();
		String customerNo = StorageCustomerInfoUtil.getInfo("customerNum", context);
		// Without the extra this defaults to false, so the customer number is sent in key 42.
		boolean isagent = getIntent().getBooleanExtra("isAgent",false);
		map.put(0, "0700");
		map.put(3, "190125");
		if(isagent){
			map.put(42, StorageCustomerInfoUtil.getInfo("agentNo", context));
		}else {
			map.put(42,customerNo);//买家商户号
		}
		// Computed from the map's current entries, so it must come after keys 0, 3 and 42.
		map.put(64, Constant.getMacData(map));
		String url = Constant.getUrl(map);
		LogUtil.i("login", url);
		new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

			@Override
			public void isLoadedContent(String content) {
				LogUtil.syso("content==" + content);
				// Dismissed before the content check, so the dialog closes on empty replies too.
				loadingDialog.dismiss();
				if (StringUtil.isEmpty(content)) {
					ViewUtils.makeToast(context,
							getString(R.string.server_error), 1500);
					return;
				}
				JSONArray tempjJsonArray = new JSONArray();

				try {  
					JSONObject json = new JSONObject(content); 
					if ("00".equals((String) json.get("39"))) {
						// Key "57" holds the records as a JSON array in string form, so it is
						// parsed a second time.
						String result = (String) json.get("57");
						JSONArray jsonArray = new JSONArray(result);
						for(int i = 0;i<jsonArray.length();i++){
							String type = jsonArray.getJSONObject(i).getString("moneyType");
							// Example: with intent_type "tixian" and records typed 10A, 10B and
							// 10C, only the 10B record is kept.
							if(intent_type.equals("fanyong")){
								if(type.equals("10C")){
									tempjJsonArray.put(jsonArray.getJSONObject(i));	
								}
							}
							else if(intent_type.equals("tixian")){
								if(type.equals("10B")){
									tempjJsonArray.put(jsonArray.getJSONObject(i));	
								}
							}
							else{
								if(type.equals("10A") || type.equals("10C")){
									tempjJsonArray.put(jsonArray.getJSONObject(i));	
								}
							}
						}
						// When nothing matches, no adapter is set, so the list keeps what it
						// showed before, which is empty on first load.
						if(tempjJsonArray.length()!=0){
							list = new JSONArray(tempjJsonArray.toString());
							Log.i("TAG", list.toString());
							adapter = new LirunAdapter(context,list);
							lv.setAdapter(adapter);
						} 
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} 

			@Override
			public void isLoadingContent() {

				loadingDialog = ViewUtils.createLoadingDialog(context,
						"获取商户信息...", false);
				loadingDialog.show();

			}
		}).execute(url);

	}

}
