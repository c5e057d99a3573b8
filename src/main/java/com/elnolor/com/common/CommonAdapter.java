/*
 * Abstract list adapter that inflates one layout for every row through CommonViewHolder and leaves
 * filling in the row to subclasses. getView obtains a holder for the recycled or new row, then
 * passes it and the item at that position to convert.
 */
package com.elnolor.com.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas;
	protected LayoutInflater mInflater;
	protected int mLayoutResId;

	public CommonAdapter(Context context, List<T> mDatas, int layoutResId) {
		this.mContext = context;
		this.mDatas = mDatas;
		mLayoutResId = layoutResId;
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Only the list reference is swapped; the list view refreshes only after the caller notifies
	 * the adapter.
	 */
	public void setListData(List<T> mDatas){
		this.mDatas = mDatas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A row's id is simply its index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder viewHolder = CommonViewHolder.get(mContext, convertView, position, parent, mLayoutResId);
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	public abstract void convert(CommonViewHolder helper, T item);
}
