/*
 * Lists material entries in a RecyclerView as rows with an image and a title, with room for one
 * footer view after the last entry. Footer handling matches MachineAdapter: getItemCount adds a
 * slot when a footer is set, getItemViewType marks it TYPE_END, onCreateViewHolder returns the
 * stored view for it, and onBindViewHolder skips it. Normal rows get a fixed image height from the
 * constructor and forward taps to the listener with the row view, the bean and the position.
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
import com.elnolor.com.model.MaterialBean;
import com.elnolor.com.utils.DensityUtil;

import java.util.List;

public class MaterielAdapter extends RecyclerView.Adapter<MaterielAdapter.ViewHolder> {
    List<MaterialBean> mDataList;
    Context mContext;
    /**
     * item显示类型
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_END = 0;

    private View mEndView;
    private OnItemClickListener mListener;

    private int height;

    public MaterielAdapter(Context context, List<MaterialBean> list, OnItemClickListener listener) {
        mDataList = list;
        mListener = listener;
        mContext = context;
        // Computed once as (screen width - DensityUtil.dip2px(mContext, 32)) * 143 / 328 with
        // integer division; a width of 1000 and a result of 64 from that call give 936 * 143 =
        // 133848, and 133848 / 328 = 408 pixels, with the remainder dropped.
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
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_materiel, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_END) return; //如果是END 直接return
        final MaterialBean data = mDataList.get(position);
        // The precomputed height is applied before the image loads, so each row gets the same
        // image height.
        holder.iv.getLayoutParams().height = height;
        holder.iv.setImageURI(data.getImgUrl());
        holder.desTv.setText(data.getTitle());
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
        TextView desTv;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            desTv = (TextView) this.view.findViewById(R.id.des_tv);
            iv = (SimpleDraweeView) this.view.findViewById(R.id.iv);
        }
    }
}
