package com.elnolor.com.fragment;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.elnolor.com.Steps;
import com.elnolor.com.activity.ActivityShareList;
import com.elnolor.com.activity.MainActivity;
import com.elnolor.com.activity.NotificationListActivity;
import com.elnolor.com.activity.ReceiptActivity;
import com.elnolor.com.activity.StartMainActivity;

import org.junit.Test;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home: the banners from app/rotationphoto, the tiles, and the sign-in and real-name check of the checked tiles. */
public class MainPageFragmentTest extends Steps {

    @Test
    public void bannersShowAndTilesOpenTheirScreens() {
        Phone phone = Phone.launch();
        ViewPager banner = (ViewPager) ((ViewGroup) phone.view("viewPager")).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());

        assertTrue(phone.tap("ll_receipt").current() instanceof ReceiptActivity);
        assertTrue(phone.back().tap("ll_earningByShare").current() instanceof ActivityShareList);
        assertTrue(phone.texts().contains("立即升级"));
        assertTrue(phone.back().tap("tongzhi").current() instanceof NotificationListActivity);
        assertTrue(phone.texts().contains("暂无公告"));
        assertEquals("BankCardListActivity", phone.back().tap("ll_smartRearCard").current().getClass().getSimpleName());
    }

    @Test
    public void upgradeSendsUnsignedUserToSignInAndNeedsRealName() {
        Phone phone = Phone.launch().tap("ll_memberUpgrade");
        assertTrue(phone.current() instanceof MainActivity);
        login(phone, "13800000000", "123456");
        assertTrue(phone.current() instanceof StartMainActivity);

        assertEquals("请先进行实名认证", phone.tap("ll_memberUpgrade").toast());
        assertTrue(phone.current() instanceof StartMainActivity);
    }

    @Test
    public void upgradeOpensForRealNamedUser() {
        Phone phone = Phone.launch().tap("ll_memberUpgrade");
        login(phone, "13800000009", "123456");
        assertEquals("VipUpActivity", phone.tap("ll_memberUpgrade").current().getClass().getSimpleName());
    }
}
