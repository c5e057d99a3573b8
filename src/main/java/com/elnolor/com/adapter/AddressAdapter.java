/*
 * Lists shipping addresses in a RecyclerView, with an optional footer after the last address. The
 * footer logic is the same as in the other adapters: a non-null mEndView adds one slot at index
 * mDataList.size(), typed TYPE_END, which reuses that view and is never bound. Each normal row
 * shows the recipient, address and phone, and marks morenTv as selected for the default address.
 * Clicks on the row or its three action views are forwarded to the AddressCall listener, which
 * does the actual work.
 */
package com.elnolor.com.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.model.AddressBean;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

    //普通布局
    public static final int TYPE_NORMAL = 1;
    //底部View
    public static final int TYPE_END = 0;
    List<AddressBean> mDataList;

    private View mEndView;
    /**
     * Required, since every bound row calls it on click without a null check.
     */
    private AddressCall mListener;

    public void setEndView(View mEndView) {
        this.mEndView = mEndView;
    }

    public AddressAdapter(List<AddressBean> dataList, AddressCall mListener) {
        this.mDataList = dataList;
        this.mListener = mListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (mEndView == null) {
            return TYPE_NORMAL;
        }

        // For example, with two addresses and a footer, position 2 is TYPE_END and positions 0 and
        // 1 are rows.
        if (position == mDataList.size()) {
            return TYPE_END;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View holder = null;
        if (mEndView != null && viewType == TYPE_END) {
            holder = mEndView;
        } else {
            holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
        }
        ViewHolder vh = new ViewHolder(holder);
        return vh;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Footer slots have no AddressBean, so binding stops before mDataList.get, which would be
        // out of range.
        if (getItemViewType(position) == TYPE_END) {
            return;
        }

        final AddressBean item = mDataList.get(position);
        viewHolder.userTv.setText("收货人：" + item.getRealName());
        viewHolder.addressTv.setText(item.getDetailAddress());
        viewHolder.phoneTv.setText(item.getContactPhone());
        // getIsDefault must be non-null, since equals is called on it; only "1" marks the default.
        if (item.getIsDefault().equals("1")) {
            viewHolder.morenTv.setSelected(true);
        } else {
            viewHolder.morenTv.setSelected(false);
        }
        // Listeners capture item and position at bind time, and rebinding a recycled holder
        // replaces them.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onViewCall(item, position);
            }
        });

        viewHolder.morenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onMorenCall(item, position);
            }
        });
        viewHolder.bianjiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onBianjiCall(item, position);
            }
        });
        viewHolder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onDeleteCall(item, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts one extra slot only while the footer is set, matching getItemViewType.
        return mEndView == null ? mDataList.size() : mDataList.size() + 1;

    }

    /**
     * Each callback gets the bound AddressBean and its adapter position. onViewCall fires from the
     * whole row, onMorenCall from morenTv, onBianjiCall from bianjiTv and onDeleteCall from
     * deleteTv.
     */
    public interface AddressCall {

        void onViewCall(AddressBean bean, int position);

        void onMorenCall(AddressBean bean, int position);

        void onBianjiCall(AddressBean bean, int position);

        void onDeleteCall(AddressBean bean, int position);

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView userTv;
        TextView phoneTv;
        TextView morenTv;
        TextView addressTv;
        TextView bianjiTv;
        TextView deleteTv;

        public ViewHolder(View v) {
            super(v);
            view = v;
            userTv = (TextView) view.findViewById(R.id.user_tv);
            phoneTv = (TextView) view.findViewById(R.id.phone_tv);
            morenTv = (TextView) view.findViewById(R.id.moren_tv);
            addressTv = (TextView) view.findViewById(R.id.address_tv);
            bianjiTv = (TextView) view.findViewById(R.id.bianji_tv);
            deleteTv = (TextView) view.findViewById(R.id.delete_tv);
        }

    }
}
