/*
 * Lists income entries in a RecyclerView using the same optional footer scheme as the other
 * adapters in this package. A footer adds one slot to the count, that last slot reports TYPE_END,
 * and onCreateViewHolder returns the stored footer view for it. Normal rows are inflated from
 * item_income_detail_list, and their holder looks up a root view, four text views and a
 * SimpleDraweeView.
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
import com.elnolor.com.model.IncomeListBean;

import java.util.List;

public class IncomeDetailListAdapter extends RecyclerView.Adapter<IncomeDetailListAdapter.ViewHolder> {
    List<IncomeListBean> mDataList;
    private Context mContext;

    /**
     * item显示类型
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_END = 0;

    private View mEndView;

    public IncomeDetailListAdapter(Context context, List<IncomeListBean> list) {
        mDataList = list;
        mContext = context;
    }

    /**
     * 脚布局
     *
     * @param endView 布局View
     */
    public void setEndView(View endView) {
        // Count and view type read this field on every query, so set it before the list is shown
        // or notify RecyclerView afterwards.
        mEndView = endView;
    }


    @Override
    public int getItemViewType(int position) {
        if (mEndView == null) {
            return TYPE_NORMAL;
        }
        // The footer sits at index mDataList.size(); with 3 entries and a footer, the count is 4
        // and position 3 is TYPE_END.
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
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_detail_list, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_END) return; //如果是END 直接return
        final IncomeListBean data = mDataList.get(position);

    }


    @Override
    public int getItemCount() {
        //有脚布局时多出一项
        return mEndView == null ? mDataList.size() : mDataList.size() + 1;

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        View rootView;
        TextView name_tv, phone_tv, grade_tv, relationship_tv;
        SimpleDraweeView head_iv;

        /**
         * On the footer view these lookups can come back null, and they are never used for
         * TYPE_END because binding returns first.
         */
        public ViewHolder(View view) {
            super(view);
            this.view = view;
            rootView = (View) this.view.findViewById(R.id.root_view);
            name_tv = (TextView) this.view.findViewById(R.id.name_tv);
            phone_tv = (TextView) this.view.findViewById(R.id.phone_tv);
            grade_tv = (TextView) this.view.findViewById(R.id.grade_tv);
            relationship_tv = (TextView) this.view.findViewById(R.id.relationship_tv);
            head_iv = (SimpleDraweeView) this.view.findViewById(R.id.head_iv);
        }
    }
}
