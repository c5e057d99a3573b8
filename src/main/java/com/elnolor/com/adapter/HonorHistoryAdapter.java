/*
 * Binds score history entries into item_score_history rows through BaseQuickAdapter, which
 * inflates the layout and calls convert once for each item.
 */
package com.elnolor.com.adapter;

import com.antbyte.mmsh.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnolor.com.model.ScoreHistoryEntity;
import com.elnolor.com.utils.CommonUtils;

import java.util.List;

public class HonorHistoryAdapter extends BaseQuickAdapter<ScoreHistoryEntity, BaseViewHolder> {

    public HonorHistoryAdapter(List<ScoreHistoryEntity> data) {
        super(R.layout.item_score_history, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ScoreHistoryEntity item) {
        baseViewHolder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_bank_name, item.getPhone());

        // The ID card value is passed through CommonUtils.translateShortNumber with arguments 6
        // and 4 before display, while name and phone are shown unchanged.
        baseViewHolder.setText(R.id.tv_bank_account, CommonUtils.translateShortNumber(item.getIdCard(), 6, 4));
        // tv_date shows the creation time, or is cleared when none exists.
        if (item.getCreateTime() != null) {
            baseViewHolder.setText(R.id.tv_date, item.getCreateTime());
        } else {
            // Clearing matters because rows are recycled; without it a reused row would keep an
            // earlier item's date.
            baseViewHolder.setText(R.id.tv_date, "");
        }
    }
}
