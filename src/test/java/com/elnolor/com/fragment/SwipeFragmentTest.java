package com.elnolor.com.fragment;

import android.os.Looper;
import android.view.View;

import com.elnolor.com.Steps;
import com.elnolor.com.activity.BankCardListActivity;
import com.elnolor.com.activity.PayMoneyActivity;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.http.HttpManager;
import com.fenretix.sdk.wepay.interfaces.WalletPay;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The receipt tab: keypad, fee tip, wallet payment and its order query, and the confirm path. */
public class SwipeFragmentTest extends Steps {

    @After
    public void unpaid() {
        WalletPay.answerPaid = false;
    }

    /** Signs in as user and opens the receipt tab. */
    private static Phone receiptTab(String user) {
        return tab(signIn(user), "tab_receipt");
    }

    private static Phone keys(Phone phone, String keys) {
        for (String key : keys.split(" ")) phone.tap("calculator_" + key + "_menu");
        return phone;
    }

    @Test
    public void keypadKeepsSixDigitsOnePointTwoDecimalsAndShowsTheFee() {
        Phone phone = keys(receiptTab("13800000000"), "one two three four five six seven");
        assertEquals("123456.00", text(phone, "money"));
        keys(phone, "point point seven eight nine");
        assertEquals("123456.78", text(phone, "money"));
        keys(phone, "twozero twozero twozero");   // 8 goes, then 7, then "6." together
        assertEquals("12345.00", text(phone, "money"));
        assertEquals("费率为0.6%,实际到账金额为12270.93元", text(phone, "tips_tv"));
        keys(phone, "twozero twozero twozero twozero twozero zero zero point zero zero five");
        assertEquals("0.05", text(phone, "money"));   // "00" stayed "0" and "0.00" stayed "0.0"
    }

    @Test
    public void walletOrderIsQueriedUntilPaidOrTimedOut() {
        Phone phone = keys(receiptTab("13800000009"), "one two");
        phone.tap("pay_iv");
        assertNull("cancelled in the wallet: nothing is queried", phone.toast());

        WalletPay.answerPaid = true;
        phone.tap("pay_iv");   // INIT: asked again in 3 s
        synchronized (server) {   // the wallet platform's notice: the order just made is paid
            List<Map<String, Object>> orders = server.table("payOrders");
            orders.get(orders.size() - 1).put("status", "SUCCESS");
        }
        phone.settle();
        assertEquals("交易成功", later(phone, 1));

        phone.tap("pay_iv");   // stays INIT: six answers, then the timeout
        assertEquals("请求超时", later(phone, 6));
    }

    /** Lets the 3-second polls run up to rounds times; returns the first toast. */
    private static String later(Phone phone, int rounds) {
        String toast = null;
        for (int i = 0; i < rounds && toast == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            phone.settle();
            toast = phone.toast();
        }
        return toast;
    }

    /** 13800000000 is not real-named, 13800000007 not approved (10C); 13800000005 is both and has a credit card. */
    @Test
    public void confirmChecksRealNameAndFreezeThenPaysWithACard() {
        assertEquals("请先进入商户信息进行实名认证", receiptTab("13800000000").tap("confirmswipe").toast());
        assertEquals("实名认证审核未通过", receiptTab("13800000007").tap("confirmswipe").toast());
        Phone phone = keys(receiptTab("13800000005"), "two").tap("confirmswipe");
        assertTrue(phone.current() instanceof BankCardListActivity);
        assertEquals("2.00", phone.current().getIntent().getStringExtra("money"));
        tapText(phone, "**** **** **** 3456");
        View ok = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        while (!ok.hasOnClickListeners()) ok = (View) ok.getParent();
        ok.performClick();
        phone.settle();
        assertEquals("交易成功", phone.toast());
    }

    @Test
    public void payMoneyScreenKeypadWorks() {
        Phone phone = open(PayMoneyActivity.class);
        keys(phone, "nine point five");
        assertEquals("9.50", text(phone, "money"));
    }
}
