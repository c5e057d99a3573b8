package com.elnolor.com.activity;

import com.elnolor.com.Steps;

import org.junit.Test;

import standin.Phone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start: the launcher is the tab host, and each tab shows its page alone. */
public class StartMainActivityTest extends Steps {

    @Test
    public void launcherShowsTabsAndEachTabShowsItsPage() {
        Phone phone = Phone.launch();
        assertTrue(phone.current() instanceof StartMainActivity);
        assertTrue(phone.texts().contains("积分商城"));

        phone.tap("tab_receipt");
        assertTrue(phone.texts().toString(), phone.texts().contains("收款"));
        assertFalse(phone.texts().contains("积分商城"));

        phone.tap("tab_packet");
        assertTrue(phone.texts().contains("自动代还"));

        phone.tap("tab_cards");
        assertTrue(phone.texts().contains("示例应用"));
        assertFalse(phone.texts().contains("自动代还"));

        phone.tap("tab_upgrade");
        assertTrue(phone.texts().contains("代理升级"));

        phone.tap("tab_mine");
        assertTrue(phone.texts().contains("收货地址"));
        assertFalse(phone.texts().contains("代理升级"));

        phone.tap("tab_home");
        assertTrue(phone.texts().contains("积分商城"));
        assertFalse(phone.texts().contains("收货地址"));
    }
}
