/*
 * Fills one history row per entry with a name, bank name, shortened bank account and creation
 * time, using BaseQuickAdapter's convert callback.
 */
package com.elnolor.com.adapter;

import com.antbyte.mmsh.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnolor.com.model.ScoreHistoryEntity;
import com.elnolor.com.utils.CommonUtils;

import java.util.List;

public class ScoreHistoryAdapter extends BaseQuickAdapter<ScoreHistoryEntity, BaseViewHolder> {

    public ScoreHistoryAdapter(List<ScoreHistoryEntity> data) {
        super(R.layout.item_score_history, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, ScoreHistoryEntity item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_bank_name, item.getBankName());
        // The account goes through CommonUtils.translateShortNumber with arguments 6 and 4 before
        // display, so the raw value is not set on the view.
        helper.setText(R.id.tv_bank_account, CommonUtils.translateShortNumber(item.getBankAccount(), 6, 4));
        // With a null creation time, tv_date is cleared so a reused view shows no stale date.
        if (item.getCreateTime() != null) {
            helper.setText(R.id.tv_date, item.getCreateTime());
        } else {
            helper.setText(R.id.tv_date, "");
        }
    }
}
