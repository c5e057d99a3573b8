/*
 * Renders orders in a RecyclerView. Each row shows the goods image and name from getpGoods(), the
 * quantity, the unit price struck through, the total amount, and a status label with up to two
 * action buttons, plus an optional footer view in one extra slot. The status string decides the
 * label and which buttons show. The OrderCall listener receives taps on the row, on the cancel
 * button and on the confirm button. As in the other footer adapters, the slot at mDataList.size()
 * is TYPE_END, gets the stored footer view and is not bound.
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
import com.elnolor.com.model.OrderBean;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    List<OrderBean> mDataList;

    /**
     * item显示类型
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_END = 0;

    private View mEndView;
    private OrderCall mListener;

    public OrderAdapter(List<OrderBean> list, OrderCall listener) {
        mDataList = list;
        mListener = listener;
    }
    /**
     * Three callbacks, for taps on the whole row, on cancelTv and on confirmTv. Each button keeps
     * the same callback whatever text the status gives it, so onConfirmCall fires for 支付, 确认收货 and
     * 提醒发货 alike, and the receiver must check the order status to tell them apart.
     */
    public interface OrderCall {
        void onViewCall(OrderBean data, int position);
        void onCancelCall(OrderBean data, int position);
        void onConfirmCall(OrderBean data, int position);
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
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_END) return; //如果是END 直接return
        final OrderBean data = mDataList.get(position);
        // getpGoods() must return a non-null object here, or binding throws.
        holder.contentIv.setImageURI(data.getpGoods().getGoodsImg());
        holder.shopNameTv.setText(data.getpGoods().getGoodsName());
        // orderCodeTv displays the creation date, turned into text by concatenation with an empty
        // string.
        holder.orderCodeTv.setText(data.getCreateDate()+"");
        // With goodsNum 2, the two texts read "X2" and "共2件商品    合计：".
        holder.amountTv.setText("X"+data.getGoodsNum());
        holder.amountTv1.setText("共"+data.getGoodsNum()+"件商品    合计：");
        // moneyTv and priceTv both show getPrice, while moneyTv1 shows getTotalAmt as the row
        // total.
        holder.moneyTv.setText("¥"+data.getPrice());
        holder.priceTv.setText("¥"+data.getPrice());
        // ORs the strike-through bit into the existing paint flags and keeps the others; rebinding
        // only sets the same bit again.
        holder.priceTv.getPaint().setFlags(holder.priceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        holder.moneyTv1.setText("¥"+data.getTotalAmt());
        // Switching on a String throws on a null status. Every branch sets the visibility of both
        // buttons because holders are recycled and would otherwise keep the previous order's
        // buttons.
        switch (data.getOrderStatus()) {
            // Unpaid is the only status that shows both buttons and marks confirmTv selected; the
            // branches that call setSelected(false) clear that state on reused rows.
            case "0":
                holder.payStateTv.setText("待付款");
                holder.cancelTv.setVisibility(View.VISIBLE);
                holder.confirmTv.setVisibility(View.VISIBLE);
                holder.confirmTv.setSelected(true);
                holder.cancelTv.setText("取消");
                holder.confirmTv.setText("支付");
                break;
            case "5":
                holder.confirmTv.setSelected(false);
                holder.payStateTv.setText("交易完成");
                holder.cancelTv.setVisibility(View.GONE);
                holder.confirmTv.setVisibility(View.GONE);
                holder.cancelTv.setText("去退款");
                break;
            // Awaiting receipt shows only confirmTv, and cancelTv gets text but stays hidden.
            case "2":
                holder.confirmTv.setSelected(false);
                holder.payStateTv.setText("待收货");
                holder.cancelTv.setVisibility(View.GONE);
                holder.confirmTv.setVisibility(View.VISIBLE);
                holder.cancelTv.setText("查看物流");
                holder.confirmTv.setText("确认收货");
                break;
            case "1":
                holder.confirmTv.setSelected(false);
                holder.payStateTv.setText("待发货");
                holder.cancelTv.setVisibility(View.GONE);
                holder.confirmTv.setVisibility(View.VISIBLE);
                holder.cancelTv.setText("");
                holder.confirmTv.setText("提醒发货");
                break;
            case "3":
                holder.confirmTv.setSelected(false);
                holder.payStateTv.setText("交易完成");
                holder.cancelTv.setVisibility(View.GONE);
                holder.confirmTv.setVisibility(View.GONE);
                break;
            case "4":
                holder.payStateTv.setText("订单失效");
                holder.cancelTv.setVisibility(View.GONE);
                holder.confirmTv.setVisibility(View.GONE);
                break;
            case "6":
                holder.confirmTv.setSelected(false);
                holder.payStateTv.setText("退款审核中");
                holder.cancelTv.setVisibility(View.GONE);
                holder.confirmTv.setVisibility(View.GONE);
                break;
            case "7":
                holder.confirmTv.setSelected(false);
                holder.payStateTv.setText("已退款");
                holder.cancelTv.setVisibility(View.GONE);
                holder.confirmTv.setVisibility(View.GONE);
                break;
            case "8":
                holder.confirmTv.setSelected(false);
                holder.payStateTv.setText("退款失败");
                holder.cancelTv.setVisibility(View.GONE);
                holder.confirmTv.setVisibility(View.GONE);
                break;
            // Unknown statuses hide both buttons and clear payStateTv.
            default:
                holder.payStateTv.setText("");
                holder.cancelTv.setVisibility(View.GONE);
                holder.confirmTv.setVisibility(View.GONE);
                break;
        }

        // Without a listener no click handlers are attached. Handlers are set even on hidden
        // buttons, and a GONE view receives no taps.
        if (mListener != null) {
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The item is fetched from mDataList at click time using the position captured
                    // at bind time, so the callback gets whatever entry is at that index when
                    // tapped.
                    mListener.onViewCall(mDataList.get(position), position);
                }
            });
            holder.cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onCancelCall(mDataList.get(position), position);
                }
            });
            holder.confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onConfirmCall(mDataList.get(position), position);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        //有脚布局时多出一项
        return mEndView == null ? mDataList.size() : mDataList.size() + 1;

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        SimpleDraweeView contentIv;
        TextView payStateTv,specTv, shopNameTv, moneyTv, moneyTv1, cancelTv, confirmTv, orderCodeTv,priceTv, amountTv,amountTv1;

        /**
         * For the footer view these lookups may yield null; binding returns before touching them.
         */
        public ViewHolder(View view) {
            super(view);
            this.view = view;
            payStateTv = (TextView) this.view.findViewById(R.id.pay_state_tv);
            shopNameTv = (TextView) this.view.findViewById(R.id.shop_name_tv);
            moneyTv = (TextView) this.view.findViewById(R.id.money_tv);
            moneyTv1 = (TextView) this.view.findViewById(R.id.money_tv1);
            cancelTv = (TextView) this.view.findViewById(R.id.cancel_tv);
            confirmTv = (TextView) this.view.findViewById(R.id.confirm_tv);
            contentIv = (SimpleDraweeView) this.view.findViewById(R.id.content_iv);
            orderCodeTv = (TextView) this.view.findViewById(R.id.order_code_tv);
            amountTv = (TextView) this.view.findViewById(R.id.amount_tv);
            amountTv1 = (TextView) this.view.findViewById(R.id.amount_tv1);
            priceTv = (TextView) this.view.findViewById(R.id.price);
        }
    }
}
