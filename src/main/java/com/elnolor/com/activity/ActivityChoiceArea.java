/*
 * Walks the user through picking a province, then a city, then a merchant, and returns the picks
 * to the caller through setResult. Each list is fetched from the server and shown in the same
 * ListView. requestData fills the province list (id "0") and then the city list, and
 * requestIndustry fills the merchant list. The shared counter flag tracks the step: onItemClick
 * raises it before each request, and the callbacks lower or reset it when a request fails. Clicks
 * are detached on each pick and reattached in each callback, so a second tap cannot start a
 * request while one is running. With onlyMer set, the province and city come in through the intent
 * and only the merchant list is fetched.
 */
package com.elnolor.com.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.model.Area;
import com.elnolor.com.model.ChannelBean;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityChoiceArea extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	ListView lv_list;
	private MyAdapter myAdapter;
	private List<Area> areaList = new ArrayList<Area>();
	/**
	 * Step counter: 0 while provinces are listed, 1 after a province is picked and its cities
	 * load, and 2 after a city is picked and its merchants load. Reaching 3 ends the activity with
	 * the result.
	 */
	private int flag = 0;
	private String acqCode;
	ChannelBean.Channel channel;
	private String selectPriId;
	private String selectCityId;
	private String selectMerNo;
	/**
	 * Picks collected under the keys "province", "city" and "mer". The caller receives this map as
	 * the "data" extra.
	 */
	private HashMap<String, Area> selectedArea = new HashMap<String, Area>();
	/**
	 * In onlyMer mode this holds the province/city map passed in as the "area" extra. The chosen
	 * merchant is added under "mer" and the map is returned.
	 */
	private HashMap<String, Area> map = new HashMap<String, Area>();
	private String number;
	private boolean onlyMer;
	/**
	 * When true, a successful city pick sends the raw merchant JSON back to the caller instead of
	 * listing the merchants.
	 */
	private boolean onlyP_C = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_name_list);
		this.acqCode = getIntent().getStringExtra("acqCode");
		this.number = getIntent().getStringExtra("number");
		this.onlyMer = getIntent().getBooleanExtra("onlyMer", false);
		onlyP_C = getIntent().getBooleanExtra("onlyP_C", false);
		channel = (ChannelBean.Channel) getIntent().getSerializableExtra("channel");
		findViewById(R.id.ll_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title_des)).setText("选择商户");
		lv_list = (ListView) findViewById(R.id.lv_banklist);
		myAdapter = new MyAdapter();
		// onlyMer skips the province and city steps, so the "area" extra must hold both "province"
		// and "city" entries for the getId calls to succeed.
		if (onlyMer) {
			map = (HashMap<String, Area>) getIntent().getSerializableExtra(
					"area");
			requestIndustry(map.get("province").getId(), map.get("city")
					.getId());
		} else {
			// Id "0" requests the top-level list, the provinces, and requestData attaches the
			// adapter only for this id.
			requestData("0");
		}

	}

	/**
	 * Serves both area rows and merchant rows, since both are stored as Area with the label in
	 * divisionName.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return areaList.size();
		}

		@Override
		public Object getItem(int position) {
			return areaList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the ListView offers one and inflates a new row only
			// otherwise.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						android.R.layout.simple_list_item_1, null);
			}
			((TextView) convertView.findViewById(android.R.id.text1))
					.setText(areaList.get(position).getDivisionName());
			return convertView;
		}
	}

	void requestData(final String id) {
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		map.put(0, "0700");
		map.put(3, "490004");
		map.put(33, acqCode);
		map.put(41, id);
		map.put(59, Constant.VERSION);
		// Field 64 is computed by Constant.getMacData from the fields already in the map, so it
		// has to be added last.
		map.put(64, Constant.getMacData(map));
		final String url = Constant.getUrl(map);
		new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

			@Override
			public void isLoadingContent() {
			}

			@Override
			public void isLoadedContent(String result) {
				// 无论成败都恢复列表的点击；没有显示出城市时退回选省
				lv_list.setOnItemClickListener(ActivityChoiceArea.this);
				if (result == null) {
					// The list still shows what it showed before the request, which is the
					// provinces, so the step goes back to 0 to match.
					flag = 0;
					ViewUtils.makeToast(context, "数据异常", 1000);
					return;
				}
				try {
					JSONObject object = new JSONObject(result);
					String res = (String) object.get("39");
					// Field 39 carries the result code, and "00" means success; any other code
					// becomes the toast text. On success, field 38 holds the items as a JSON array
					// string.
					if ("00".equals(res)) {
						String str = object.getString("38");
						JSONArray areaArray = new JSONArray(str);
						if (areaArray.length() > 0) {
							List<Area> list = new ArrayList<Area>();
							for (int i = 0; i < areaArray.length(); i++) {
								Area area = new Area();
								JSONObject json = areaArray.getJSONObject(i);
								area.setId(json.getString("id"));
								area.setDivisionName(json
										.getString("divisionName"));
								list.add(area);
							}
							// Items are parsed into a temporary list first, so a JSONException
							// partway through leaves the shown list untouched.
							areaList.clear();
							areaList.addAll(list);
							// The first call (id "0") attaches the adapter; later calls only
							// refresh it, because it is already attached.
							if (id.equals("0")) {
								lv_list.setAdapter(myAdapter);
							} else {
								myAdapter.notifyDataSetChanged();
							}

						} else {
							// An empty array keeps the provinces on screen, so the step returns to
							// 0 without a message.
							flag = 0;
						}
					} else {
						flag = 0;
						ViewUtils.makeToast(context, res, 1500);
					}
				} catch (JSONException e) {
					flag = 0;
					e.printStackTrace();
				}
			}
		}).execute(url);
	}

	void requestIndustry(String province, String city) {
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		map.put(0, "0700");
		map.put(3, "490006");
		// Field 30 is the "bindid" extra, and the province and city ids go in fields 31 and 32.
		map.put(30, getIntent().getStringExtra("bindid"));
		map.put(31, province);
		map.put(32, city);
		map.put(33, acqCode);
		map.put(59, Constant.VERSION);
		map.put(64, Constant.getMacData(map));
		final Dialog dialog = ViewUtils.createLoadingDialog(context, "加载中...",
				true);
		final String url = Constant.getUrl(map);
		Log.d("-------------->", "url = " + url);
		new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

			@Override
			public void isLoadingContent() {
				dialog.show();

			}

			@Override
			public void isLoadedContent(String result) {
				dialog.dismiss();
				// 无论成败都恢复列表的点击；没有显示出商户时退回选市
				lv_list.setOnItemClickListener(ActivityChoiceArea.this);
				if (TextUtils.isEmpty(result)) {
					// A failure steps back one, from 2 to 1 when merchants for a city fail to
					// load, so the next tap is read as a city pick again.
					flag--;
					ViewUtils.makeToast(context, "提交失败,请重新提交", 1500);
					return;
				}
				try {
					JSONObject object = new JSONObject(result);
					System.out.println("-------------->" + object.toString());
					if (object.getString("39").equals("00")) {
						String str = object.getString("38");
						JSONArray areaArray = new JSONArray(str);
						if (areaArray.length() > 0) {
							// In this mode the merchants are not listed: the picked province and
							// city plus the raw array string go back to the caller and the
							// activity ends.
							if (onlyP_C) {
								Intent intent = new Intent();
								intent.putExtra("data", selectedArea);
								intent.putExtra("industry_JSON", str);
								setResult(RESULT_OK, intent);
								finish();
							} else {
								List<Area> list = new ArrayList<Area>();
								for (int i = 0; i < areaArray.length(); i++) {
									Area area = new Area();
									JSONObject json = areaArray.getJSONObject(i);
									// Merchant rows reuse Area, with acqMerchantNo as the id and
									// acqMerchantName as the label.
									area.setId(json.getString("acqMerchantNo"));
									area.setDivisionName(json
											.getString("acqMerchantName"));
									list.add(area);
								}
								areaList.clear();
								areaList.addAll(list);
								// In onlyMer mode requestData never ran, so the adapter is
								// attached here for the first time.
								if (onlyMer) {
									lv_list.setAdapter(myAdapter);
								} else {
									myAdapter.notifyDataSetChanged();
								}

							}
						} else {
							flag--;
							ViewUtils.makeToast(context, "此地区没有商户", 1500);
						}
					} else {
						flag--;
						ViewUtils.makeToast(context,
								"" + object.getString("39"), 1500);
					}
				} catch (JSONException e) {
					flag--;
					e.printStackTrace();
				}
			}
		}).execute(url);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Detached so that a second tap cannot start another request or finish twice; the request
		// callbacks reattach it.
		lv_list.setOnItemClickListener(null);
		Area area = areaList.get(position);
		if (onlyMer) {
			selectMerNo = area.getId();
			map.put("mer", area);
			Intent intent = new Intent();
			intent.putExtra("data", map);
			intent.putExtra("acqcode", acqCode);
			intent.putExtra("number", number);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			// Example: picking a province takes flag from 0 to 1 and loads its cities. A city pick
			// makes it 2 and loads merchants, and a merchant pick makes it 3 and returns.
			flag++;
			switch (flag) {
			case 1:// 传入省ID

				selectPriId = area.getId();
				selectedArea.put("province", area);
				requestData(area.getId());

				break;
			case 2:// 传入市ID
				selectCityId = area.getId();
				selectedArea.put("city", area);
				requestIndustry(selectPriId, selectCityId);
				break;
			case 3:// 传入商户Id
				selectMerNo = area.getId();
				Intent intent = new Intent();
				selectedArea.put("mer", area);
				// The caller gets the province, city and merchant under "data", plus the acqCode,
				// number and channel it passed in.
				intent.putExtra("data", selectedArea);
				intent.putExtra("acqcode", acqCode);
				intent.putExtra("number", number);
				intent.putExtra("channel", channel);
				setResult(RESULT_OK, intent);
				finish();
				break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat taps are ignored.
		if(CommonUtils.isFastDoubleClick()) return;
		switch (v.getId()) {
		case R.id.ll_back:
			ViewUtils.overridePendingTransitionBack(this);
			break;

		}

	}

}
