package com.elnolor.com.fragment;

import com.elnolor.com.Steps;
import com.elnolor.com.activity.weixinpayActivity;

import org.junit.Test;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The receipt page (no channel flags stored): keypad amount, WeChat / Alipay pay screen, card list. */
public class ReceiptFragmentTest extends Steps {

    @Test
    public void keypadAmountLeadsToPayScreenOrCardList() {
        Phone phone = Phone.launch().tap("ll_receipt");
        phone.tap("calculator_one_menu").tap("calculator_two_menu").tap("calculator_point_menu").tap("calculator_five_menu");
        assertEquals("12.50", text(phone, "money"));

        phone.tap("wx_rb").tap("confirmswipe");
        assertTrue(phone.current() instanceof weixinpayActivity);
        assertTrue(phone.texts().contains("¥12.50"));
        assertTrue(phone.tap("bt_pay").texts().contains("未支付：未能打开微信，支付未完成"));

        phone.back().tap("calculator_three_menu").tap("zfb_rb").tap("confirmswipe");
        assertTrue(phone.texts().contains("支付宝支付"));
        assertTrue(phone.tap("bt_pay").texts().contains("未支付：支付未完成"));

        phone.back().tap("calculator_three_menu").tap("wk_rb").tap("confirmswipe");
        assertEquals("BindCardListActivity", phone.current().getClass().getSimpleName());
    }
}
