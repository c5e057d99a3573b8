package com.elnolor.com.activity;

import android.content.Intent;
import android.widget.TextView;

import com.elnolor.com.utils.StorageCustomerInfo02Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.Phone;
import standin.PhoneRunner;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Top-up (balance, pay QR, the order listed) and withdrawal (amount checks, balance lowered). */
@RunWith(PhoneRunner.class)
public class ZhanghuchongzhiActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(6442);   // each test starts from the stored balance
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Phone topUp() {
        Phone phone = new Phone().open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))
                .type("login_phone", "13800000000").type("login_pwd", "123456").tap("login");
        StorageCustomerInfo02Util.putInfo(phone.current(), "zhifutype", "w0z0s0k0");
        return phone.open(new Intent(RuntimeEnvironment.getApplication(), ZhanghuchongzhiActivity.class));
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.view(id)).getText().toString();
    }

    @Test
    public void topUpShowsTheQrAndListsTheOrder() {
        Phone phone = topUp();
        assertEquals("1000.00", text(phone, "yue"));
        phone.type("jine", "100").tap("wc").tap("chongzhi");
        assertTrue(phone.current() instanceof PayActivity);
        assertEquals("￥100", text(phone, "toast_tv"));

        phone.back().open(new Intent(phone.current(), QueryActivity.class)).tap("rl_baihuo");
        assertTrue(phone.texts().toString(), phone.texts().contains("账户充值"));
    }

    @Test
    public void withdrawalChecksTheAmountAndLowersTheBalance() {
        Phone phone = topUp().tap("tv_right");
        assertTrue(phone.current() instanceof ChongzhitixianActivity);
        String[][] refused = {{"", "请输入金额"}, {"0", "请输入正确的金额"}, {"5000", "金额超限"}, {"50", "单笔提现金额需大于100"}};
        for (String[] amount : refused) {
            phone.type("jine", amount[0]).tap("tixian");
            assertEquals(amount[0], amount[1], phone.toast());
        }
        phone.type("jine", "150").tap("tixian");
        assertEquals("提现成功", phone.toast());
        assertEquals("850.00", text(phone, "yue"));
        assertEquals("850.00", text(phone.back(), "yue"));
    }
}
