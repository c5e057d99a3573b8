/*
 * Binds each Industry's business name into the industry text view of an item_industries row, using
 * BaseQuickAdapter to inflate rows and call convert per item.
 */
package com.elnolor.com.adapter;

import com.antbyte.mmsh.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnolor.com.model.Industry;

import java.util.List;

public class IndustriesAdapter extends BaseQuickAdapter<Industry, BaseViewHolder> {

    public IndustriesAdapter(List<Industry> data) {
        super(R.layout.item_industries, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder,Industry item) {
            baseViewHolder.setText(R.id.industry,item.getBusinessName());
    }
}
