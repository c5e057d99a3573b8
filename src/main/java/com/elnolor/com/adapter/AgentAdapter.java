/*
 * Lists agent entries in a RecyclerView, with an optional footer after the last entry. A non-null
 * mEndView adds a TYPE_END slot at index mDataList.size(); that slot reuses the footer view and is
 * never bound. Each normal row binds no item data. It only wires buy_tv to the Callback, which
 * receives the row's AgentListBean and position.
 */
package com.elnolor.com.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.antbyte.mmsh.R;
import com.elnolor.com.model.VipBean;

import java.util.List;

public class AgentAdapter extends RecyclerView.Adapter<AgentAdapter.ViewHolder> {

    //普通布局
    public static final int TYPE_NORMAL = 1;
    //底部View
    public static final int TYPE_END = 0;
    List<VipBean.AgentListBean> mDataList;

    /**
     * Stored by setSelect but read by none of the methods shown.
     */
    private int mSelect;

    Callback mCallback;

    private View mEndView;

    public void setEndView(View mEndView) {
        this.mEndView = mEndView;
    }

    public void setSelect(int select) {
        mSelect = select;
    }

    public AgentAdapter(List<VipBean.AgentListBean> dataList, Callback mCallback) {
        this.mDataList = dataList;
        this.mCallback = mCallback;
    }

    @Override
    public int getItemViewType(int position) {
        if (mEndView == null) {
            return TYPE_NORMAL;
        }

        // With four entries and a footer, position 4 is TYPE_END.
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
            holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agent, parent, false);
        }
        ViewHolder vh = new ViewHolder(holder);
        return vh;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Footer slots have no bean, so binding returns before mDataList.get would go out of
        // range.
        if (getItemViewType(position) == TYPE_END) {
            return;
        }

        final VipBean.AgentListBean item = mDataList.get(position);

        // item and position are captured when the row is bound, and rebinding replaces the
        // listener.
        viewHolder.buy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.Call(item, position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // One extra slot only while mEndView is set.
        return mEndView == null ? mDataList.size() : mDataList.size() + 1;

    }

    public interface Callback {
        void Call(VipBean.AgentListBean item, int position);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        View buy_tv;


        public ViewHolder(View v) {
            super(v);
            view = v;
            buy_tv = view.findViewById(R.id.buy_tv);


        }

    }
}
