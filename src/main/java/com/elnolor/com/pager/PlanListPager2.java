/*
 * Loads one page of the customer's payment records for the channel group picked by identify, shows
 * them in a pull-to-refresh list and opens a detail screen on tap. It is a plain object, not a
 * pager subclass. The constructor builds the view at once, and initView calls initData, which
 * wires the listeners and sends the first request, so creating an instance starts a network load.
 * requestData's callback turns the appPayment array into QueryModel objects in queryModels, which
 * both MyAdapter and the click listener read. Callers get the built layout through view or
 * getRootView.
 */
package com.elnolor.com.pager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elnolor.com.activity.ActivityTradeDetailTYF;
import com.elnolor.com.model.QueryModel;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanListPager2 {

	/**
	 * 1 queries the WK channel and 2 the combined WXPAY,ZFB channels; the value is also passed on
	 * to the detail screen.
	 */
	private final int identify;
	public Context context;
	private boolean isLast = false;
	private ArrayList<QueryModel> queryModels;
	private FrameLayout fl_noData;
	PullToRefreshListView pull_to_refresh_listview;
	private MyAdapter myAdapter;
	JSONArray jsonArray;
	String channelType = "WK";
	/**
	 * Request fields rebuilt by requestData; they stay null if identify is neither 1 nor 2.
	 */
	String nineData;
	String sixtyData;

	public View view;

	/**
	 * Reset to 1 on every request, so only the first page is ever fetched.
	 */
	int page;

	public PlanListPager2(Context context, int identify) {
		// identify and context are assigned before initView because the request chain started from
		// it reads both.
		this.identify = identify;
		this.context = context;
		this.view = initView();
	}

	public View initView() {
		View root = LayoutInflater.from(context).inflate(
				R.layout.fragment_trade_collect, null);
		pull_to_refresh_listview = (PullToRefreshListView) root
				.findViewById(R.id.pull_to_refresh_listView);
		fl_noData = (FrameLayout) root.findViewById(R.id.fl_noData);

		queryModels = new ArrayList<QueryModel>();
		myAdapter = new MyAdapter();
		myAdapter.notifyDataSetChanged();
		pull_to_refresh_listview.setAdapter(myAdapter);
		initData();
		return root;
	}

	public void initData() {
		pull_to_refresh_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pull_to_refresh_listview.getLoadingLayoutProxy()
								.setLastUpdatedLabel(
										"上次刷新时间:"
												+ CommonUtils.getTime("HH:mm:ss"));
						// 刷新数据
						requestData();

					}
				});

		pull_to_refresh_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Click positions are one above the list index, so position 1 opens queryModels
				// index 0. The whole model travels in the intent, so QueryModel must be
				// Serializable or Parcelable for putExtra to accept it.
				QueryModel model = queryModels.get(position - 1);

				
				
				Intent intent = new Intent();
				intent.putExtra("queryModel", model);
				intent.putExtra("identify", identify);
				intent.setClass(context, ActivityTradeDetailTYF.class);
				context.startActivity(intent);
			}
		});
		
		requestData();
	}

	void requestData() {
		page = 1;
		if (identify == 1) {
			channelType = "WK";
			// With page 1 this builds "01000001010"; a page above 9 would make the string one
			// character longer.
			sixtyData = "0100000"+page+"010";
			nineData = "00000078";
		} else if (identify == 2) {
			channelType = "WXPAY,ZFB";
			sixtyData = "0100000"+page+"010";
			nineData = "00000078";
		} 
		// For any other identify nothing above changes, and channelType keeps its last value,
		// initially WK.
		HashMap<Integer, String> maps = new HashMap<Integer, String>();
		String customerNum = StorageCustomerInfoUtil.getInfo("customerNum",
				context);
		maps.put(0, "0700");
		maps.put(3, "190978");
		maps.put(8, channelType);
		maps.put(9, nineData);
		maps.put(42, customerNum);
		maps.put(59, Constant.VERSION);
		maps.put(60, sixtyData);
		
		// The value for key 64 is computed from the map as filled so far, so this put must come
		// after every other field.
		maps.put(64, Constant.getMacData(maps));
		final Dialog dialog = ViewUtils.createLoadingDialog(context,
				"正在查询。。。。", true);

		String url = Constant.getUrl(maps);

		MyAsyncTask asyncTask = new MyAsyncTask(
				new MyAsyncTask.LoadResourceCall() {

					@Override
					public void isLoadingContent() {
						dialog.show();
					}

					@Override
					public void isLoadedContent(String content) {

						// The result callback closes the loading dialog and ends the refresh
						// animation whether or not the load succeeded.
						dialog.dismiss();
						pull_to_refresh_listview.onRefreshComplete();
						LogUtil.syso("content=="+content);
						// An empty response only shows the server-error toast and leaves the
						// current list as it is.
						if (StringUtil.isEmpty(content)) {
							ViewUtils.makeToast(context,context.getString(R.string.server_error), 1500);
							return;
						}
						try {
							JSONObject jsonObject = new JSONObject(content);

							// Key 39 must hold "00" for the records to be read; any other value
							// only shows a toast.
							if ("00".equals((String) jsonObject.get("39"))) {

								// Key 57 is a JSON array in string form, and only its first
								// element is read; its appPayment array holds this page's records.
								String code57 = (String) jsonObject.get("57");
								JSONArray invoicesJArray = new JSONArray(code57);
								JSONObject jObject = (JSONObject) invoicesJArray
										.get(0);

								jsonArray = (JSONArray) jObject
										.get("appPayment");
								int length = jsonArray.length();

								if (length < 10) {
									isLast = true;
								}
								
								// An empty page hides the list and shows the no-data frame. It
								// returns before queryModels is rebuilt, so the hidden list keeps
								// the models from the last non-empty load.
								if (length == 0) {
									pull_to_refresh_listview.setVisibility(View.GONE);
									fl_noData.setVisibility(View.VISIBLE);
									return;
								}
								pull_to_refresh_listview.setVisibility(View.VISIBLE);
								fl_noData.setVisibility(View.GONE);
								// A new list replaces the old one, so each load shows only this
								// page's records, in server order.
								queryModels = new ArrayList<QueryModel>();
								for (int i = 0; i < length; i++) {
									QueryModel queryModel = new QueryModel();
									JSONObject jsonObject2 = (JSONObject) jsonArray
											.get(i);
									
									// These keys are read with getString, so a record missing any
									// of them throws and ends parsing. queryModels then holds only
									// the records before it, and the adapter is not notified.
									String trxAmt = jsonObject2
											.getString("trxAmt");
									
									String statusName = jsonObject2
											.getString("statusName");
									
									
									String completeTimeString = jsonObject2
											.getString("completeTimeString");
									
									String tradeType = jsonObject2
											.getString("tradeType");
									
									String cardNo = jsonObject2
											.getString("cardNo");
									String orderNo = jsonObject2
											.getString("orderNo");
									String bankName = jsonObject2
											.getString("bankName");
									String imageUrl = jsonObject2.getString("imageUrl");
									String signUrl = jsonObject2.getString("signUrl");
									
									String acqAuthNo = jsonObject2.getString("acqAuthNo");
									
									String terminalBatchNo = jsonObject2.getString("terminalBatchNo");
									
									String termianlVoucherNo = jsonObject2.getString("termianlVoucherNo");
									
									// Optional keys are copied only when present; otherwise their
									// setters are never called for this model.
									if(jsonObject2.has("rate")){
										String feeRate = jsonObject2.getString("rate");
										queryModel.setFeeRate(feeRate);
									}
									if(jsonObject2.has("settleCycle")){
										String settleCycle = jsonObject2.getString("settleCycle");
										queryModel.setSettleCycle(settleCycle);
									}
									if(jsonObject2.has("status")){
										String payStatus = jsonObject2.getString("status");
										queryModel.setPayStatus(payStatus);
									}
									if(jsonObject2.has("merchantCnName")){
										String merchantCnName = jsonObject2.getString("merchantCnName");
										queryModel.setMerchantCnName(merchantCnName);
									}
									
									
									if(jsonObject2.has("payResMsg")){
										String payResMsg = jsonObject2.getString("payResMsg");
										queryModel.setPayResMsg(payResMsg);
									}
									if(jsonObject2.has("maxFee")){
										String maxFee = jsonObject2.getString("maxFee");
										queryModel.setMaxFee(maxFee);
									}
									
									
									queryModel.setTradeMoney(trxAmt);
									queryModel.setTradeStatus(statusName);
									queryModel.setTradeTime(completeTimeString);
									queryModel.setTradeType(tradeType);
									queryModel.setBankName(bankName);
									queryModel.setCardNo(cardNo);
									queryModel.setOrderNo(orderNo);
									queryModel.setImageUrl(imageUrl);
									queryModel.setSignUrl(signUrl);
									queryModel.setAcqAuthNo(acqAuthNo);
									queryModel.setTermianlVoucherNo(termianlVoucherNo);
									queryModel.setTerminalBatchNo(terminalBatchNo);
									queryModels.add(queryModel);
								}
								
								// One notify after the loop redraws the list from the rebuilt
								// models.
								myAdapter.notifyDataSetChanged();
							} else {

								ViewUtils.makeToast(context, "数据异常", 1500);

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		asyncTask.execute(url);
		Log.i("TAG","类型  "+ channelType+"---类别"+identify+"---"+queryModels.size());
	}

	public View getRootView() {
		return view;
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count comes from queryModels, not the raw jsonArray, so it changes only when the
			// callback builds a new model list.
			return queryModels.size();
		}

		@Override
		public Object getItem(int position) {
				return queryModels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View convertView2 = convertView;
			if (convertView2 == null) {
				convertView2 = LayoutInflater.from(context).inflate(
						R.layout.running_water_item2, null);
			}
			TextView status = (TextView) convertView2.findViewById(R.id.tradestatus);
			TextView type = (TextView) convertView2.findViewById(R.id.tradetype);
			TextView time = (TextView) convertView2.findViewById(R.id.tradetime);
			TextView money = (TextView) convertView2.findViewById(R.id.trademoney);
			ImageView iv_trade_type = (ImageView) convertView2.findViewById(R.id.iv_trade_type);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			QueryModel queryModel = queryModels
					.get(position);
			String payStatus = queryModel.getPayStatus();
			// Only payStatus 10A shows failure; any other value, including a record without a
			// status, shows success.
			if("10A".equals(payStatus)){
				status.setText("交易失败");
			}else{
				status.setText("交易成功");
			}
			time.setText(queryModel.getTradeTime());
			
			
			
			String amount = queryModel.getTradeMoney();
			// Minus signs are stripped before formatting, so an amount of -12.50 is shown as
			// 12.50.
			if(amount.contains("-"))
				amount = amount.replace("-", "");
			money.setText(CommonUtils.format(amount));
			
			String typeString = queryModel.getTradeType();
			// Each known trade type sets its own label and icon. Any other type leaves whatever
			// text and icon the reused or freshly inflated view already had.
			if(typeString.equals("WXPAY")){
				type.setText("微信支付-到银行卡");
				iv_trade_type.setImageResource(R.drawable.img_trade_wx);
			}
			if(typeString.equals("ZFB")){
				type.setText("支付宝支付-到银行卡");
				iv_trade_type.setImageResource(R.drawable.img_trade_zfb);
			}
			if(typeString.equals("WK")){
				type.setText("银联·-到银行卡");
				iv_trade_type.setImageResource(R.drawable.img_trade_yl);
			}
			
		
			return convertView2;

		}
	}
}
