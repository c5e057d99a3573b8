/*
 * Shows the customer's plans in a pull-to-refresh list, keeping only the status group chosen by
 * identify, and opens a plan's details on tap. initView inflates the layout and binds the adapter
 * to an empty jsonArray. It then calls initData, which wires the refresh and click listeners and
 * makes the first request. requestData sends the request through MyAsyncTask, and its callback
 * swaps in a new filtered jsonArray and notifies MyAdapter. jsonArray is the one piece of state
 * shared by that callback, the adapter and the click listener.
 */
package com.elnolor.com.pager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elnolor.com.activity.MyPlanDetailsActivity;
import com.elnolor.com.utils.CommonUtils;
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

public class PlanListPager extends BasePager {

	/**
	 * Selects which plan statuses are kept: 1 keeps 10A and 10B, 2 keeps 10D, 3 keeps 10C, 4 keeps
	 * 10E. Any other value leaves the list empty after each successful load.
	 */
	private final int identify;
	private FrameLayout fl_nodata;

	public PlanListPager(Context context, int identify) {
		super(context);
		this.identify = identify;
	}

	PullToRefreshListView pull_to_refresh_listview;
	private MyAdapter myAdapter;
	JSONArray jsonArray;

	@Override
	public View initView() {
		View root=LayoutInflater.from(context).inflate(R.layout.bind_card_list_pager, null);
		pull_to_refresh_listview = (PullToRefreshListView) root
				.findViewById(R.id.pull_to_refresh_listView);
		fl_nodata=(FrameLayout) root.findViewById(R.id.fl_nodata);
		// Starting with an empty array keeps getCount at zero until the first response arrives, so
		// the adapter can be attached before any data exists.
		jsonArray = new JSONArray();
		myAdapter = new MyAdapter();
		pull_to_refresh_listview.setAdapter(myAdapter);
		// initData must run after the list and adapter are set up, because it attaches listeners
		// to the list and requests data at once.
		initData();
		return root;
	}

