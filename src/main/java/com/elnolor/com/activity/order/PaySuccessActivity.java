/*
 * Shows the result screen after an order is paid. onCreate binds views, then reads orderNo and
 * payType from the intent. It labels the payment method, then posts orderNo to the order-lookup
 * endpoint to fill in the paid amount. The first returned order is kept in orderBean, which
 * toOrderTv later passes to OrderDetailActivity. A loading indicator is started before the request
 * and ended in both the success and failure callbacks.
 */
package com.elnolor.com.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.model.OrderBean;
import com.elnolor.com.model.OrderResultBean;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.ToastUtil;
import com.elnolor.com.utils.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class PaySuccessActivity extends BaseActivity {

    public static final String VALUE_TYPE_WX = "wx";
    public static final String VALUE_TYPE_ALI = "ali";
    TextView titleTv;

    private String orderNo;
    private String payType;
    private OrderBean orderBean;

    private TextView payTypeTv;
    private TextView payMoneyTv;
    private TextView payIntegeryTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);

        // Must run before initData, which switches on payType and sends orderNo.
        getIntentData();

        initUi();
        initData();
    }

    protected void initUi() {
        payTypeTv = (TextView) findViewById(R.id.pay_type_tv);
        payMoneyTv = (TextView) findViewById(R.id.pay_money_tv);
        payIntegeryTv = (TextView) findViewById(R.id.pay_integery_tv);

    }

    protected void initData() {
        titleTv.setText("订单支付成功");

        // payType must be non-null, since a switch on a null String throws NullPointerException;
        // values other than "wx" or "ali" leave payTypeTv as laid out.
        switch (payType) {
            case VALUE_TYPE_ALI:
                payTypeTv.setText("支付宝");
                break;
            case VALUE_TYPE_WX:
                payTypeTv.setText("微信");
                break;
        }

        loadData();
    }

    private void loadData() {
        startLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        HttpManager.getInstance().sendPostRequest(PaySuccessActivity.this, "app/goodsOrder/goodsOrderByOrderNo",
                map, new HttpManager.WebCallBack() {

                    @Override
                    public void onWebSuccess(String response, String msg) {

                        OrderResultBean orderResultBean = JsonUtil
                                .parseJsonToBean(response, OrderResultBean.class);

                        // Only the first order is used; a null result or an empty list leaves
                        // orderBean null and the amount text unchanged.
                        if (orderResultBean != null && orderResultBean.getGoodsOrders() != null &&
                                orderResultBean.getGoodsOrders().size() > 0) {

                            orderBean = (OrderBean) orderResultBean.getGoodsOrders().get(0);
                            // For example, a total of 12.5 shows as "¥12.5".
                            payMoneyTv.setText("¥" + orderBean.getTotalAmt());
                        }

                        endLoading();
                    }

                    @Override
                    public void onWebFailed(String msg) {
                        ToastUtil.ToastMessage(msg);
                        endLoading();
                    }

                });
    }

    @Override
    protected void doConfig() {

    }

    public void click(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }

    public void toOrderTv(View view) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        // orderBean is still null if the lookup has not succeeded yet. finish() then closes this
        // screen, so Back from the details screen skips it.
        intent.putExtra("orderBean", orderBean);
        startActivity(intent);
        finish();
    }

    protected void getIntentData() {
        orderNo = getIntent().getStringExtra("orderNo");
        payType = getIntent().getStringExtra("payType");
    }

}
