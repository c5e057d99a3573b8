/*
 * Shows request records in a RecyclerView, each with its role type, application time and a
 * coloured review status. An optional footer view, set through setEndView, adds one extra position
 * after the data. getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder all check
 * whether mEndView is set. The footer therefore sits at index mDataList.size() and is never bound
 * to a record.
 */
package com.elnolor.com.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.HotFixApplication;
import com.elnolor.com.model.RequestRecordBean;

import java.util.List;

public class RequestRecordAdapter extends RecyclerView.Adapter<RequestRecordAdapter.ViewHolder> {
    List<RequestRecordBean> mDataList;
    /**
     * 正常布局
     */
    public static final int TYPE_NORMAL = 1;
    /**
     * 最后一个的布局
     */
    public static final int TYPE_END = 0;
    /**
     * Null means no footer. Setting it does not notify the RecyclerView; the count and view-type
     * methods read it on each call.
     */
    private View mEndView;

    public RequestRecordAdapter(List<RequestRecordBean> dataList) {
        mDataList = dataList;
    }

    public void setEndView(View view) {
        mEndView = view;
    }

    @Override
    public int getItemViewType(int position) {
        if (mEndView == null) {
            return TYPE_NORMAL;
        }
        // With a footer and 3 records, positions 0 to 2 are records and position 3 is the footer.
        if (position == mDataList.size()) {
            return TYPE_END;
        }
        return TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The footer View itself is wrapped in the holder rather than inflated from a layout.
        if (mEndView != null && viewType == TYPE_END) {
            view = mEndView;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_request_record, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The footer holder has no record to show, so binding returns before reading mDataList,
        // whose size equals this position.
        if (getItemViewType(position) == TYPE_END) {
            return;
        }
        RequestRecordBean data = mDataList.get(position);
        holder.type_tv.setText(data.getRoleType());
        holder.date_tv.setText("申请时间："+data.getCreateDate());
        // Statuses other than 10A, 10B and 10C clear the text.
        switch (data.getStatus()) {
            case "10A":
                holder.state_tv.setText("审核中");
                // Colours come from the application-wide resources through HotFixApplication.mApp,
                // not from the holder's context.
                holder.state_tv.setTextColor(HotFixApplication.mApp.getResources().getColor(R.color.base_blue));
                break;
            case "10B":
                holder.state_tv.setText("审核拒绝");
                holder.state_tv.setTextColor(HotFixApplication.mApp.getResources().getColor(R.color.base_red_bg));
                break;
            case "10C":
                holder.state_tv.setText("审核成功");
                holder.state_tv.setTextColor(HotFixApplication.mApp.getResources().getColor(R.color.base_green));
                break;
            default:
                holder.state_tv.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer when it is present.
        return mEndView == null ? mDataList.size() : mDataList.size() + 1;

    }

    /**
     * Caches the three text views once per holder. For the footer holder the lookups run against
     * the footer view and are never used.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView type_tv;
        TextView date_tv;
        TextView state_tv;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            type_tv = this.view.findViewById(R.id.type_tv);
            date_tv = this.view.findViewById(R.id.date_tv);
            state_tv = this.view.findViewById(R.id.state_tv);
        }
    }

}
