package com.elnolor.com.activity;

import android.os.Looper;

import com.elnolor.com.Steps;

import org.junit.Test;

import java.time.Duration;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher is the tab host, each tab shows its page alone, and a page shown again loads again. */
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

    /** Tabs opened signed out show the user's cards once signed in: the page on screen at once, the others when shown again. */
    @Test
    public void afterSignInTheTabsShowTheUsersCards() {
        Phone phone = Phone.launch().tap("tab_repayment").tap("tab_cards").tap("add_btn");
        login(phone, "13800000000", "123456");
        assertTrue(phone.current() instanceof StartMainActivity);
        assertTrue(phone.texts().toString(), phone.texts().contains("**** **** **** 5678"));
        assertTrue(phone.tap("tab_repayment").texts().toString(), phone.texts().contains("交通银行"));
    }

    /** 升级 and 会员 show the wallet and the total that 190209 gives. */
    @Test
    public void upgradeAndMemberTabsShowTheServersTotals() {
        Phone phone = Phone.launch();
        for (String tab : new String[]{"tab_upgrade", "tab_member"}) {
            phone.tap(tab);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the wallet counts up for a second
            assertEquals("42.50", text(phone, "money_tv"));
            assertEquals("199.0", text(phone, "money_total"));
        }
    }

    /** A card unbound on 卡片 is gone from 代还 when that tab shows again. */
    @Test
    public void aCardUnboundOnOneTabIsGoneFromTheOther() {
        Phone phone = home("tab_packet");
        assertTrue(phone.texts().toString(), phone.texts().contains("尾号1234"));
        phone.tap("tab_cards").tap("item").tap("ll_cardBind");
        okAlert(phone);
        assertEquals("解绑成功", phone.toast());
        assertFalse(phone.tap("tab_packet").texts().toString(), phone.texts().contains("尾号1234"));
    }
}
