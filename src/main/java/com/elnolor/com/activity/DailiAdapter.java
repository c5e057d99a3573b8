/*
 * Adapts a JSONArray of income records to list rows. It keeps a reference to the array and reads
 * each record on demand in getView.
 */
package com.elnolor.com.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.antbyte.mmsh.R;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收支明细（分润、返佣）的行：日期、金额、类型。每条需有 CREATE_TIME（{"time":毫秒}）、TRX_AMT、MONEY_TYPE。
 */
public class DailiAdapter extends BaseAdapter {
	Context context;
	JSONArray list;

	public DailiAdapter(Context context, JSONArray list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.length();
	}

	@Override
	public Object getItem(int position) {
		return list.opt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the layout params of the row layout's root are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.lirun_item, null);
		}
		try {
			JSONObject json = list.getJSONObject(position);
			// CREATE_TIME is itself a JSON string such as {"time":<millis>}. It is parsed a second
			// time to get that millisecond count, which is then formatted as year-month-day.
			long time = new JSONObject(json.getString("CREATE_TIME")).getLong("time");
			((TextView) convertView.findViewById(R.id.lirun_data)).setText(new SimpleDateFormat("yyyy-MM-dd").format(time));
			((TextView) convertView.findViewById(R.id.lirun_amout)).setText(json.getString("TRX_AMT"));
			((TextView) convertView.findViewById(R.id.lirun_type)).setText("10C".equals(json.getString("MONEY_TYPE")) ? "返佣" : "分润");
		} catch (JSONException e) {
			// A malformed record stops filling the row partway, and the recycled view keeps
			// whatever text it already had.
			e.printStackTrace();
		}
		return convertView;
	}
}
