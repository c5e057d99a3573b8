/*
 * Exercises the settings screen reached from the mine tab. In the first test, a cache file is
 * written first so the shown size is nonzero, and clearing it resets the size to 0K. In the
 * second, a signed-in account changes its password and logs out, and is then refused the old
 * password and admitted with the new one.
 */
package com.elnolor.com.activity;

import com.elnolor.com.Steps;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.UserUtil;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings: the cache size and clearing it, changing the password, logging out. */
public class SettingActivityTest extends Steps {

    @Test
    public void showsCacheSizeAndClearsIt() throws Exception {
        // 4096 bytes written into the app cache directory make the shown size something other than
        // 0K.
        try (FileOutputStream out = new FileOutputStream(new File(app().getCacheDir(), "cached.bin"))) {
            out.write(new byte[4096]);
        }
        Phone phone = Phone.launch().tap("tab_mine").tap("rl_right");
        assertNotEquals("0K", text(phone, "clean_data"));

        // Clearing goes through a dialog whose left button confirms; both the toast and the 0K
        // below follow from that tap.
        assertEquals("清除成功", phone.tap("rl_dataclean").tap("left_bt").toast());
        assertEquals("0K", text(phone, "clean_data"));
    }

    @Test
    public void changedPasswordSignsInAndLogOutEmptiesTheSession() {
        Phone phone = login(Phone.launch().tap("tab_mine").tap("order_ll"), "13800000000", "123456");
        phone.tap("rl_right").tap("rl_modifypwd");
        phone.type("et_old_pwd", "123456").type("et_new_pwd", "654321").type("et_confirm_pwd", "654321");
        assertEquals("修改成功", phone.tap("bt_modify").toast());
        assertTrue(phone.current() instanceof SettingActivity);

        phone.tap("bt_exit");
        assertTrue(phone.current() instanceof MainActivity);
        // Logging out clears the in-memory user and the stored customer number, which then reads
        // back as an empty string.
        assertNull(UserUtil.getUserinfo());
        assertEquals("", StorageCustomerInfoUtil.getInfo("customerNum", phone.current()));

        // The sign-in screen is showing again, and the old password is now rejected.
        assertEquals("密码错误", phone.type("login_pwd", "123456").tap("login").toast());
        phone.type("login_pwd", "654321").tap("login");
        assertTrue(phone.current() instanceof StartMainActivity);
        assertNotNull(UserUtil.getUserinfo());
    }
}
