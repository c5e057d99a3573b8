/*
 * Feeds a JSONArray of payment codes to a ListView, reading each entry directly from the array
 * when its row is drawn.
 */
package com.elnolor.com.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.antbyte.mmsh.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 花呗收款码列表：每行一个码（终端号、SN 号）。
 */
public class HuabeiAdapter extends BaseAdapter {

	private final Context context;
	private final JSONArray list;

	public HuabeiAdapter(Context context, JSONArray list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when the entry at that position is not a JSON object.
		return list.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Inflated against parent without attaching, so the row keeps its layout params and
			// the ListView attaches it itself.
			view = LayoutInflater.from(context).inflate(R.layout.item_huabei, parent, false);
		}
		// A missing key leaves only the label text, because optString falls back to an empty
		// value.
		JSONObject item = list.optJSONObject(position);
		((TextView) view.findViewById(R.id.tv_terminalNo)).setText("终端号：" + item.optString("terminalNo"));
		((TextView) view.findViewById(R.id.tv_snNo)).setText("SN：" + item.optString("snNo"));
		return view;
	}
}
