/*
 * Fragment that shows two money figures for the member and offers upgrade buttons. On every resume
 * it sends a request through MyAsyncTask. When the reply's "39" is "00", it shows "41" as the
 * total and starts a DanceWageTimer on money_tv with "40" as the value. The buttons open
 * WoyaoShengjiActivity or AgentUpActivity, using the cached host activity as context.
 */
package com.elnolor.com.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.pager.DanceWageTimer;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ViewUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ListActivity extends Fragment{
	
	Activity context ;
	TextView money_tv;
	TextView money_total;
	private DanceWageTimer myDanceTimer;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity is cached once here and used as the context by the click handlers and
		// the network callback.
		context = getActivity();
	} 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_xuan_ze_guo_jia, null);
		
		initData(view);  
		return view;
	}
	
	void initData(View view) {
		TextView tv_title_des = (TextView) view.findViewById(R.id.tv_title_des);
		tv_title_des.setText("会员升级");
		// The back control in the shared title bar is hidden, while the title text is set for this
		// page.
		view.findViewById(R.id.ll_back).setVisibility(View.INVISIBLE);
		money_tv = (TextView) view.findViewById(R.id.money_tv);
		money_total = (TextView) view.findViewById(R.id.money_total);
		view.findViewById(R.id.iv_xianggang).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,WoyaoShengjiActivity.class); 
				// Level and upgrade cost are read from storage at click time, so the upgrade
				// screen gets whatever values are stored at that moment, passed as "lev" and
				// "moneyVal".
				String level = StorageCustomerInfo02Util.getInfo("level", context);
				String upCost = StorageCustomerInfo02Util.getInfo("upCost", context);
				intent.putExtra("lev", level);
				intent.putExtra("moneyVal", upCost);
				startActivity(intent);
			}
		});
		view.findViewById(R.id.iv_fenxiao).setOnClickListener(new View.OnClickListener() {  

			@Override
			public void onClick(View v) {
			}
		});
		view.findViewById(R.id.daili_up).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,AgentUpActivity.class);
				startActivity(intent);
			}
		}); 
	}
	@Override
	public void onResume() {
		super.onResume();
		// The request runs on each resume, so the figures reload whenever the fragment comes back
		// to the foreground, not only on first display.
		requestData();
	}
	void requestData(){
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		map.put(0, "0700");
		map.put(3, "190209");
		map.put(59, Constant.VERSION);
		// Key 64 is derived from the entries already in the map, so it has to be added after keys
		// 0, 3 and 59.
		map.put(64, Constant.getMacData(map));
		String url = Constant.getUrl(map);
		LogUtil.i("login", url);
		new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {
			@Override
			public void isLoadedContent(String content) {
				if(StringUtil.isEmpty(content)){
					ViewUtils.makeToast(context,
							context.getString(R.string.server_error), 1500);
					return;
				}
				try {
					JSONObject json = new JSONObject(content);
					String returncode = (String) json.get("39");
					// Any code other than "00" leaves both views untouched and shows no message.
					if("00".equals(returncode)){
					String money = json.getString("40");
					String total_money = json.getString("41");
					// Parsing to a double and back changes the text's format: "12.50" shows as
					// "12.5" and "100" as "100.0".
					money_total.setText(String.valueOf(Double.parseDouble(total_money)));
					float value = Float.parseFloat(money);
				
					// A new timer is created on every successful reply, built from the numbers 50
					// and 1, the target view and the parsed amount.
					myDanceTimer = new DanceWageTimer(50L,1L,money_tv,value);
					myDanceTimer.start();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ViewUtils.makeToast(context, context.getString(R.string.server_error), 1500);
				}
			} 
			@Override
			public void isLoadingContent() {

			}
		}).execute(url);
		
	}
}
