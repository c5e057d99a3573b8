/*
 * Fills a RecyclerView with location entries, one item_location_popup row per MyLiveBean showing
 * its message text, with no footer slot. When a listener is given, tapping a row reports the row
 * view, its bean and its position.
 */
package com.elnolor.com.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.model.MyLiveBean;

import java.util.List;

/**
 * 功能:定位
 */
public class LocationPopupAdapter extends RecyclerView.Adapter<LocationPopupAdapter.ViewHolder> {

    List<MyLiveBean> mDataList;

    private OnItemClickListener mListener;

    public LocationPopupAdapter(List<MyLiveBean> list, OnItemClickListener listener) {
        mDataList = list;
        mListener=listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_popup, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MyLiveBean data = mDataList.get(position);
        holder.locationTv.setText(data.getMessage());
        // With a null listener no click handler is attached, so rows ignore taps.
        if (mListener!=null){
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the bean and position captured when this row was bound.
                    mListener.onClick(holder.view,data,position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {

        // The count is exactly the list size because this adapter has no footer slot.
        return mDataList.size() ;

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView locationTv;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            locationTv = (TextView) view.findViewById(R.id.location_tv);
        }
    }
}
