/*
 * Binds each withdrawal order to a row showing its gross amount, net amount, creation date and a
 * coloured pay status. Both amounts are rounded half up to two decimals. For example, a gross
 * amount of 100.005 is shown as "100.01元".
 */
package com.elnolor.com.adapter;

import com.antbyte.mmsh.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnolor.com.model.WithdrawOrderBean;

import java.math.BigDecimal;
import java.util.List;

public class WithdrawalAdapter extends BaseQuickAdapter<WithdrawOrderBean, BaseViewHolder> {

    public WithdrawalAdapter(List<WithdrawOrderBean> data) {
        super(R.layout.item_withdrawal, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawOrderBean item) {
        // tv_card_number always gets the same withdrawal label, and tv_money shows the gross
        // amount.
        helper.setText(R.id.tv_card_number, "提现").setText(R.id.tv_date, item.getCreateDate()).setText(R.id.tv_money, item.getAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "元");
        // Shows amount minus fee, rounded half up to two places. If the fee is null, the gross
        // amount is shown instead.
        try {
            // For example, an amount of 100.00 and a fee of 0.60 give "99.40元". Any exception from
            // this line, not only a null fee, falls through to the gross amount.
            helper.setText(R.id.money, item.getAmount().subtract(item.getFee()).setScale(2, BigDecimal.ROUND_HALF_UP).toString()+"元");
        }catch (Exception e){
            helper.setText(R.id.money, item.getAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "元");
        }

        // Codes "1", "2" and "3" map to in-progress, success and failure labels in orange, green
        // and red-yellow. Any other code is shown as its raw text in orange. getPayStatus must not
        // be null, because a string switch cannot take null.
        switch (item.getPayStatus()) {
            case "1":
                helper.setText(R.id.tv_status, "提现中").setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.orange_color));
                break;
            case "2":
                helper.setText(R.id.tv_status, "提现成功").setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.text_color_green));
                break;
            case "3":
                helper.setText(R.id.tv_status, "提现失败").setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.red_yellow));
                break;
            default:
                helper.setText(R.id.tv_status, item.getPayStatus()).setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.orange_color));

        }
    }
}
