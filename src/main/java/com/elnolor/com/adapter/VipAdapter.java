/*
 * Shows membership plans in a RecyclerView, with one index marked selected and taps reported
 * through Callback along with the item and its position. Plan rows show the current price, the
 * original price struck through, a month or year unit and an optional recommendation badge. An
 * agent row instead shows data from the shared VipBean, which setVipBean must supply before
 * binding. As in the record list, an optional footer view adds one trailing position that is never
 * bound. setSelect only stores the index, so the list must be refreshed to move the highlight.
 */
package com.elnolor.com.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.com.HotFixApplication;
import com.elnolor.com.model.VipBean;
import com.elnolor.com.utils.DensityUtil;
import com.elnolor.com.utils.StringUtil;

import java.util.List;

public class VipAdapter extends RecyclerView.Adapter<VipAdapter.ViewHolder> {
    List<VipBean.VipListBean> mDataList;
    /**
     * Receives every row tap, with the bound item and its bind-time position.
     */
    Callback mCallback;
    /**
     * 正常布局
     */
    public static final int TYPE_NORMAL = 1;
    /**
     * 最后一个的布局
     */
    public static final int TYPE_END = 0;
    private View mEndView;
    /**
     * 90dp converted to pixels once in the constructor and applied to all three bottom sections of
     * every row.
     */
    private int height;
    /**
     * Index of the highlighted row. It defaults to 0, so the first row is selected until setSelect
     * changes it.
     */
    private int mSelect;
    /**
     * Page-level data used for the agent row and the recommendation title, not per-item data.
     */
    private VipBean mVipBean;

    public VipAdapter(List<VipBean.VipListBean> dataList, Callback callback) {
        mDataList = dataList;
        mCallback = callback;
        height = DensityUtil.dip2px(HotFixApplication.mApp, 90);
    }

    public void setVipBean(VipBean  bean  )
    {
        mVipBean = bean;
    }

    public void setEndView(View view) {
        mEndView = view;
    }

    public void setSelect(int select) {
        mSelect = select;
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
        View view;
        if (mEndView != null && viewType == TYPE_END) {
            view = mEndView;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (getItemViewType(position) == TYPE_END) {
            return;
        }
        final VipBean.VipListBean bean = mDataList.get(position);
        // All three bottom sections get the same fixed height on each bind, because a recycled
        // holder may show any of them.
        holder.bottom_11.getLayoutParams().height = height;
        ViewGroup.LayoutParams layoutParams = holder.bottom_111.getLayoutParams();
        layoutParams.height = height;
        layoutParams = holder.bottom_112.getLayoutParams();
        layoutParams.height = height;
        // An agent row hides the plan price section; the shared agent flag then decides which of
        // the other two sections appears.
        if (bean.isAgent()){
            holder.bottom_11.setVisibility(View.GONE);
            // Only the exact string "1" selects the section with the agent begin date and optional
            // icon. Any other value, including empty, shows the direct and indirect referral
            // counts.
            if (StringUtil.isNotEmpty(mVipBean.getAgentFlag()) && mVipBean.getAgentFlag().equals("1")) {
                holder.tuijian_tv1.setVisibility(View.INVISIBLE);
                holder.bottom_111.setVisibility(View.GONE);
                holder.bottom_112.setVisibility(View.VISIBLE);
                holder.date_tv.setText(mVipBean.getAgentBeginDate());
                // Without an icon URI, setImageURI is not called and the image view is left as it
                // was.
                if (StringUtil.isNotEmpty(mVipBean.getAgentIcon())){
                    holder.iv.setImageURI(mVipBean.getAgentIcon());
                }
            }else {
                holder.tuijian_tv1.setVisibility(View.INVISIBLE);
                holder.bottom_111.setVisibility(View.VISIBLE);
                holder.bottom_112.setVisibility(View.GONE);
                holder.recomand_z_tv.setText("直推 :"+mVipBean.getDirectMerCount()+"人");
                holder.recomand_j_tv.setText( "间推 :"+mVipBean.getIndirectMerCount()+"人");
            }

            holder.des_tv1.setText("代理商");
        }else {
            holder.bottom_111.setVisibility(View.GONE);
            holder.bottom_112.setVisibility(View.GONE);
            holder.bottom_11.setVisibility(View.VISIBLE);
            holder.des_tv1.setText(bean.getName());
            holder.money_tv1.setText(bean.getCurrentPrice()+"/");
            holder.origin_money_1.setText("¥ "+bean.getOriginalPrice());
            // ORs in the strike-through flag so the paint's other flags are kept; binding again
            // leaves it set.
            holder.origin_money_1.getPaint().setFlags(holder.origin_money_1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // A cycle of 12 or more shows the year unit. For example, 12 or 24 give "年", while 1
            // or 6 give "月".
            if (bean.getCycle()>=12){
                holder.per_tv.setText("年");
            }else {
                holder.per_tv.setText("月");
            }
            // The badge shows only when recommend equals 1, and its title comes from the shared
            // VipBean rather than from the item.
            if (bean.getRecommend() == 1){
                holder.tuijian_tv1.setVisibility(View.VISIBLE);
                holder.tuijian_tv1.setText(mVipBean.getRecommendTitle());
            }else {
                holder.tuijian_tv1.setVisibility(View.INVISIBLE);
            }
        }

        // Both branches set the selected state explicitly so a recycled holder never keeps a stale
        // highlight.
        if (mSelect == position) {
            holder.rootView.setSelected(true);
        } else {
            holder.rootView.setSelected(false);
        }


        // A new listener is attached on each bind and captures this bind's item and position.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.Call(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra slot is counted for the footer when it is set.
        return mEndView == null ? mDataList.size() : mDataList.size() + 1;

    }

    /**
     * Looks up every row view once per holder; for the footer holder these lookups are not used.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view, rootView;
        TextView tuijian_tv1, des_tv1, money_tv1, per_tv, recomand_z_tv, recomand_j_tv, date_tv,origin_money_1;
        SimpleDraweeView iv;
        View bottom_11,bottom_111, bottom_112;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            rootView = this.view.findViewById(R.id.root_view);
            tuijian_tv1 = this.view.findViewById(R.id.tuijian_tv1);
            des_tv1 = this.view.findViewById(R.id.des_tv1);
            money_tv1 = this.view.findViewById(R.id.money_tv1);
            origin_money_1 = this.view.findViewById(R.id.origin_money_1);
            per_tv = this.view.findViewById(R.id.per_tv);
            recomand_z_tv = this.view.findViewById(R.id.recomand_z_tv);
            recomand_j_tv = this.view.findViewById(R.id.recomand_j_tv);
            date_tv = this.view.findViewById(R.id.date_tv);
            iv =  this.view.findViewById(R.id.iv);
            bottom_11 = this.view.findViewById(R.id.bottom_ll);
            bottom_111 = this.view.findViewById(R.id.bottom_ll1);
            bottom_112 = this.view.findViewById(R.id.bottom_ll2);
        }
    }

    /**
     * Implemented by the host to respond to a tapped plan.
     */
    public interface Callback {
        void Call(VipBean.VipListBean vo, int position);
    }
}
