/*
 * Collects a payment amount from an on-screen keypad and offers a horizontal carousel of three
 * payment-type images. Key presses edit the string buffer calculator_num under limitNumberLength
 * and a single-point rule, and each accepted edit is reformatted by CommonUtils into the money
 * label. The carousel uses a scaling layout manager with a center snap helper. Both a tap on an
 * item and the end of a scroll write the chosen index into itemPosition and the adapter's
 * checkedPosi.
 */
package com.elnolor.com.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnolor.com.model.PayTypeModel;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.DeviceUtils;
import com.elnolor.com.view.viewpager_layoutmanager.CenterSnapHelper;
import com.elnolor.com.view.viewpager_layoutmanager.ScaleLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class PayMoneyActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    ScaleLayoutManager scaleLayoutManager;
    RecyclerView recyclerView;
    private ButtonAdapter adapter;
    TextView tv_title_des;

    private boolean isDraggingToLeft = false;

    /**
     * Index of the selected carousel item, updated on item tap and whenever scrolling comes to
     * rest.
     */
    int itemPosition = 0;
    private int currentItem;
    private int lastItem;

    //机具收款二维码收款输入框
    private StringBuffer calculator_num = null;
    TextView money_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_money);
        tv_title_des = (TextView) findViewById(R.id.tv_title_des);
        // The buffer starts empty, which the point and backspace keys test before editing it.
        calculator_num = new StringBuffer();
        findViewById(R.id.calculator_one_menu).setOnClickListener(this);
        findViewById(R.id.calculator_two_menu).setOnClickListener(this);
        findViewById(R.id.calculator_three_menu).setOnClickListener(this);
        findViewById(R.id.calculator_four_menu).setOnClickListener(this);
        findViewById(R.id.calculator_five_menu).setOnClickListener(this);
        findViewById(R.id.calculator_six_menu).setOnClickListener(this);
        findViewById(R.id.calculator_seven_menu).setOnClickListener(this);
        findViewById(R.id.calculator_eight_menu).setOnClickListener(this);
        findViewById(R.id.calculator_nine_menu).setOnClickListener(this);
        findViewById(R.id.calculator_point_menu).setOnClickListener(this);
        findViewById(R.id.calculator_twozero_menu).setOnClickListener(this);
        findViewById(R.id.calculator_zero_menu).setOnClickListener(this);
        initData();
    }

    void initData() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        money_text = (TextView) findViewById(R.id.money);
        tv_title_des.setText("收款");

        List<PayTypeModel> list = new ArrayList<>();
        PayTypeModel payTypeModel = new PayTypeModel();
        payTypeModel.setId(1);
        payTypeModel.setPic(R.drawable.quick_pay_select);
        list.add(payTypeModel);

        payTypeModel = new PayTypeModel();
        payTypeModel.setId(2);
        payTypeModel.setPic(R.drawable.saoma_pay_select);
        list.add(payTypeModel);

        payTypeModel = new PayTypeModel();
        payTypeModel.setId(3);
        payTypeModel.setPic(R.drawable.shouyin_pay_select);
        list.add(payTypeModel);

        // Min scale 1 with three visible items, built with 20dp converted to pixels and set to
        // infinite mode.
        scaleLayoutManager = new ScaleLayoutManager.Builder(context, DeviceUtils.Dp2px(context, 20.0F)).setMinScale(1f).setMaxVisibleItemCount(3).build();
        scaleLayoutManager.setInfinite(true);
        recyclerView.setLayoutManager(scaleLayoutManager);
        adapter = new ButtonAdapter();
        recyclerView.setAdapter(adapter);
        // Three entries with ids 1 to 3, each holding only an image resource.
        adapter.setNewData(list);//填充数据
        adapter.setOnItemChildClickListener(this);//itemView的按钮监听回调（同时适用于item里的整个布局）

        // Snapping settles the list on a centred item, so getCurrentPosition in the listener below
        // reads that item.
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper();
        centerSnapHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reacts only to SCROLL_STATE_IDLE, after the snap has finished; drag and settling
                // states are ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.setCheckedPosi(scaleLayoutManager.getCurrentPosition());
                    itemPosition = scaleLayoutManager.getCurrentPosition();
                }
            }
        });
    }

    /**
     * Inflates page_pay for each PayTypeModel and tracks which position is checked.
     */
    class ButtonAdapter extends BaseQuickAdapter<PayTypeModel, BaseViewHolder> {

        private int checkedPosi = 0;

        public ButtonAdapter() {
            super(R.layout.page_pay);
        }

        /**
         * notifyDataSetChanged rebinds every item after the checked position changes.
         */
        public void setCheckedPosi(int position) {
            this.checkedPosi = position;
            notifyDataSetChanged();
        }

        public int getCheckedPosi() {
            return checkedPosi;
        }

        @Override
        protected void convert(BaseViewHolder helper, PayTypeModel item) {
            // Binds the item's image; addOnClickListener sends taps on pay_iv to onItemChildClick.
            helper.setImageDrawable(R.id.pay_iv, PayMoneyActivity.this.getResources().getDrawable(item.getPic().intValue()));
            helper.addOnClickListener(R.id.pay_iv);
        }
    }

    /**
     * Marks the tapped item right away instead of waiting for the scroll to settle; the scroll
     * listener sets the position again once idle.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        recyclerView.smoothScrollToPosition(position);
        this.adapter.setCheckedPosi(position);
        itemPosition = position;
    }

    @Override
    public void onClick(View view) {
        // Each digit key checks the length cap, appends its digit and reformats. For example, "12"
        // plus the 8 key gives "128", then CommonUtils.format.
        switch (view.getId()) {

        case R.id.calculator_eight_menu:
        if (limitNumberLength(calculator_num.length())) {
            return;
        }
        calculator_num.append("8");

        String  str2 =  CommonUtils.format(calculator_num.toString());
        money_text.setText(str2);
        break;

        case R.id.calculator_five_menu:
        if (limitNumberLength(calculator_num.length())) {
            return;
        }
        calculator_num.append("5");
        String  str5 =  CommonUtils.format(calculator_num.toString());
        money_text.setText(str5);
        break;

        case R.id.calculator_four_menu:
        if (limitNumberLength(calculator_num.length())) {
            return;
        }
        calculator_num.append("4");
        String str4 = CommonUtils.format(calculator_num.toString());
        money_text.setText(str4);
        break;

        case R.id.calculator_nine_menu:
        if (limitNumberLength(calculator_num.length())) {
            return;
        }
        calculator_num.append("9");
        String  str9 =  CommonUtils.format(calculator_num.toString());
        money_text.setText(str9);
        break;

        case R.id.calculator_one_menu:
        if (limitNumberLength(calculator_num.length())) {
            return;
        }
        calculator_num.append("1");
        String str1 = CommonUtils.format(calculator_num.toString());
        money_text.setText(str1);
        break;

        case R.id.calculator_point_menu:
        // The point is refused on an empty buffer or when one is already present, so the buffer
        // holds at most one point and never starts with it; "12" becomes "12.".
        if (calculator_num.length() <= 0) {
            return;
        }
        if (calculator_num.toString().contains(".")) {
            return;
        }
        calculator_num.append(".");
        String strpoint = CommonUtils.format(calculator_num.toString());
        money_text.setText(strpoint);
        break;

        case R.id.calculator_seven_menu:
        if (limitNumberLength(calculator_num.length())) {
            return;
        }
        calculator_num.append("7");
        String  str7 =  CommonUtils.format(calculator_num.toString());
        money_text.setText(str7);
        break;

        case R.id.calculator_six_menu:
        if (limitNumberLength(calculator_num.length())) {
            return;
        }
        calculator_num.append("6");
        String  str6 =  CommonUtils.format(calculator_num.toString());
        money_text.setText(str6);
        break;

        case R.id.calculator_three_menu:
        if (limitNumberLength(calculator_num.length())) {
            return;
        }
        calculator_num.append("3");
        String  str3 =  CommonUtils.format(calculator_num.toString());
        money_text.setText(str3);
        break;

        case R.id.calculator_two_menu:
        if (limitNumberLength(calculator_num.length())) {
            return;
        }
        calculator_num.append("2");
        String  str2_2 =  CommonUtils.format(calculator_num.toString());
        money_text.setText(str2_2);
        break;

        case R.id.calculator_twozero_menu:
        // Backspace on an empty buffer returns without touching the label.
        if (calculator_num.length() < 1) {
            return;
        } else {
            // backspace: a trailing point goes together with the digit before it
            if (calculator_num.charAt(calculator_num.length() - 1) == '.') {
                calculator_num.deleteCharAt(calculator_num.length() - 1);
                calculator_num.deleteCharAt(calculator_num.length() - 1);
            } else {
                calculator_num.deleteCharAt(calculator_num.length() - 1);
            }

        }

        // After a deletion the label is rebuilt with format00 rather than format.
        String str = CommonUtils.format00(calculator_num.toString());

        money_text.setText(str);
        break;

        case R.id.calculator_zero_menu:
        if (limitNumberLength(calculator_num.length())) {
            return;
        }
        calculator_num.append("0");
        // Zero normalisation: "0.0" plus a zero gives "0.00", which reverts to "0.0", and "0" plus
        // a zero reverts to "0". Both cases return before updating the label, so it keeps its
        // previous text.
        if (calculator_num.toString().equals("0.00")) {
            calculator_num = new StringBuffer();
            calculator_num.append("0.0");
            return;
        } else if (calculator_num.toString().equals("00")) {
            calculator_num = new StringBuffer();
            calculator_num.append("0");
            return;
        } else {
            String  str0 =  CommonUtils.format(calculator_num.toString());
            money_text.setText(str0);
        }

        break;
        default:
            break;
    }
    }

    /**
     * Returns true to block another character. The cap is 6 characters without a point and 9 with
     * one, so "123456" takes no more digits. The count includes the point and fraction digits, so
     * "1." can still grow to nine characters.
     */
    private boolean limitNumberLength(int numberLength) {
        String aaa = new String(calculator_num);
        if (aaa.contains(".")){
            if (numberLength >= 9) return true;
        } else {
            if (numberLength >= 6) return true;
        }
        return false;
    }
}
