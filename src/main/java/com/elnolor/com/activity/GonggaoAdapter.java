/*
 * Supplies rows for a list of notices, each showing a title, a date and an unread marker, from a
 * list the caller passes in. Rows are recycled through a ViewHolder kept in each view's tag, so
 * each view is looked up only once when the row is inflated.
 */
package com.elnolor.com.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.StringUtil;

import java.util.List;

public class GonggaoAdapter extends BaseAdapter {
	private Context context;

	private List<Gonggao> list;

	public GonggaoAdapter(Context c, List<Gonggao> l) {
		this.context = c;
		list = l;
	}

	/**
	 * Swaps the list reference only and does not call notifyDataSetChanged, so the caller must
	 * refresh the list view.
	 */
	public void setListData(List<Gonggao> l) {
		list = l;
	}

	@Override
	public int getCount() {

		// A null list makes this throw.
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int positioni, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_notification, null);
			holder.mTv_name = (TextView) view.findViewById(R.id.tv_title);
			holder.time = (TextView) view.findViewById(R.id.tv_date);
			holder.no_read = (ImageView) view.findViewById(R.id.no_read);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Gonggao g = list.get(positioni);
		final int position = positioni;
		 holder.time.setText(g.getTime());

		holder.mTv_name.setText(g.getTitle());
		// The marker shows only when the read flag is exactly "0"; an empty or null flag, or any
		// other value, hides it. Both branches set visibility because a recycled row may still
		// carry the previous row's state.
		if (!StringUtil.isEmpty(list.get(position).getRead())) {
			if (list.get(position).getRead().equals("0")) {
				holder.no_read.setVisibility(View.VISIBLE);

			} else {
				holder.no_read.setVisibility(View.GONE);
			}
		} else {
			holder.no_read.setVisibility(View.GONE);
		}
		return view;
	}

	private class ViewHolder {
		private ImageView no_read;
		private TextView time;
		private TextView mTv_name;
	}

}
