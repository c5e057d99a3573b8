/*
 * Lists bank cards in a RecyclerView, with an optional footer after the last card. A non-null
 * mEndView adds a TYPE_END slot at index mDataList.size(); that slot reuses the footer view and is
 * never bound. Each card row gets one of four background drawables in turn by position. It shows
 * the bank name and card number, and shows settle_card only when getSettleCard() is 1. A click
 * anywhere on the row passes the card and its position to CallBack.
 */
package com.elnolor.com.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.model.CardBean;

import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.ViewHolder> {

    //普通布局
    public static final int TYPE_NORMAL = 1;
    //底部View
    public static final int TYPE_END = 0;
    List<CardBean> mDataList;

    private View mEndView;
    /**
     * Required, since row clicks call it without a null check.
     */
    private CallBack callBack;

    public void setEndView(View mEndView) {
        this.mEndView = mEndView;
    }

    public CardListAdapter(List<CardBean> dataList, CallBack callBack) {
        this.mDataList = dataList;
        this.callBack = callBack;
    }

    @Override
    public int getItemViewType(int position) {
        if (mEndView == null) {
            return TYPE_NORMAL;
        }

        // With two cards and a footer, position 2 is TYPE_END.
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
            holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_list, parent, false);
        }
        ViewHolder vh = new ViewHolder(holder);
        return vh;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        if (getItemViewType(position) == TYPE_END) {
            return;
        }
        final CardBean item = mDataList.get(position);
        // Cycles the backgrounds every four rows: position 5 gives 5 % 4 = 1, so shape_bank_bg2.
        // Position is never negative here, so the four cases cover every result.
        int lict = position % 4;
        switch (lict) {
            case 0:
                viewHolder.ll_bg.setBackgroundResource(R.drawable.shape_bank_bg1);
                break;
            case 1:
                viewHolder.ll_bg.setBackgroundResource(R.drawable.shape_bank_bg2);
                break;
            case 2:
                viewHolder.ll_bg.setBackgroundResource(R.drawable.shape_bank_bg3);
                break;
            case 3:
                viewHolder.ll_bg.setBackgroundResource(R.drawable.shape_bank_bg4);
                break;
        }
        viewHolder.bank_name.setText(item.getIssBankName());
        // Any value other than 1 hides the label with GONE, so it takes no space.
        if (item.getSettleCard() == 1) {
            viewHolder.settle_card.setVisibility(View.VISIBLE);
        } else {
            viewHolder.settle_card.setVisibility(View.GONE);
        }
        viewHolder.card_num.setText(item.getCardNo());

        // Rebinding a recycled holder replaces this listener, so item and position always match
        // the current row.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.call(item, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Adds the footer slot only while mEndView is non-null, matching getItemViewType.
        return mEndView == null ? mDataList.size() : mDataList.size() + 1;

    }

    public interface CallBack {
        void call(CardBean item, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        View ll_bg;
        TextView bank_name;
        TextView settle_card;
        TextView card_num;

        public ViewHolder(View v) {
            super(v);
            view = v;
            ll_bg = view.findViewById(R.id.ll_bg);
            bank_name = (TextView) view.findViewById(R.id.bank_name);
            settle_card = (TextView) view.findViewById(R.id.settle_card);
            card_num = (TextView) view.findViewById(R.id.card_num);


        }

    }
}
