package com.elnolor.com.fragment;

import com.elnolor.com.Steps;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.elnolor.com.activity.weixinpayActivity;

import org.junit.Test;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The receipt page: keypad amount, the WeChat / Alipay pay code (190960), card list. */
public class ReceiptFragmentTest extends Steps {

    @Test
    public void keypadAmountLeadsToPayCodeOrCardList() {
        Phone phone = signIn();
        tab(phone, "ll_receipt");
        phone.tap("calculator_one_menu").tap("calculator_two_menu").tap("calculator_point_menu").tap("calculator_five_menu");
        assertEquals("12.50", text(phone, "money"));

        phone.tap("wx_rb").tap("confirmswipe");
        assertTrue(phone.current() instanceof weixinpayActivity);
        assertEquals("请扫描二维码", phone.toast());
        assertEquals("￥12.5", text(phone, "toast_tv"));
        assertNotNull(((ImageView) phone.view("iv_qr_code")).getDrawable());

        slowTap(phone.back().tap("calculator_three_menu").tap("zfb_rb"), "confirmswipe");   // the amount starts anew
        assertEquals("￥3", text(phone, "toast_tv"));

        phone.back().tap("calculator_three_menu").tap("wk_rb").tap("confirmswipe");
        assertEquals("BindCardListActivity", phone.current().getClass().getSimpleName());
    }

    /** 银行卡: a card of the list (103, status 10B) is bound for the receipt, then the amount is paid on it. */
    @Test
    public void cardReceiptPaysTheAmountOnceTheCardIsBound() {
        Phone phone = tab(signIn(), "ll_receipt");
        phone.tap("calculator_four_menu").tap("calculator_five_menu").tap("wk_rb").tap("confirmswipe");
        ListView list = ((PullToRefreshListView) phone.view("pull_to_refresh_listView")).getRefreshableView();
        list.performItemClick(null, 1, 1);
        phone.settle();
        assertEquals("6222030000009012", text(phone, "et_bank_number"));
        phone.type("et_name", "张三").type("et_card_number", "110101199001011234").tap("bt_getConfirmCode");
        phone.type("et_confirmCode", server.smsCode("13800000000"));
        slowTap(phone, "bt_submit");
        assertEquals("交易成功", phone.toast());
        assertEquals("45", server.table("cardPays").get(0).get("trxAmt"));   // yuan, as app/trading/pay takes it
    }

    /** A user without a credit card is refused; once 卡片 → 添加 has added one, the channels answer. */
    @Test
    public void aCreditCardAddedOnTheCardsTabOpensTheChannels() {
        Phone phone = tab(signIn("13800000006"), "ll_receipt");
        phone.tap("calculator_five_menu").tap("wx_rb").tap("confirmswipe");
        assertEquals("没有信用卡认证，请先认证信用卡", phone.toast());
        phone.back().tap("tab_cards").tap("add_btn");
        addCredit(phone, "6225000000006666", "13800000006");
        assertEquals("添加成功", phone.toast());
        phone.tap("tab_home").tap("ll_receipt").tap("calculator_five_menu").tap("wx_rb").tap("confirmswipe");
        assertEquals("暂未开放", phone.toast());   // its WeChat channel is closed
        phone.tap("zfb_rb").tap("confirmswipe");
        assertTrue(phone.current() instanceof weixinpayActivity);
    }
}
