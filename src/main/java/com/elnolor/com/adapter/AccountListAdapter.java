/*
 * Shows account records in a RecyclerView, with an optional footer view placed after the last
 * record. When mEndView is set, getItemCount adds one slot and getItemViewType marks the slot at
 * index mDataList.size() as TYPE_END. onCreateViewHolder then hands back the footer instead of
 * inflating a row, and onBindViewHolder skips it. With three records and a footer, the count is 4
 * and position 3 is the footer.
 */
package com.elnolor.com.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.model.AccountBean;
import com.elnolor.com.utils.StringUtil;

import java.util.List;

public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.ViewHolder> {

    //普通布局
    public static final int TYPE_NORMAL = 1;
    //底部View
    public static final int TYPE_END = 0;
    List<AccountBean> mDataList;

    /**
     * The same View instance is returned for every footer holder; it is set through setEndView.
     */
    private View mEndView;

    public void setEndView(View mEndView) {
        this.mEndView = mEndView;
    }

    public AccountListAdapter(List<AccountBean> dataList) {
        this.mDataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a footer every position is a normal row, so the position == size check below
        // never applies.
        if (mEndView == null) {
            return TYPE_NORMAL;
        }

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
            holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_record, parent, false);
        }
        ViewHolder vh = new ViewHolder(holder);
        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        if (getItemViewType(position) == TYPE_END) {
            return;
        }
        AccountBean item = mDataList.get(position);
        // An empty status adds nothing; status "成功" turns type "提现" into "提现（成功）".
        String status = StringUtil.isNotEmpty(item.getStatus()) ? "（" + item.getStatus() + "）" : "";
        viewHolder.type_tv.setText(item.getType() + status);
        viewHolder.date_tv.setText(item.getCreateDate());

        viewHolder.money_tv.setText(item.getAmount());

    }

    @Override
    public int getItemCount() {
        // The extra slot exists only while mEndView is non-null, and it matches the TYPE_END index
        // used above.
        return mEndView == null ? mDataList.size() : mDataList.size() + 1;

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView type_tv;
        TextView money_tv;
        TextView date_tv;
        TextView state_tv;

        public ViewHolder(View v) {
            super(v);
            view = v;
            type_tv = (TextView) view.findViewById(R.id.type_tv);
            money_tv = (TextView) view.findViewById(R.id.money_tv);
            date_tv = (TextView) view.findViewById(R.id.date_tv);
            state_tv = (TextView) view.findViewById(R.id.state_tv);
        }

    }
}
