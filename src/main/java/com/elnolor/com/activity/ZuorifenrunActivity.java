/*
 * Lists income and expense records. requestData sends a keyed request in which key 42 is the
 * stored "agentNo" or "customerNum", chosen by the "isAgent" extra. On success it parses the
 * reply's "57" string into list and binds it through LirunAdapter. Tapping a row reads four fields
 * at that position of list and opens LiushuixiangqingActivity with them. A loading dialog is shown
 * in isLoadingContent and dismissed when the reply arrives.
 */
package com.elnolor.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class ZuorifenrunActivity extends BaseActivity {
	ListView lv;
	/**
	 * Replaced as a whole on each successful reply. Row taps index it by position, so it must stay
	 * the array handed to the adapter.
	 */
	JSONArray list = new JSONArray();
	LirunAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liu_shui);
		((TextView) findViewById(R.id.tv_title_des)).setText("收支明细");
		lv = (ListView) findViewById(R.id.list_lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				
				try {
					// arg2, the tapped row's position, is used directly as the index into list.
					// These keys are camelCase, and getString throws for a missing key, so such a
					// row opens nothing.
					String orderId = list.getJSONObject(arg2).getString("paymentOrderId");
					String moneyType = list.getJSONObject(arg2).getString("moneyType");
					String trxAmt = list.getJSONObject(arg2).getString("trxAmt");
					String createTime = list.getJSONObject(arg2).getString("createTime");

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
		requestData();
	}

	/**
	 * 查询收支明细
	 */
	void requestData() {

		HashMap<Integer, String> map = new HashMap<Integer, String>();
		String customerNum = StorageCustomerInfoUtil.getInfo("customerNum",
				context);
		// With "isAgent" true (the default is false), key 42 carries the stored "agentNo" instead
		// of customerNum.
		boolean isAgent = getIntent().getBooleanExtra("isAgent", false);
		map.put(0, "0700");
		map.put(3, "190153");// 交易类型
		map.put(59, Constant.VERSION);// 版本号
		if (isAgent) {
			map.put(42, StorageCustomerInfoUtil.getInfo("agentNo", context));
		} else {
			map.put(42, customerNum);// 客户号
		}

		// getMacData covers only the keys put above, so key 64 has to be added last.
		map.put(64, Constant.getMacData(map));// MAC

		String url = Constant.getUrl(map);

		LogUtil.i("login", url);
		// 访问服务器
		MyAsyncTask task = new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

			@Override
			public void isLoadingContent() {
				loadingDialog = ViewUtils.createLoadingDialog(context,
						"获取商户信息...", false);
				loadingDialog.show();
			}

			@Override
			public void isLoadedContent(String content) {
				LogUtil.syso("content==" + content);
				// This dismisses the dialog that isLoadingContent created, so that callback must
				// have run first.
				loadingDialog.dismiss();
				if (StringUtil.isEmpty(content)) {
					ViewUtils.makeToast(context,
							getString(R.string.server_error), 1500);
					return;
				}
				JSONObject obj;
				
				try {
					obj = new JSONObject(content);
					
					String code = (String) obj.get("39");

					if ("00".equals(code)) {
						Object result = obj.get("57");
						// An empty "57" leaves list and the adapter as they were.
						if (!TextUtils.isEmpty((String) result)) {
							list = new JSONArray((String)result);
							adapter = new LirunAdapter(context,list);
							lv.setAdapter(adapter);
								
								
							}
					
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		task.execute(url);
	}

}
