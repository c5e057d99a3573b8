/*
 * Displays one trade record passed in as the "queryModel" extra and lets the user copy a summary
 * of it to the clipboard. initData fills the views from the model: it turns type and pay-status
 * codes into labels, shortens the card number, and adds the bank name and account read from
 * StorageCustomerInfo02Util. click handles the back and copy buttons. The copied text reuses
 * tradeType, which initData sets, so initData must run before a copy.
 */
package com.elnolor.com.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.model.QueryModel;
import com.elnolor.com.utils.ClipboardUtil;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ViewUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ActivityTradeDetailTYF extends BaseActivity {

    TextView tv_title_des;
    LinearLayout ll_cardNo;
    TextView tv_cardno;
    TextView tv_right;
    QueryModel queryModel;
    TextView tradenumber_pro;
    TextView consumetrademoney;
    TextView consumetradetime_pro;
    TextView tradestatus;
    TextView balanccestatus;
    TextView tradetype_pro;
    TextView cardbank_pro;
    TextView cardnumber_pro;
    Button bt_copyOrderInfo;
    /**
     * Label for the trade type, also used as the heading of the copied text. It stays empty when
     * the code matches none of the three known values.
     */
    String tradeType = "";
    TextView trade_rate;
    int identify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_detail_tyf);
        tv_title_des = (TextView) findViewById(R.id.tv_title_des);
        ll_cardNo = (LinearLayout) findViewById(R.id.ll_cardNo);
        tv_cardno = (TextView) findViewById(R.id.tv_cardno);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tradenumber_pro = (TextView) findViewById(R.id.tradenumber_pro);
        consumetrademoney = (TextView) findViewById(R.id.consumetrademoney);
        consumetradetime_pro = (TextView) findViewById(R.id.consumetradetime_pro);
        tradestatus = (TextView) findViewById(R.id.tradestatus);
        balanccestatus = (TextView) findViewById(R.id.balanccestatus);
        tradetype_pro = (TextView) findViewById(R.id.tradetype_pro);
        cardbank_pro = (TextView) findViewById(R.id.cardbank_pro);
        cardnumber_pro = (TextView) findViewById(R.id.cardnumber_pro);
        bt_copyOrderInfo = (Button) findViewById(R.id.bt_copyOrderInfo);
        trade_rate = (TextView) findViewById(R.id.trade_rate);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(view);
            }
        };
        findViewById(R.id.ll_back).setOnClickListener(listener);
        bt_copyOrderInfo.setOnClickListener(listener);
        initData();
    }

    void initData() {
        tv_title_des.setText("交易详情");
        // The extra must be present, since every line below reads from queryModel.
        queryModel = (QueryModel) getIntent().getSerializableExtra("queryModel");
        identify = getIntent().getIntExtra("identify", 0);
        tradenumber_pro.setText(queryModel.getOrderNo());
        // tradeMoney is shown with two decimals, rounding half up: "12.345" becomes "12.35" and
        // "8" becomes "8.00".
        consumetrademoney.setText(new BigDecimal(queryModel.getTradeMoney()).setScale(2, RoundingMode.HALF_UP).toString());
        consumetradetime_pro.setText(queryModel.getTradeTime());
        tradestatus.setText(queryModel.getTradeStatus());
        // This raw value is replaced below by the mapped pay-status label.
        balanccestatus.setText(queryModel.getPayStatus());

        String tt = queryModel.getTradeType();
        if (tt.equals("WXPAY"))
            tradeType = "微信支付";
        if (tt.equals("ZFB"))
            tradeType = "支付宝支付";
        if (tt.equals("WK"))
            tradeType = "银联快捷";
        tradetype_pro.setText(tradeType);

        // Codes 10A to 10D map to labels, and any other code is shown as received.
        String payStatus = queryModel.getPayStatus();
        if (payStatus.equals("10A"))
            payStatus = "未执行";
        else if (payStatus.equals("10B"))
            payStatus = "成功";
        else if (payStatus.equals("10C"))
            payStatus = "暂停";
        else if (payStatus.equals("10D"))
            payStatus = "失败";
        balanccestatus.setText(payStatus);
        // The card row is hidden when the trade has no card number. Otherwise the number passes
        // through translateShortNumber with 4 and 4.
        if (!TextUtils.isEmpty(queryModel.getCardNo())) {
            String cardNo = queryModel.getCardNo();
            ll_cardNo.setVisibility(View.VISIBLE);
            tv_cardno.setText(CommonUtils.translateShortNumber(cardNo, 4, 4));
        } else {
            ll_cardNo.setVisibility(View.GONE);
        }

        // The account line joins the bank name looked up from the stored bankCode with whatever
        // getEndFourNum returns for the stored account.
        String bankCode = StorageCustomerInfo02Util.getInfo("bankCode", context);
        String bankName = MyApplication.getBankName(bankCode);
        String bankAccount = StorageCustomerInfo02Util.getInfo("bankAccount", context);
        bankAccount = StringUtil.getEndFourNum(bankAccount);
        cardnumber_pro.setText(bankName + bankAccount);
        trade_rate.setText(queryModel.getFeeRate());
    }

    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                Log.e("aa", "ggggg");
                finish();
                break;
            case R.id.bt_copyOrderInfo:
                String userName = StorageCustomerInfo02Util.getInfo("phone", this);
                // The copied text uses the card number as stored in the model, not the shortened
                // form shown on screen. The amount is rounded the same way as on screen.
                ClipboardUtil.getInstance().copyText("银联快捷订单", tradeType + "订单\n账号：" + userName + "\n姓名：" + queryModel.getMerchantCnName() + "\n银行卡号：" + queryModel.getCardNo() + "\n交易金额：" + new BigDecimal(queryModel.getTradeMoney()).setScale(2, RoundingMode.HALF_UP) + "\n交易时间：" + queryModel.getTradeTime() + "\n交易单号：" + queryModel.getOrderNo());
                ViewUtils.makeToast(this, "复制成功", 1500);
                break;
        }
    }
}
