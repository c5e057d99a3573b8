/*
 * Adapter that turns a JSONArray of money records into list rows showing a date, an amount and a
 * type label. Each row's date comes from the record's "createTime", which is itself JSON text
 * whose "time" is a millisecond count formatted as yyyy-MM-dd. The label is picked from
 * "moneyType", and for "10B" records also from "status".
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

public class LirunAdapter extends BaseAdapter{
	
	Context context;
	/**
	 * The constructor keeps the caller's array itself, so row positions match the array the caller
	 * indexes.
	 */
	JSONArray list;
	public LirunAdapter(Context context,JSONArray list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.length();
	}

	@Override
	public Object getItem(int position) { 
		try {
			// JSONArray.get throws JSONException for an index with no value, which ends up
			// returning null here.
			return list.get(position);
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		if(convertView==null){
			// A new row is inflated only when no recycled view is given, so a reused row keeps the
			// old text in any view this pass leaves unset.
			convertView = LayoutInflater.from(context).inflate(R.layout.lirun_item, null);
		}
		TextView lirunData = (TextView) convertView.findViewById(R.id.lirun_data);
		TextView lirunAmount = (TextView) convertView.findViewById(R.id.lirun_amout);
		TextView lirunType = (TextView) convertView.findViewById(R.id.lirun_type);
		try {
			JSONObject json = list.getJSONObject(position);
			String time = json.getString("createTime");
			
			JSONObject josnTime = new JSONObject(time);
			Long lon = josnTime.getLong("time");
			String result = new SimpleDateFormat("yyyy-MM-dd").format(lon);
			lirunData.setText(result);
			String money = json.getString("trxAmt");
			lirunAmount.setText(money); 
			String moneytype = json.getString("moneyType");
			String status = json.getString("status");
			// A "10B" record with a status other than 10A, 10B or 10C, or any other moneyType,
			// leaves lirunType unchanged.
			if(moneytype.equals("10A")){
				lirunType.setText("分润");
			}else if(moneytype.equals("10B")){
				if(status.equals("10A")){
					lirunType.setText("提现失败");
				}else if(status.equals("10C")){
					lirunType.setText("提现成功");
				}else if(status.equals("10B")){
					lirunType.setText("提现中");
				}
			}else if(moneytype.equals("10C")){
				lirunType.setText("返佣");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
