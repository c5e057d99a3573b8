/*
 * Binds each planned card operation to one list row, showing whether it is a sale or a repayment,
 * its amount and its planned time. The time format is fixed once at construction. Sale rows with a
 * chosen province also show area and industry sections, and taps on those are passed through the
 * adapter's child-click listeners.
 */
package com.elnolor.com.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnolor.com.model.Area;
import com.elnolor.com.model.CardPlanList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PreviewDetailPlanAdapter extends BaseQuickAdapter<CardPlanList, BaseViewHolder> {

     /**
      * Set only by the constructor; getDate reads it to pick the same pattern for every row.
      */
     boolean dateOnly;
    public PreviewDetailPlanAdapter(List<CardPlanList> data,boolean isDate) {
        super(R.layout.item_preview_detail_plan, data);
        dateOnly = isDate;
    }



    @Override
    protected void convert(BaseViewHolder helper, final CardPlanList item) {
        LinearLayout ll_area = helper.getView(R.id.ll_area);
        LinearLayout ll_industry = helper.getView(R.id.ll_industry);
        TextView industry = helper.getView(R.id.industry);
        // Any type other than "sale" is shown as repayment and hides both location sections.
        // getType must not be null here.
        if (!item.getType().equals("sale")) {
            helper.setText(R.id.type_tv, "还款");
            ll_area.setVisibility(View.GONE);
            ll_industry.setVisibility(View.GONE);
        } else {
            helper.setText(R.id.type_tv, "消费");
            // A province id of "-1" means no region was chosen, so the location sections stay
            // hidden. The value under "province" is cast to Area.
            if(item.getDiqu() == null || ((Area) item.getDiqu().get("province")).getId().equals("-1")) {
                ll_area.setVisibility(View.GONE);
                ll_industry.setVisibility(View.GONE);
            } else {
                // Registers ll_area and industry as child click targets so the host's child-click
                // handler can react to taps on this row.
                helper.setText(R.id.tv_area, item.getDiquString()).addOnClickListener(R.id.ll_area).addOnClickListener(R.id.industry);
                industry.setText(item.getMerString());
                ll_area.setVisibility(View.VISIBLE);
                ll_industry.setVisibility(View.VISIBLE);
            }
        }
        helper.setText(R.id.tv_date, getDate(item)).setText(R.id.tv_money, item.getToMoney().toString());
    }

    private String getDate(CardPlanList item) {
        // planTime is read as epoch milliseconds. With dateOnly the pattern shows year, month and
        // day; otherwise hours and minutes are added. A new formatter is built on each call.
        SimpleDateFormat sdf = dateOnly ? new SimpleDateFormat("yyyy-MM-dd") : new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(item.getPlanTime().longValue()));
    }
}
