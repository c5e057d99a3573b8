/*
 * Loads the customer's bound cards from the server into a pull-to-refresh list and acts on a
 * tapped card according to its mode. initView inflates the layout and calls initData, which wires
 * the refresh and item-click listeners and makes the first requestData call; each pull repeats
 * that request. requestData fills the shared bindCards list, which the adapter renders and the
 * click listener reads. Mode 1 opens a payment screen with the stored money, mode 2 opens a detail
 * screen and records the card count, and any other mode offers to unbind the card.
 */
package com.elnolor.com.pager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.antbyte.mmsh.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elnolor.com.activity.BindCardActivity;
import com.elnolor.com.activity.LookCreditActivity;
import com.elnolor.com.activity.card.AddCreditActivity;
import com.elnolor.com.common.CommonAdapter;
import com.elnolor.com.common.CommonViewHolder;
import com.elnolor.com.model.BindCard;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.NetUtils;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.Utils;
import com.elnolor.com.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BindCardListPager extends BasePager {

	/**
	 * Set in initView; it must exist before initData registers listeners on it.
	 */
	PullToRefreshListView pull_to_refresh_listview;
	/**
	 * Selects the mode: 1 and 3 list only cards whose INCREASE_LIMIT_STATUS is "10B", 2 lists
	 * every card, and any other value lists none; on tap, 1 and 2 open different screens and every
	 * other value offers unbinding.
	 */
	private final int identify;
	/**
	 * Created only when an unbind request starts and dismissed when its reply arrives.
	 */
	public Dialog loadingDialog;
	private MyAdapter mAdapter;
    /**
     * Filled by requestData and shared with the adapter and the click handler; it is created in
     * initData, so initData must run before any request or tap.
     */
    ArrayList<BindCard> bindCards;
    /**
     * Read only in mode 1: true opens BindCardActivity, false opens AddCreditActivity.
     */
    private final boolean in;
	/**
	 * Forwarded to the mode 1 screen; an empty value makes a mode 1 tap do nothing.
	 */
	String money;

	private FrameLayout fl_nodata;

	private static final String TAG = "BindCardListPager";
	
	public BindCardListPager(Context context, int id,String money,boolean isIn) {
		super(context);
		identify=id;
		this.money=money;
		in = isIn;
	}

	@Override
	public View initView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.bind_card_list_pager, null);
		pull_to_refresh_listview = (PullToRefreshListView) view
				.findViewById(R.id.pull_to_refresh_listView);
		fl_nodata = (FrameLayout) view.findViewById(R.id.fl_nodata);
		
		// Registers the listeners and fires the first load before the view is handed back.
		initData();
		return view;
	}
	@Override
	public void initData() {
		bindCards = new ArrayList<BindCard>();
		pull_to_refresh_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {

						// Stamps the header with the refresh time, e.g. "上次刷新时间:14:05:09", before
						// reloading.
						pull_to_refresh_listview.getLoadingLayoutProxy()
								.setLastUpdatedLabel(
										"上次刷新时间:"
												+ CommonUtils
														.getTime("HH:mm:ss"));
						requestData();
					}
				});
		pull_to_refresh_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The list's positions count one header row ahead of the cards, so position 1 maps
				// to bindCards index 0.
				final BindCard bindCard = bindCards.get(position - 1);
				if(identify==1){
					if(TextUtils.isEmpty(money))
						return;
					Intent intent = new Intent();
					if(in){
					    intent.setClass(context, BindCardActivity.class);
					}else{
					     intent.setClass(context, AddCreditActivity.class);
					}
					intent.putExtra("money", money);

					intent.putExtra("bindCard", bindCard);
					context.startActivity(intent);
				}else if(identify==2){
					String bankAccount = bindCard.getBANK_ACCOUNT();
					Intent intent = new Intent();
					intent.setClass(context, LookCreditActivity.class);
					intent.putExtra("bankAccount", bankAccount);
					intent.putExtra("limit", bindCard.getLIMIT_MONEY());
					intent.putExtra("billDay", bindCard.getBILL_DAY());
					// The repayment day is joined to an empty string so it is sent as text.
					intent.putExtra("payDay", ""+bindCard.getREPAYMENT_DAY());
					intent.putExtra("bankCode", bindCard.getBANK_NAME());
					intent.putExtra("expiryDay", bindCard.getExpdate());
					intent.putExtra("cvn", bindCard.getCvn());
					intent.putExtra("phone", bindCard.getBANK_PHONE());
					intent.putExtra("idCard", bindCard.getID_CARD_NUMBER());
					intent.putExtra("bindId", bindCard.getID());
					context.startActivity(intent);
				}else{
					// Any mode other than 1 or 2 ends here and asks for confirmation before
					// unbinding.
					AlertDialog.Builder alertBuilder=new AlertDialog.Builder(context);
					alertBuilder.setTitle("解绑信用卡");
					alertBuilder.setMessage("是否解绑信用卡");
					alertBuilder.setPositiveButton("解绑", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// The request is a map of numbered fields; the check value in field 64
							// is computed from the fields already present, so it must be put last.
							HashMap<Integer, String> map=new HashMap<Integer, String>();
							String customerNo = StorageCustomerInfoUtil.getInfo("customerNum", context);
							map.put(0, "0700");
							map.put(3, "190520");
							map.put(8, bindCard.getBANK_ACCOUNT());//卡号
							map.put(42, customerNo);//联系点信息
							map.put(64, Constant.getMacData(map));
							String url = Constant.getUrl(map);
							MyAsyncTask myAsyncTask = new MyAsyncTask(
									new MyAsyncTask.LoadResourceCall() {
										@Override
										public void isLoadingContent() {
											loadingDialog = ViewUtils
													.createLoadingDialog(
															context, "解绑中...",
															false);
											loadingDialog.show();
										}
										
										@Override
										public void isLoadedContent(String content) {
											LogUtil.syso("content=="+content);
											loadingDialog.dismiss();
											if (StringUtil.isEmpty(content)) {
												ViewUtils
														.makeToast(
																context,
																context.getString(R.string.server_error),
																1500);
											} else {
												try {
													JSONObject json = new JSONObject(
															content);
													// Field 39 carries the response code; a missing
													// field or a non-string value throws and is caught
													// below.
													String result = (String) json.get("39");
													// On "00" the host screen is finished, so context
													// must be an Activity; any other code is shown to
													// the user as-is.
													if ("00".equals(result)) {
														ViewUtils
																.makeToast(
																		context,
																		"解绑成功",
																		1500);
														((Activity)context).finish();
													} else {
														ViewUtils
																.makeToast(
																		context,
																		result,
																		1500);
													}
												} catch (Exception e) {
													// Catches both parse errors and a bad field 39,
													// showing the generic server error.
													ViewUtils.makeToast(context,
															context.getString(R.string.server_error),
															1500);
													e.printStackTrace();
												}
											}
										}
									});
							myAsyncTask.execute(url);
						}
					});
					// A null listener means Cancel just closes the dialog.
					alertBuilder.setNegativeButton("取消", null);
					alertBuilder.show();
				}
			}
		});
		requestData();
	}
	/**
	 * Builds the card-list request, sends it, and on a "00" reply replaces bindCards with the
	 * cards from field 57, filtered by mode. Every reply or error ends the refresh indicator;
	 * failures show a toast and leave the current list untouched.
	 */
	public void requestData(){
		HashMap<Integer, String> data = new HashMap<Integer, String>();
		String customerNumber = StorageCustomerInfoUtil.getInfo("customerNum", context);
		data.put(0, "0700");// 消息类型
		data.put(3, "190932");// 处理码
		data.put(42, customerNumber);// 联系点编码
		data.put(59, Constant.VERSION);// 软件版本
		// As with unbinding, the check field is computed from the fields above, so it is added
		// last.
		data.put(64, Constant.getMacData(data));// 校验域
		String url = Constant.getUrl(data);
		LogUtil.d("requestData", "url = "+url);
		NetUtils.sendStringRequest(context, url, "BindCardListPager",
				new NetUtils.RequestCallBack() {

					@Override
					public void successful(String result) {
						// Called first so the pull indicator stops whatever the reply contains.
						pull_to_refresh_listview.onRefreshComplete();
						if (!TextUtils.isEmpty(result)) {
							try {
								JSONObject json = new JSONObject(result);
								if (json.has("39")) {
									String respCode = (String) json.get("39");
									if ("00".equals(respCode)) {
										String customerInfosString = json.getString("57");
										// An empty field 57 keeps the previous list and the stored
										// count unchanged.
										if(!TextUtils.isEmpty(customerInfosString)){
											List<BindCard> bindCard = JSONArray
													.parseArray(customerInfosString,
															BindCard.class);
											// Cleared in place only after a successful parse, so
											// the adapter, built on this same list, shows the new
											// rows.
											bindCards.clear();
											// E.g. five cards returned in mode 2 give count 5;
											// other modes leave it 0 and never store it.
											int count = 0;
											for(int i=0;i<bindCard.size();i++){
												
												BindCard bindCard1 = bindCard.get(i);
												LogUtil.v("requestData","identify = "+identify+"===");
												String increase_limit_status = bindCard1
														.getINCREASE_LIMIT_STATUS();
												Log.d("requestData", "increase_limit_status = "
														+increase_limit_status);
												switch (identify) {
												case 1:
													if ("10B".equals(increase_limit_status)) {

														bindCards.add(bindCard1);
													}
													break;
												case 2:
													bindCards.add(bindCard1);
													//记录信用卡个数
												     count++;
													break;
												case 3:
													if ("10B".equals(increase_limit_status)) {
													bindCards.add(bindCard1);
													}
													break;
												default:

													break;
												}
												
											}
											// Only a mode 2 pager counts cards, so only it
											// overwrites this value on a successful load.
											if(identify==2){
												StorageCustomerInfo02Util.putInfo(context, "creaditNum", count+"");
											}
											// The adapter is built on the first successful load;
											// later loads hand it the refreshed list and redraw.
											if(mAdapter==null){
												mAdapter = new MyAdapter(context, bindCards, R.layout.bind_item);
												pull_to_refresh_listview.setAdapter(mAdapter);
											}else{
												mAdapter.setListData(bindCards);
												mAdapter.notifyDataSetChanged();
											}
										}
									} else {
										// A non-"00" code is shown to the user raw.
										ViewUtils.makeToast(context, respCode,
												1500);
									}
								} else {
									ViewUtils
											.makeToast(
													context,
													context.getString(R.string.server_error),
													1000);
								}
							} catch (JSONException e) {
								ViewUtils.makeToast(context,
										context.getString(R.string.server_error),
										1000);
								e.printStackTrace();
							}
						} else {
							ViewUtils.makeToast(context,
									context.getString(R.string.server_error),
									1000);
						}
					}

					@Override
					public void errored(String ex) {
						// A network failure only stops the indicator; no message is shown and the
						// list is kept.
						pull_to_refresh_listview.onRefreshComplete();
					}

					@Override
					public void loading() {
						
					}
				});
	
	}
	/**
	 * Binds one card to a bind_item row: bank icon from BANK_NAME, last four digits of the
	 * account, holder name, limit, bill and repayment days and short bank name.
	 */
	class MyAdapter extends CommonAdapter<BindCard>{


		public MyAdapter(Context context, List<BindCard> mDatas,
				int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder holder, BindCard bean) {
			ImageView iv_bankCard = (ImageView) holder.getView(R.id.iv_bankIcon);
			Utils.initBankCode(bean.getBANK_NAME(), iv_bankCard,BindCardListPager.this.context);
			String bankAccount = bean.getBANK_ACCOUNT();
			// A card without an account number skips every text field, so only the icon is set.
			if(bankAccount!=null){
				// E.g. "6222021234567890" yields "7890", shown as "尾号7890".
				String substring = bankAccount.substring(bankAccount.length()-4, bankAccount.length());
				((TextView) holder.getView(R.id.tv_bankEndNum)).setText("尾号"+substring);
				((TextView) holder.getView(R.id.tv_userName)).setText(bean.getBANK_ACCOUNT_NAME());
				((TextView) holder.getView(R.id.tv_limit)).setText(bean.getLIMIT_MONEY());
				((TextView) holder.getView(R.id.tv_billDay)).setText(bean.getBILL_DAY());
				((TextView) holder.getView(R.id.tv_payDay)).setText(""+bean.getREPAYMENT_DAY());
				((TextView) holder.getView(R.id.tv_bankName)).setText(""+bean.getShort_cn_name());
			}
		}
		
	}
	
}
