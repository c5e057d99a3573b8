/*
 * Shows exchange records in a RecyclerView, with an optional footer view appended after the data.
 * getItemCount adds one slot when a footer is set, getItemViewType marks that last slot as
 * TYPE_END, onCreateViewHolder hands back the stored footer view for it, and onBindViewHolder
 * skips it. The constructor's type value picks which record fields are bound: 1 binds role type
 * and creation date, and any other value binds type, update date and a status label derived from
 * the status code.
 */
package com.elnolor.com.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.model.ExchangeRecordBean;

import java.util.List;

public class ExchangeRecordeAdapter extends RecyclerView.Adapter<ExchangeRecordeAdapter.ViewHolder> {
    /**
     * Held by reference, so changes the caller makes to this list reach getItemCount and binding
     * once RecyclerView is notified.
     */
    List<ExchangeRecordBean> mDataList;

    /**
     * item显示类型
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_END = 0;

    /**
     * Display mode from the constructor; only 1 is matched, so every other value takes the default
     * branch in onBindViewHolder.
     */
    private int type;
    private View mEndView;


    public ExchangeRecordeAdapter(int type, List<ExchangeRecordBean
            > list) {
        mDataList = list;
        this.type = type;
    }


    /**
     * 脚布局
     *
     * @param endView 布局View
     */
    public void setEndView(View endView) {
        mEndView = endView;
    }


    @Override
    public int getItemViewType(int position) {
        if (mEndView == null) {
            return TYPE_NORMAL;
        }
        // With a footer set, the index just past the data is the footer: for 5 records, the count
        // is 6, positions 0-4 are TYPE_NORMAL and position 5 is TYPE_END.
        if (position == mDataList.size()) {
            return TYPE_END;
        }
        return TYPE_NORMAL;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;

        // The footer is returned as the same stored instance rather than inflated from a layout.
        if (mEndView != null && viewType == TYPE_END) {
            view = mEndView;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_record, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_END) return; //如果是END 直接return
        final ExchangeRecordBean data = mDataList.get(position);
        //设置这些属性
        switch (type) {
            // Mode 1 never writes state_tv.
            case 1:
                holder.type_tv.setText(data.getRoleType());
                holder.date_tv.setText(data.getCreateDate());
                holder.money_tv.setText("¥ " + data.getTrxAmt());
                break;
            default:
                holder.type_tv.setText(data.getType());
                holder.date_tv.setText(data.getUpdateDate());
                holder.money_tv.setText("¥ " + data.getTrxAmt());
                // A null status throws here, because a switch on a String dereferences it. Codes
                // other than these three clear state_tv.
                switch (data.getStatus()){
                    case "10A":
                        holder.state_tv.setText("待支付");
                        break;
                    case "10B":
                        holder.state_tv.setText("支付成功");
                        break;
                    case "70A":
                        holder.state_tv.setText("支付失败");
                        break;
                    default:
                        holder.state_tv.setText("");
                        break;
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        //有脚布局时多出一项
        return mEndView == null ? mDataList.size() : mDataList.size() + 1;

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView type_tv, date_tv, money_tv, state_tv;

        /**
         * On the footer view these lookups may return null, which is harmless because
         * onBindViewHolder returns before using them for TYPE_END.
         */
        public ViewHolder(View view) {
            super(view);
            this.view = view;
            type_tv = (TextView) this.view.findViewById(R.id.type_tv);
            money_tv = (TextView) this.view.findViewById(R.id.money_tv);
            date_tv = (TextView) this.view.findViewById(R.id.date_tv);
            state_tv = (TextView) this.view.findViewById(R.id.state_tv);
        }
    }
}
