package com.elnolor.com.activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import standin.Phone;
import standin.PhoneRunner;
import standin.StandInServer;

import static com.elnolor.com.ShopSteps.intent;
import static com.elnolor.com.ShopSteps.signIn;
import static com.elnolor.com.ShopSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My customers (190114): totals, new today, and a panel's list with masked phones. */
@RunWith(PhoneRunner.class)
public class WodeKehuTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(6442);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void countsNewTodayAndTheDirectCustomersList() {
        Phone phone = signIn().open(intent(WodeKehuActivity.class));
        assertEquals("3", text(phone, "kehu_shuzi"));
        assertEquals("1", text(phone, "yiji_shuliang"));
        assertEquals("1", text(phone, "yiji_xinzeng"));
        assertEquals("1", text(phone, "zhituiguang_shuliang"));
        assertEquals("0", text(phone, "zhituiguang_xinzeng"));
        assertEquals("1", text(phone, "erji_shuliang"));
        assertEquals("0", text(phone, "jiantuiguang_shuliang"));

        phone.tap("erjituiguang_ll");
        assertTrue(phone.current() instanceof WodeKehuActivity);
        phone.tap("yijikehu_ll");
        assertTrue(phone.current() instanceof WodeKehuItemActivity);
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("直推客户", "139****0101", "张三", "黄金会员")));
    }
}
