/*
 * Checks the Mine tab with a fresh sign-in in each test. signedInMine starts signed out and taps a
 * row that needs an account, which opens the sign-in screen. It then logs in and expects to land
 * back on the main tabbed screen, where the user's fields, rows and avatar are checked. The last
 * test stays signed out.
 */
package com.elnolor.com.fragment;

import android.Manifest;

import com.elnolor.com.Steps;
import com.elnolor.com.activity.MainActivity;
import com.elnolor.com.activity.SettingActivity;
import com.elnolor.com.activity.StartMainActivity;
import com.elnolor.com.activity.LiuShuiActivity;
import com.elnolor.com.utils.UserUtil;

import org.junit.Test;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine: the user's data from the server after sign-in, the avatar change and the rows. */
public class MyFragmentTest extends Steps {

    private static Phone signedInMine(String number) {
        // Tapping the orders row while signed out is what opens the sign-in screen.
        Phone phone = Phone.launch().tap("tab_mine").tap("order_ll");
        assertTrue(phone.current() instanceof MainActivity);
        login(phone, number, "123456");
        assertTrue(phone.current() instanceof StartMainActivity);
        return phone;
    }

    /** The balance 88.885 has three decimals: it is rounded, not replaced by "0.00". */
    @Test
    public void showsUserAndBalanceAndRowsOpenTheirScreens() {
        Phone phone = signedInMine("13900000301");
        assertEquals("13900000301", text(phone, "phone"));
        assertEquals("88.89", text(phone, "tixian"));
        assertFalse(phone.view("name").isSelected());
        assertEquals("未设置", text(phone, "auth_status_tv"));

        assertTrue(phone.tap("income_ll").current() instanceof LiuShuiActivity);
        assertTrue(phone.back().tap("rl_right").current() instanceof SettingActivity);
        assertEquals("OrderListActivity", phone.back().tap("order_ll").current().getClass().getSimpleName());
    }

    @Test
    public void avatarChangeUploadsAndShowsTheNewIcon() {
        // Granting storage and camera permissions first makes the permission checks in the avatar
        // flow succeed under the Robolectric shadow.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Phone phone = signedInMine("13800000000");
        assertEquals("2026-12-31", text(phone, "end_date"));   // the members row: VIP until then
        phone.tap("head_iv");
        assertTrue(phone.current() instanceof StartMainActivity);
        // The upload's answer replaces the icon in the user info kept by UserUtil, and the screen
        // stays on the main tabs.
        assertEquals("https://img.example:6442/upload/1.jpg", UserUtil.getUserinfo().getUserInfo().getUserIcon());
    }

    @Test
    public void servicePhoneSendsSignedOutUserToSignIn() {
        // Signed out, the service phone row also opens the sign-in screen.
        assertTrue(Phone.launch().tap("tab_mine").tap("phone_ll").current() instanceof MainActivity);
    }
}
