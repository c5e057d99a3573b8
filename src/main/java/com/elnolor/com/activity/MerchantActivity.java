/*
 * Shows one level of the user's customers. It builds a numbered-field request for code 190114,
 * signs it with a value computed from those fields, and sends it through MyAsyncTask. It then
 * fills the list from the JSON array stored under the key held in field. Subclasses change field
 * and title in an instance initializer, which runs before onCreate reads them.
 */
package com.elnolor.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ViewUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直推客户列表：我的客户查询（190114）里 field 域的客户，行同“我的客户”列表。
 */
public class MerchantActivity extends BaseActivity {
	/** 190114 返回里这一级客户所在的域：5 直推，6 间推 */
	protected String field = "5";
	/**
	 * Used for both the header and the list caption; it must be set before onCreate, which reads
	 * it once.
	 */
	protected String title = "直推客户";
	ListView kehu_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wode_kehu_item);
		((TextView) findViewById(R.id.tv_title_des)).setText(title);
		((TextView) findViewById(R.id.kehu_text)).setText(title);
		kehu_list = (ListView) findViewById(R.id.kehu_list);
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		requestData();
	}

	void requestData() {
		HashMap<Integer, String> map = new HashMap<>();
		// Key 64 is computed by getMacData from the entries already in the map, so it goes in
		// last; an entry put after it would not be covered.
		map.put(0, "0700");
		map.put(1, StorageCustomerInfo02Util.getInfo("phone", context));
		map.put(3, "190114");
		map.put(59, Constant.VERSION);
		map.put(64, Constant.getMacData(map));
		new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {
			@Override
			public void isLoadingContent() {
				loadingDialog.show();
			}

			@Override
			public void isLoadedContent(String content) {
				loadingDialog.dismiss();
				if (StringUtil.isEmpty(content)) {
					ViewUtils.makeToast(context, getString(R.string.server_error), 1500);
					return;
				}
				try {
					JSONObject json = new JSONObject(content);
					// Only response code "00" under key 39 counts as success; any other code gets
					// the generic server error toast.
					if (!"00".equals(json.optString("39"))) {
						ViewUtils.makeToast(context, getString(R.string.server_error), 1500);
					} else if (json.optString(field).startsWith("[")) {
						kehu_list.setAdapter(new WodeKehuAdapter(context, new JSONArray(json.getString(field))));
					}
				} catch (Exception e) {
					e.printStackTrace();
					ViewUtils.makeToast(context, getString(R.string.server_error), 1500);
				}
			}
		}).execute(Constant.getUrl(map));
	}
}
