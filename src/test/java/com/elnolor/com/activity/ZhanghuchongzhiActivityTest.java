/*
 * Runs the top-up screen for the default account from a freshly restarted server each time. One
 * test sends 100 to the pay screen and finds the order in the query list. The other walks through
 * refused withdrawal amounts and then withdraws 150 from 1000.00.
 */
package com.elnolor.com.activity;

import com.elnolor.com.Steps;

import org.junit.Before;
import org.junit.Test;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Top-up (balance, pay QR, the order listed) and withdrawal (amount checks, balance lowered). */
public class ZhanghuchongzhiActivityTest extends Steps {

    @Before
    public void restartServer() throws Exception {
        // Without the restart, the 150 withdrawn in one test would leave 850.00 for whichever test
        // ran next.
        stopServer();
        startServer();   // each test starts from the stored balance
    }

    private static Phone topUp() {
        Phone phone = signIn();
        return phone.open(intent(ZhanghuchongzhiActivity.class));
    }

    @Test
    public void topUpShowsTheQrAndListsTheOrder() {
        Phone phone = topUp();
        assertEquals("1000.00", text(phone, "yue"));
        phone.type("jine", "100").tap("wc").tap("chongzhi");
        assertTrue(phone.current() instanceof PayActivity);
        assertEquals("￥100", text(phone, "toast_tv"));

        phone.back().open(intent(QueryActivity.class)).tap("rl_baihuo");
        assertTrue(phone.texts().toString(), phone.texts().contains("账户充值"));
    }

    @Test
    public void withdrawalChecksTheAmountAndLowersTheBalance() {
        Phone phone = topUp().tap("tv_right");
        assertTrue(phone.current() instanceof ChongzhitixianActivity);
        // Each pair is an amount and its message: empty, zero, 5000 above the 1000.00 balance, and
        // 50 below the 100 minimum.
        String[][] refused = {{"", "请输入金额"}, {"0", "请输入正确的金额"}, {"5000", "金额超限"}, {"50", "单笔提现金额需大于100"}};
        for (String[] amount : refused) {
            phone.type("jine", amount[0]).tap("tixian");
            // The amount is used as the assertion message, so a failure names its case.
            assertEquals(amount[0], amount[1], phone.toast());
        }
        phone.type("jine", "150").tap("tixian");
        assertEquals("提现成功", phone.toast());
        // 1000.00 less 150 gives 850.00, shown on the withdrawal screen and again on the top-up
        // screen after back().
        assertEquals("850.00", text(phone, "yue"));
        assertEquals("850.00", text(phone.back(), "yue"));
    }
}
