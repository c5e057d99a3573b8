/*
 * Each test starts signed out from Phone.launch() and checks where a tap leads by the class of
 * phone.current(). Taps chain, and back() returns to home, so one test can visit several tiles in
 * turn. The member-upgrade tile is checked twice: signed out it opens the sign-in screen, and
 * after login it also needs real-name verification, so two tests log in different accounts and
 * expect either a toast or the upgrade screen.
 */
package com.elnolor.com.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.elnolor.com.Steps;
import com.elnolor.com.activity.ActivityShareList;
import com.elnolor.com.activity.MainActivity;
import com.elnolor.com.activity.NotificationListActivity;
import com.elnolor.com.activity.ReceiptActivity;
import com.elnolor.com.activity.StartMainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Home: the banners from app/rotationphoto, the notices from app/notice/list, the tiles, and the sign-in and real-name check of the checked tiles. */
public class MainPageFragmentTest extends Steps {

    @Test
    public void bannersShowAndTilesOpenTheirScreens() {
        Phone phone = Phone.launch();
        // The viewPager view is a container whose first child is the ViewPager, and an adapter
        // count of 2 means two banner pages.
        ViewPager banner = (ViewPager) ((ViewGroup) phone.view("viewPager")).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());

        assertTrue(phone.tap("ll_receipt").current() instanceof ReceiptActivity);
        assertTrue(phone.back().tap("ll_earningByShare").current() instanceof ActivityShareList);
        // This runs on the share list screen, which shows the 立即升级 button.
        assertTrue(phone.texts().contains("立即升级"));
        assertEquals("BankCardListActivity", phone.back().tap("ll_smartRearCard").current().getClass().getSimpleName());
    }

    @Test
    public void upgradeSendsUnsignedUserToSignInAndNeedsRealName() {
        Phone phone = Phone.launch().tap("ll_memberUpgrade");
        assertTrue(phone.current() instanceof MainActivity);
        login(phone, "13800000000", "123456");
        assertTrue(phone.current() instanceof StartMainActivity);

        // Now signed in but not real-named, so the tile answers with a toast and the home screen
        // stays.
        assertEquals("请先进行实名认证", phone.tap("ll_memberUpgrade").toast());
        assertTrue(phone.current() instanceof StartMainActivity);
    }

    @Test
    public void upgradeOpensForRealNamedUser() {
        Phone phone = Phone.launch().tap("ll_memberUpgrade");
        login(phone, "13800000009", "123456");
        assertEquals("VipUpActivity", phone.tap("ll_memberUpgrade").current().getClass().getSimpleName());
    }

    /** The notice bar shows the first notice; the bell and the bar open them all, with their time, the unread one marked. */
    @Test
    public void noticesShowOnTheBarAndInTheList() {
        Phone phone = Phone.launch();
        assertEquals("1月20日0:00至6:00系统升级，暂停交易", text(phone, "tv_mainTitleDesc"));
        assertTrue(phone.tap("iv_right").current() instanceof NotificationListActivity);
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList(
                "系统升级公告", "2024-01-18 10:00", "春节提现到账调整", "2024-01-10 09:00")));
        assertFalse(phone.texts().contains("暂无公告"));
        // all() returns every no_read mark in list order: the first notice shows its mark and the
        // second has it hidden.
        List<View> marks = all(phone, "no_read");
        assertEquals(View.VISIBLE, marks.get(0).getVisibility());
        assertEquals(View.GONE, marks.get(1).getVisibility());
        assertTrue(phone.back().tap("tongzhi").current() instanceof NotificationListActivity);
    }
}
