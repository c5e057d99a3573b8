/*
 * Shows machine goods in a RecyclerView, each row with an image, a name and a price, plus an
 * optional footer view in one extra slot at the end. The image height is computed once in the
 * constructor and applied on every bind. A tap on a row passes the row view, its bean and its
 * position to the listener. getItemViewType, onCreateViewHolder and onBindViewHolder share the
 * footer rule: the slot at index mDataList.size() is TYPE_END, gets the stored footer view and is
 * never bound.
 */
package com.elnolor.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.com.model.MachineBean;
import com.elnolor.com.utils.DensityUtil;

import java.util.List;

public class MachineAdapter extends RecyclerView.Adapter<MachineAdapter.ViewHolder> {
    List<MachineBean> mDataList;
    Context mContext;

    /**
     * item显示类型
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_END = 0;

    private View mEndView;
    private OnItemClickListener mListener;
    private int height;

    public MachineAdapter(Context context, List<MachineBean> list, OnItemClickListener listener) {
        mDataList = list;
        mListener = listener;
        mContext = context;
        // The image height keeps a 143:328 ratio to the screen width minus
        // DensityUtil.dip2px(mContext, 32). Multiplying before dividing keeps integer precision:
        // if that width were 1080 and the call gave 96, then 984 * 143 = 140712, and 140712 / 328
        // = 429 pixels.
        height = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(mContext, 32.0F)) * 143 / 328;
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
        if (position == mDataList.size()) {
            return TYPE_END;
        }
        return TYPE_NORMAL;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;

        if (mEndView != null && viewType == TYPE_END) {
            view = mEndView;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_machine, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_END) return; //如果是END 直接return
        final MachineBean data = mDataList.get(position);
        // Writing the height straight into the existing layout params gives every row's image the
        // precomputed height.
        holder.iv.getLayoutParams().height = height;
        holder.iv.setImageURI(data.getGoodsImg());
        holder.desTv.setText(data.getGoodsName());
        holder.moneyTv.setText(data.getPrice());
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mListener.onClick(holder.view, data, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        //有脚布局时多出一项
        return mEndView == null ? mDataList.size() : mDataList.size() + 1;

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        SimpleDraweeView iv;
        TextView desTv, moneyTv;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            moneyTv = (TextView) this.view.findViewById(R.id.money_tv);
            desTv = (TextView) this.view.findViewById(R.id.des_tv);
            iv = (SimpleDraweeView) this.view.findViewById(R.id.iv);
        }
    }
}
