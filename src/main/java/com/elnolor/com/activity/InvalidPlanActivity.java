/*
 * Lists the customer's plans whose status is 10C or 10D, taken from a query that runs each time
 * the screen resumes. cardArray is the shared state. The response callback replaces it with the
 * filtered plans, and both the adapter and the click handler read it by position. Tapping a row
 * opens MyPlanDetailsActivity with that plan's status and id.
 */
package com.elnolor.com.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvalidPlanActivity extends BaseActivity {

	ListView list_lv;
	MyAdapter myAdapter;
	/**
	 * Holds only the filtered plans. Each response assigns a new array, and the adapter reads this
	 * field on every call, so notifyDataSetChanged picks up the new array.
	 */
	JSONArray cardArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invalid_plan);
		TextView tv_title_des = (TextView) findViewById(R.id.tv_title_des);
		tv_title_des.setText("无效计划");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		list_lv = (ListView) findViewById(R.id.list_lv);
		// Starts empty so the adapter reports zero rows until the first response arrives.
		cardArray = new JSONArray();
		myAdapter = new MyAdapter();
		list_lv.setAdapter(myAdapter);

		list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// If the lookup fails, the details screen still starts, but without the status and
				// planId extras.
				Intent intent = new Intent(context, MyPlanDetailsActivity.class);
				try {
					intent.putExtra("status", cardArray.getJSONObject(position).getString("status"));
					intent.putExtra("planId", cardArray.getJSONObject(position).getString("id"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				startActivity(intent);
			}
		});
	}

	/**
	 * The query runs on every resume, not in onCreate, so the list refreshes after returning from
	 * the details screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		requestData();
	}

	void requestData() {
		HashMap<Integer, String> parMap = new HashMap<Integer, String>();
		String cardNum = StorageCustomerInfoUtil.getInfo("customerNum",
				context);
		parMap.put(0, "0700");
		parMap.put(3, "190212");
		// The stored customer number is sent as field 42.
		parMap.put(42, cardNum);
		parMap.put(59, Constant.VERSION);
		// The MAC over fields 0, 3, 42 and 59 is added last so that it covers every other entry.
		parMap.put(64, Constant.getMacData(parMap));
		final Dialog pickViewDialog = ViewUtils.createLoadingDialog(context,
				"正在查询。。。。", true);
		MyAsyncTask myAsyncTask = new MyAsyncTask(
				new MyAsyncTask.LoadResourceCall() {

					@Override
					public void isLoadingContent() {
						pickViewDialog.show();
					}

					@Override
					public void isLoadedContent(String res) {
						pickViewDialog.dismiss();
						// An empty response is treated as a network failure, and the current list
						// is left as it is.
						if (TextUtils.isEmpty(res)) {
							ViewUtils.makeToast(context,
									"网络异常", 1500);
							return;
						}
						try {
							JSONObject raw_result = new JSONObject(res);// 返回结果
							if (raw_result.getString("39").equals("00")) {

								// optString returns "" for a missing key, so an absent field 57
								// takes the "no plans" path and clears the list.
								String planList = raw_result.optString("57");

								if (TextUtils.isEmpty(planList)) {
									ViewUtils.makeToast(context, "没有计划", 1500);
									cardArray = new JSONArray();
									myAdapter.notifyDataSetChanged();
									return;
								}
								JSONArray dataArray = new JSONArray(planList);
								cardArray = new JSONArray();
								// j counts only the kept plans so they are packed without gaps.
								// For statuses 10A, 10C, 10B, 10D, indexes 0 and 1 end up holding
								// the 10C and 10D plans.
								int j = 0;
								// only paused (10C) and failed (10D) plans are listed
								for (int i = 0; i < dataArray.length(); i++) {
									String status = dataArray.getJSONObject(i)
											.getString("status");
									if (status.equals("10C")||status.equals("10D")) {
										cardArray.put(j,dataArray.getJSONObject(i));
										j++;
									}
								}
								myAdapter.notifyDataSetChanged();

							}else {
								// Any result code other than "00" shows a generic retry message
								// and keeps the current list.
								ViewUtils.makeToast(context, "失败，稍后重试", 1500);
							}
						} catch (JSONException e) {
							// Parse errors are only logged; the user sees no message.
							e.printStackTrace();
						}
					}
				});
		myAsyncTask.execute(new String[] { Constant
				.getUrl(parMap) });
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cardArray.length();
		}

		@Override
		public Object getItem(int position) {
			try {
				return cardArray.get(position);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, but every child view is looked up again on each call because no
			// holder is kept.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.my_plan_item, null);
			}
			TextView planTv = (TextView) convertView.findViewById(R.id.plan_tv);
			TextView statusTv = (TextView) convertView.findViewById(R.id.status_tv);
			TextView timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			TextView planAmtTv = (TextView) convertView.findViewById(R.id.plan_amt);
			TextView cbAmtTv = (TextView) convertView.findViewById(R.id.cb_amt);
			TextView startDateTv = (TextView) convertView.findViewById(R.id.start_date);
			TextView endDateTv = (TextView) convertView.findViewById(R.id.end_date);


			// A new formatter is built for each row; the pattern gives values such as 2020-01-05
			// 14:30:00.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			try {
				JSONObject planJsonObject = cardArray.getJSONObject(position);

				// The id must be at least 8 characters long, since substring(0,8) throws otherwise
				// and that exception is not caught here.
				planTv.setText("计划号：" + planJsonObject.getString("id").substring(0,8));
				String status = planJsonObject.getString("status");
				// Maps the four known codes to labels; any other code is shown as it is.
				if (status.equals("10A")) {
					status = "未执行";
				}else if (status.equals("10B")) {
					status = "执行中";
				}else if (status.equals("10C")) {
					status = "暂停";
				}else if (status.equals("10D")) {
					status = "失败";
				}
				statusTv.setText("状态：" + status);
				String createTime = planJsonObject.getString("createTime");
				// createTime arrives as a JSON object string whose "time" field is epoch
				// milliseconds, turned into a Date for formatting; startTime and endTime below use
				// the same shape.
				JSONObject timeJsonObject = new JSONObject(createTime);
				long time = timeJsonObject.getLong("time");
				timeTv.setText("创建时间："+simpleDateFormat.format(new Date(time)));
				planAmtTv.setText("计划总金额：" + planJsonObject.getString("planAmt"));
				cbAmtTv.setText("预留总金额：" + planJsonObject.getString("cbAmt"));

				String startTime = planJsonObject.getString("startTime");
				JSONObject startTimeJSONObject = new JSONObject(startTime);
				long startTime2 = startTimeJSONObject.getLong("time");
				startDateTv.setText(simpleDateFormat.format(new Date(startTime2)));

				String endTime = planJsonObject.getString("endTime");
				JSONObject endTimeJSONObject = new JSONObject(endTime);
				long endTime2 = endTimeJSONObject.getLong("time");
				endDateTv.setText(simpleDateFormat.format(new Date(endTime2)));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}
}
