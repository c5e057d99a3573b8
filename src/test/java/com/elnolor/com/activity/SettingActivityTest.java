package com.elnolor.com.activity;

import android.widget.TextView;

import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.UserUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import standin.Phone;
import standin.PhoneRunner;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings: the cache size and clearing it, changing the password, logging out. */
@RunWith(PhoneRunner.class)
public class SettingActivityTest {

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
    public void showsCacheSizeAndClearsIt() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin"))) {
            out.write(new byte[4096]);
        }
        Phone phone = Phone.launch().tap("tab_mine").tap("rl_right");
        assertNotEquals("0K", ((TextView) phone.view("clean_data")).getText().toString());

        assertEquals("清除成功", phone.tap("rl_dataclean").tap("left_bt").toast());
        assertEquals("0K", ((TextView) phone.view("clean_data")).getText().toString());
    }

    @Test
    public void changedPasswordSignsInAndLogOutEmptiesTheSession() {
        Phone phone = Phone.launch().tap("tab_mine").tap("order_ll");
        phone.type("login_phone", "13800000000").type("login_pwd", "123456").tap("login");
        phone.tap("rl_right").tap("rl_modifypwd");
        phone.type("et_old_pwd", "123456").type("et_new_pwd", "654321").type("et_confirm_pwd", "654321");
        assertEquals("修改成功", phone.tap("bt_modify").toast());
        assertTrue(phone.current() instanceof SettingActivity);

        phone.tap("bt_exit");
        assertTrue(phone.current() instanceof MainActivity);
        assertNull(UserUtil.getUserinfo());
        assertEquals("", StorageCustomerInfoUtil.getInfo("customerNum", phone.current()));

        assertEquals("密码错误", phone.type("login_pwd", "123456").tap("login").toast());
        phone.type("login_pwd", "654321").tap("login");
        assertTrue(phone.current() instanceof StartMainActivity);
        assertNotNull(UserUtil.getUserinfo());
    }
}