	@Override
	public void initData() {
		pull_to_refresh_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull stamps the header with the current time and reloads the whole
						// list; there is no paging, and each refresh replaces the data.
						pull_to_refresh_listview.getLoadingLayoutProxy()
								.setLastUpdatedLabel(
										"上次刷新时间:"
												+ CommonUtils.getTime("HH:mm:ss"));
						// 刷新数据
						requestData();
					}
				});

		pull_to_refresh_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(context,MyPlanDetailsActivity.class);
						try {
							// The click position is one above the data index, so position-1 maps
							// back to jsonArray: the first plan arrives as position 1 and reads
							// index 0. If either key is missing, the exception is only logged and
							// the activity still starts without that extra.
							intent.putExtra("status", jsonArray.getJSONObject(position-1).getString("status"));
							intent.putExtra("planId", jsonArray.getJSONObject(position-1).getString("id"));
						} catch (JSONException e) {
							e.printStackTrace();
						}

						context.startActivity(intent);
					}
				});

		requestData();

	}

	void requestData() {

		HashMap<Integer, String> maps = new HashMap<Integer, String>();
		String customerNum = StorageCustomerInfoUtil.getInfo("customerNum",
				context);
		maps.put(0, "0700");
		maps.put(3, "190212");
		maps.put(42, customerNum);
		maps.put(59, Constant.VERSION);
		// The value for key 64 is computed from the map as filled so far, so this put must stay
		// after all the other fields.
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

						// The result callback closes the loading dialog shown before the request
						// and ends the refresh animation, whether or not the load succeeded.
						dialog.dismiss();
						pull_to_refresh_listview.onRefreshComplete();

						// An empty response keeps the previous list on screen and only shows a
						// toast.
						if (TextUtils.isEmpty(content)) {
							ViewUtils.makeToast(context, "网络异常", 1500);
							return;
						}

						try {
							JSONObject json = new JSONObject(content);
							String code39 = json.getString("39");
							// Only "00" under key 39 is handled as success; any other value shows
							// a retry toast and leaves the list unchanged, and a missing key 39
							// throws and is only logged.
							if (code39.equals("00")) {
								String code57 = json.optString("57");
								// Success with nothing under key 57 clears the list before the
								// toast, so plans from an earlier load disappear.
								if (TextUtils.isEmpty(code57)) {
									jsonArray = new JSONArray();
									myAdapter.notifyDataSetChanged();
									ViewUtils.makeToast(context,
											"没有计划",1500);
									return;
								}
								JSONArray array = new JSONArray(code57);
								// Results go into a fresh array that is swapped in whole. num
								// tracks the next free index so kept plans stay packed in server
								// order: with statuses 10A, 10C, 10B and identify 1, the first and
								// third plans land at indices 0 and 1.
								jsonArray = new JSONArray();
								if (identify ==1) {
									int num = 0;
									for (int i = 0; i < array.length(); i++) {
										String status = array.getJSONObject(i)
												.getString("status");
										
										if (status.equals("10B") || status.equals("10A")) {
										jsonArray.put(num,
												array.getJSONObject(i));
										
										num++;
										}
									}
								} else if (identify ==2) {
									int num = 0;
									for (int i = 0; i < array.length(); i++) {
										String status = array.getJSONObject(i)
												.getString("status");
										
										if (status.equals("10D")) {
											jsonArray.put(num,
													array.getJSONObject(i));
											num++;
										}
									}
								} else if (identify ==3) {
									int num = 0;
									for (int i = 0; i < array.length(); i++) {
										String status = array.getJSONObject(i)
												.getString("status");
										
										if (status.equals("10C")) {
											jsonArray.put(num,
													array.getJSONObject(i));
											num++;
										}
									}
								}else if (identify ==4) {
									int num = 0;
									for (int i = 0; i < array.length(); i++) {
										String status = array.getJSONObject(i)
												.getString("status");
										
										if (status.equals("10E")) {
											jsonArray.put(num,
													array.getJSONObject(i));
											num++;
										}
									}
								} 
								// One notify after filtering redraws the list from the new array.
								myAdapter.notifyDataSetChanged();
							} else {

								ViewUtils.makeToast(context, "失败，稍后重试",
										1500);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		asyncTask.execute(url);

	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return jsonArray.length();
		}

		@Override
		public Object getItem(int position) {
			// Returns null for an out-of-range position, since the JSONException is only logged.
			try {
				return jsonArray.get(position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// A recycled row is reused, and its fields are then set in turn for the new plan.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.my_plan_item, null);
			}

			TextView tv_plan = (TextView) view.findViewById(R.id.plan_tv);
			TextView tv_status = (TextView) view.findViewById(R.id.status_tv);
			TextView tv_time = (TextView) view.findViewById(R.id.time_tv);
			TextView tv_plan_amt = (TextView) view.findViewById(R.id.plan_amt);
			TextView tv_cb_amt = (TextView) view.findViewById(R.id.cb_amt);
			TextView tv_start_date = (TextView) view
					.findViewById(R.id.start_date);
			TextView tv_end_date = (TextView) view.findViewById(R.id.end_date);
			
			 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			try {
				JSONObject object = jsonArray.getJSONObject(position);
				// Only the first 8 characters of the id are shown, which assumes ids are at least
				// that long.
				tv_plan.setText("计划号："
						+ object.getString("id").substring(0, 8));
				String status = object.getString("status");
				// Known codes become labels; any other code, such as 10E kept by identify 4, is
				// shown as is.
				if (status.equals("10A")) {
					status = "未执行";
				} else if (status.equals("10B")) {
					status = "执行中";
				} else if (status.equals("10C")) {
					status = "暂停";
				} else if (status.equals("10D")) {
					status = "失败";
				}
				tv_status.setText("状态：" + status);
				
				String createTime = object.getString("createTime");
				// Each time value is itself a JSON string whose time member holds epoch
				// milliseconds, formatted with sdf in the device's time zone.
				JSONObject jTime=new JSONObject(createTime);
				tv_time.setText("创建时间：" + sdf.format(new Date(jTime.getLong("time"))));
				tv_plan_amt.setText("还款总金额：" + object.getString("planAmt"));
				tv_cb_amt.setText("预留总金额：" + object.getString("cbAmt"));
				JSONObject j=new JSONObject(object.getString("startTime"));
				tv_start_date.setText(sdf.format(new Date(j.getLong("time"))));
				JSONObject j1=new JSONObject(object.getString("endTime"));
				tv_end_date.setText(sdf.format(new Date(j1.getLong("time"))));

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return view;
		}

	}
}
