/*
 * Shows the items of one plan, whose id comes from the "planId" intent extra, and lets the user
 * toggle, delete or re-run it. Every server call has the same shape: fill a map keyed by field
 * number, add field 64 from Constant.getMacData over that map, build a URL with Constant.getUrl,
 * run it through MyAsyncTask, and treat "00" in reply field "39" as success. requestData appends
 * to the shared lists field that MyAdapter renders. The status field tracks the plan state across
 * toggles. Tapping an item in state "10C" goes through restart. A successful delete or restart
 * closes the screen.
 */
package com.elnolor.com.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.model.CardPlanList;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.ViewUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPlanDetailsActivity extends BaseActivity
{

	ListView list_lv;
	Button btn, delete_btn;
	/**
	 * Plan state taken from the "status" extra, which must be present because onCreate calls
	 * equals on it; a successful toggle swaps it between "10C" and "10B".
	 */
	String status;
	/**
	 * Rows shown by MyAdapter, appended in the order the reply array lists them.
	 */
	List<CardPlanList> lists;
	MyAdapter myAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_plan_details);
		((TextView) findViewById(R.id.tv_title_des)).setText("计划详情");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {   //返回按钮
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		list_lv = (ListView) findViewById(R.id.list_lv);
		btn = (Button) findViewById(R.id.btn);
		btn.setVisibility(View.VISIBLE);
		delete_btn = (Button) findViewById(R.id.delete_btn);
		delete_btn.setVisibility(View.VISIBLE);
		status = getIntent().getStringExtra("status");  //计划状态
		if (status.equals("10C")) {   //当status = 10C 按钮灰
			btn.setFocusable(false);
			btn.setText("计划禁用中");
			btn.setBackgroundColor(getResources().getColor(R.color.grey_bg));
			btn.setClickable(false);
		}
		btn.setOnClickListener(new View.OnClickListener() {   //启用和取消按钮的点击事件

			@Override
			public void onClick(View v) {
				// Shown from isLoadingContent and dismissed as soon as any reply, empty or not,
				// arrives.
				final Dialog dialog = ViewUtils.createLoadingDialog(context, "请求中。。。。", true);
				Map<Integer, String> map = new HashMap<>();
				map.put(0, "0700");
				map.put(3, "190214");
				map.put(59, Constant.VERSION);
				// Field 7 is chosen from the state held now: a plan at "10C" sends "1", and any
				// other state sends "0".
				if (status.equals("10C")) {
					map.put(7,"1");
				}else {
					map.put(7, "0");
				}
				//0表示取消，1表示启用

				map.put(8, getIntent().getStringExtra("planId"));    //　交易字段　８　计划编号
				// Field 64 is computed from the map as it stands here, so it must be the last
				// field added before the URL is built.
				map.put(64, Constant.getMacData(map));
				String url = Constant.getUrl(map);
				new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

					@Override
					public void isLoadingContent() {
						dialog.show();
					}

					@Override
					public void isLoadedContent(String content) {
						dialog.dismiss();
						if (TextUtils.isEmpty(content)) {   //返回数据内容是空
							ViewUtils.makeToast(context, "网络异常", 1500);
							return;
						} else {
							try {
								JSONObject jsonObject = new JSONObject(content);
								// Button text, colour and the status field change together, so the
								// next tap sends the opposite field 7 value; for example, after
								// enabling from "10C", status becomes "10B" and the next tap sends
								// "0".
								if (jsonObject.getString("39").equals("00")) {   //39返回00表示成功
									if (status.equals("10C")) {
										ViewUtils.makeToast(context, "启用成功", 1500);
										btn.setText("取消计划");
										btn.setBackgroundColor(getResources().getColor(R.color.background));
										status = "10B";
									} else {
										ViewUtils.makeToast(context, "取消成功", 1500);
										btn.setText("启用计划");
										btn.setBackgroundColor(getResources().getColor(R.color.grey_bg));
										status = "10C";
									}
								} else {
									// Any code other than "00" is shown to the user as-is.
									ViewUtils.makeToast(context, jsonObject.getString("39"), 1500);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								ViewUtils.makeToast(context, "失败，稍后重试", 1500);
							}
						}
					}
				}).execute(url);
			}
		});
		lists = new ArrayList<>();
		myAdapter = new MyAdapter();
		list_lv.setAdapter(myAdapter);
		// Only items whose status is "10C" react to a tap, and they pass their own item id, not
		// the plan id, to restart.
		list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				if (lists.get(position).getStatus().equals("10C")) {
					restart(lists.get(position).getPlanItemId());
				}
			}
		});
		delete_btn.setOnClickListener(new View.OnClickListener() {    //删除按钮

			@Override
			public void onClick(View v) {
				// The request is sent only after confirmation; the negative button has no listener
				// and just closes the dialog.
				new AlertDialog.Builder(context).setTitle("提示").setMessage("是否删除计划，计划删除将无法恢复")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Map<Integer, String> map = new HashMap<>();
								map.put(0, "0700");
								map.put(3, "390002");    //　交易字段　３　删除计划
								String customerNum = StorageCustomerInfoUtil
										.getInfo("customerNum", context);
								map.put(8, getIntent().getStringExtra("planId"));  //　交易字段　８　计划编号
								map.put(42, customerNum);      //交易字段　４２　商户编号
								map.put(59, Constant.VERSION);
								map.put(64, Constant.getMacData(map));
								String url = Constant.getUrl(map);
								new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

									// Deletion shows no loading dialog, so there is nothing to do
									// before the request runs.
									@Override
									public void isLoadingContent() {
									}

									@Override
									public void isLoadedContent(String content) {
										if (TextUtils.isEmpty(content)) {
											ViewUtils.makeToast(context, "网络异常", 1500);
										} else {
											try {
												JSONObject jsonObject = new JSONObject(content);
												if (jsonObject.get("39").equals("00")) {    //返回成功
													ViewUtils.makeToast(context, "删除成功", 1500);
													// The plan no longer exists on success, so the
													// screen closes instead of refreshing.
													finish();
												} else {
													ViewUtils.makeToast(context, "删除失败", 1500);
												}
											} catch (JSONException e) {
												e.printStackTrace();
												ViewUtils.makeToast(context, "删除失败", 1500);
											}
										}
									}
								}).execute(url);
							}
						}).setNegativeButton("取消", null).show();
			}
		});
		requestData();   //刷新数据
	}

	/**
	 * Re-runs one failed plan item after the user confirms. Unlike the other requests, it sends
	 * the merchant number as field 42 and the item id as field 45 instead of the plan id as field
	 * 8. On success it closes the screen.
	 */
	void restart(final String planItemId) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage("是否重新执行计划？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Map<Integer, String> map = new HashMap<>();
						map.put(0, "0700");
						map.put(3, "191200");
						String customerNum = StorageCustomerInfoUtil
								.getInfo("customerNum", context);
						map.put(42, customerNum);
						map.put(45, planItemId);
						map.put(59, Constant.VERSION);
						map.put(64, Constant.getMacData(map));
						String url = Constant.getUrl(map);
						new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

							@Override
							public void isLoadingContent() {

							}

							@Override
							public void isLoadedContent(String content) {
								if (TextUtils.isEmpty(content)) {
									ViewUtils.makeToast(context, "网络异常", 1500);
								} else {
									try {
										JSONObject jsonObject = new JSONObject(content);
										if (jsonObject.get("39").equals("00")) {
											ViewUtils.makeToast(context, "成功", 1500);
											finish();
										} else {
											ViewUtils.makeToast(context, "失败", 1500);
										}
									} catch (JSONException e) {
										e.printStackTrace();
										ViewUtils.makeToast(context, "失败", 1500);
									}

								}
							}
						}).execute(url);
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Loads the plan's items and appends one CardPlanList to lists for each element of the array
	 * carried as a string in reply field "57", then refreshes the list.
	 */
	void requestData() {
		Map<Integer, String> map = new HashMap<>();
		map.put(0, "0700");
		map.put(3, "190213");        //　交易字段　３　　查询计划
		map.put(8, getIntent().getStringExtra("planId"));    //　交易字段　８　计划编号
		map.put(59, Constant.VERSION);
		map.put(64, Constant.getMacData(map));
		final Dialog dialog = ViewUtils.createLoadingDialog(context, "正在查询。。。。",
				true);
		String url = Constant.getUrl(map);
		new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

			@Override
			public void isLoadingContent() {
				dialog.show();
			}

			@Override
			public void isLoadedContent(String content) {
				dialog.dismiss();
				if (TextUtils.isEmpty(content)) {
					ViewUtils.makeToast(context, "网络异常", 1500);
				} else {
					try {
						JSONObject jsonObject = new JSONObject(content);
						if (jsonObject.getString("39").equals("00")) {    //返回成功
							// optString yields an empty string when field "57" is absent, so a
							// missing field reaches the no-details message instead of throwing.
							String result = jsonObject.optString("57");
							if (TextUtils.isEmpty(result)) {
								ViewUtils.makeToast(context, "没有计划详情", 1500);
							} else {
								JSONArray jsonArray = new JSONArray(result);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = jsonArray.getJSONObject(i);
									CardPlanList cardPlanList = new CardPlanList();
									// BigDecimal keeps amounts exact; for example, money "100.00"
									// and toMoney "99.40" give a fee of 0.60.
									BigDecimal fromMoney = new BigDecimal(object.getString("money"));
									BigDecimal toMoney = new BigDecimal(object.getString("toMoney"));
									cardPlanList.setFromMoney(fromMoney);    //消费金额
									cardPlanList.setToMoney(toMoney);		//入账金额
									cardPlanList.setPayFee(fromMoney.subtract(toMoney));    //计算手续费
									cardPlanList.setFromCard(object.getString("fromIncreaseId"));   //消费卡
									cardPlanList.setToCard(object.getString("toIncreaseId"));   //入账卡
									// planTime is itself a JSON string holding an object, so it is
									// parsed again to read the millisecond "time" value that
									// getView passes to Date.
									cardPlanList.setPlanTime(new JSONObject(object.getString("planTime")).getLong("time"));
									cardPlanList.setStatus(object.getString("status"));  //状态码
									cardPlanList.setPlanItemId(object.getString("id"));      //计划明细编号
									lists.add(cardPlanList);
								}
								// Refreshed once, after the whole array is parsed.
								myAdapter.notifyDataSetChanged();
							}
						} else {
							ViewUtils.makeToast(context, "失败，稍后重试", 1500);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Items parsed before a bad element stay in lists, so the refresh here
						// still shows them.
						myAdapter.notifyDataSetChanged();
						ViewUtils.makeToast(context, "失败，稍后重试", 1500);
					}
				}
			}
		}).execute(url);
	}

	/**
	 * Builds one row per entry of lists, reading each CardPlanList that requestData built.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated only when no recycled view is offered; the child views are looked
			// up again on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.yulan_plan_item, null);
			}
			TextView date_tv = (TextView) convertView
					.findViewById(R.id.date_tv);
			TextView money_tv = (TextView) convertView
					.findViewById(R.id.money_tv);
			TextView card_tv = (TextView) convertView
					.findViewById(R.id.card_tv);
			TextView money2_tv = (TextView) convertView
					.findViewById(R.id.money2_tv);
			TextView card2_tv = (TextView) convertView
					.findViewById(R.id.card2_tv);
			TextView payFee_tv = (TextView) convertView
					.findViewById(R.id.payFee_tv);
			TextView status_tv = (TextView) convertView
					.findViewById(R.id.status_tv);
			status_tv.setVisibility(View.VISIBLE);
			CardPlanList cardPlanList = lists.get(position);
			money_tv.setText("消费金额：" + cardPlanList.getFromMoney().toString());
			card_tv.setText("消费卡：" + cardPlanList.getFromCard());
			money2_tv.setText("入账金额：" + cardPlanList.getToMoney().toString());
			card2_tv.setText("入账卡号：" + cardPlanList.getToCard());
			payFee_tv.setText("手续费：" + cardPlanList.getPayFee());
			// Only the day is shown; the time of day in planTime is dropped.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");

			date_tv.setText(simpleDateFormat.format(new Date(cardPlanList.getPlanTime())));
			// Status codes become labels: "10A" is 未执行, "10B" is 成功, and "10C" and "10D" are both
			// 失败; any other code is shown unchanged.
			String str = cardPlanList.getStatus();
			if (str.equals("10A")) {
				str = "未执行";
			} else if (str.equals("10B")) {
				str = "成功";
			} else if (str.equals("10D") || str.equals("10C")) {
				str = "失败";
			}
			status_tv.setText(str);
			return convertView;
		}

	}
}
