/*
 * Shows the member-upgrade screen. Each of its three buttons opens an upgrade activity, but only
 * when Utils.judgeIfIsAuthorizing returns true, and every resume fetches the wallet amounts from
 * the server. A "00" reply shows field "41" as the total and passes field "40" to a new
 * DanceWageTimer started on money_tv. shiming either asks a user whose data is under review to
 * wait, or opens CustomerinfoActivity with a completeness flag computed from stored account and
 * image data.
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
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.AgentUpActivity;
import com.elnolor.com.activity.CustomerinfoActivity;
import com.elnolor.com.activity.TuiguangshangActivity;
import com.elnolor.com.activity.VipUpActivity;
import com.elnolor.com.pager.DanceWageTimer;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.Utils;
import com.elnolor.com.utils.ViewUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareFragment extends Fragment {

	Activity context;
	
	TextView money_tv;
	TextView money_total;
	
	private DanceWageTimer myDanceTimer;
	String source;

	 /**
	  * Set only in initData, when the stored freezeStatus is "10D"; nothing resets it, so it stays
	  * true for the life of the fragment.
	  */
	 boolean recheck;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_xuan_ze_guo_jia, null);

		initData(view);

		return view;
	}

	void initData(View view) {
		if("10D".equals(StorageCustomerInfo02Util.getInfo("freezeStatus", context))){
			recheck = true;
		}
		((TextView) view.findViewById(R.id.tv_title_des)).setText("会员升级");
		money_tv = (TextView) view.findViewById(R.id.money_tv);
		money_total = (TextView) view.findViewById(R.id.money_total);
		
		view.findViewById(R.id.iv_xianggang).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Utils.judgeIfIsAuthorizing(context)) {						
							Intent intent=new Intent();
							intent.setClass(context, VipUpActivity.class);						
							startActivity(intent);
						}
					}
				});

		view.findViewById(R.id.iv_fenxiao).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Utils.judgeIfIsAuthorizing(context)) {
							Intent intent = new Intent(context,TuiguangshangActivity.class);
							intent.putExtra("istuiguan", true);
							startActivity(intent);
						}
					}
				});
		view.findViewById(R.id.daili_up).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Utils.judgeIfIsAuthorizing(context)) {
							Intent intent = new Intent(context,
									AgentUpActivity.class);
							startActivity(intent);
						}
					}
				});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs each time the fragment returns to the foreground, so the amounts are fetched again
		// after any child activity closes.
		requestData();
	}

	public void requestData() {
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		map.put(0, "0700");
		map.put(3, "190209");
		map.put(59, Constant.VERSION);
		// No customer field is sent; getMacData sees only the three entries above.
		map.put(64, Constant.getMacData(map));
		String url = Constant.getUrl(map);
		LogUtil.i("login", url);
		new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {
			public void isLoadingContent() {

			}

			public void isLoadedContent(String result) {
				if (StringUtil.isEmpty(result)) {
					
				
					ViewUtils.makeToast(context, context.getString(R.string.server_error), 1500);
				} else {
					
				
					try {
						JSONObject json = new JSONObject(result);
						
					
						String str39 = (String) json.get("39");
						// Any code other than "00" leaves both amounts as they were and shows no
						// message.
						if ("00".equals(str39)) {
							String uMyWallet = json.getString("40");
							String uTotal = json.getString("41");
							
							// Parsing and printing again normalises the number, e.g. "12.50" is
							// shown as "12.5".
							money_total.setText(String.valueOf(Double.parseDouble(uTotal)));
							
							float float1 = Float.parseFloat(uMyWallet);
							
						    myDanceTimer = new DanceWageTimer(50l,1, money_tv,float1);
					        myDanceTimer.start();		     
						} 
					} catch (JSONException e) {
						
			
						e.printStackTrace();
						ViewUtils.makeToast(context, context.getString(R.string.server_error), 1500);
					}
					
				}
			}
		}).execute(url);

	}
	
	private boolean checkCustomerInfoComplete() {

		// Also stores the account in the bankAccount field, not in a local variable.
		bankAccount = StorageCustomerInfo02Util.getInfo("bankAccount", context);
			
		String infoImageUrl_10M = StorageCustomerInfo02Util.getInfo("infoImageUrl_10M", context);
		String infoImageUrl_10E = StorageCustomerInfo02Util.getInfo("infoImageUrl_10E", context);
		String infoImageUrl_10F = StorageCustomerInfo02Util.getInfo("infoImageUrl_10F", context);

		if(!TextUtils.isEmpty(bankAccount) && !TextUtils.isEmpty(infoImageUrl_10M) && !TextUtils.isEmpty(infoImageUrl_10E) && !TextUtils.isEmpty(infoImageUrl_10F)){
			return true;
		}else {
			return false;
		}
		
	}

	String bankAccount;
	public void shiming() {
		
		// While recheck is set, the info screen is never opened from here; the user only sees the
		// waiting message.
		if(recheck){
			ViewUtils.makeToast(context, "您的信息已经重新提交，我们正在加紧审核，请稍侯", 1500);
		}else{
			Intent intent = new Intent(context, CustomerinfoActivity.class);
			intent.putExtra("isInfoComplete", checkCustomerInfoComplete());
			// The same check is stored as the text "true" or "false" under "isInfoComplete", so
			// other screens can read it later.
			StorageCustomerInfo02Util.putInfo(context, "isInfoComplete", checkCustomerInfoComplete()+"");
			startActivity(intent);
			ViewUtils.overridePendingTransitionCome(context);
		}
		
		
	}
	

}
