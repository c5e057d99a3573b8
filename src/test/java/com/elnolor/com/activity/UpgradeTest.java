package com.elnolor.com.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.elnolor.com.Steps;

import org.junit.Test;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The upgrade, promoter and agent-poster screens: their checks on what sign-in stored, then the pay screen with the amount in fen. */
public class UpgradeTest extends Steps {

    /** Taps an entry of the upgrade tab; returns once its poster (360 wide, from the server) is in and the loading dialog closed. */
    private static Phone upgrade(Phone phone, String entry) {
        tab(phone, "tab_upgrade").tap(entry);
        waitFor(phone, () -> !phone.texts().contains("[dialog]"));
        assertFalse(phone.texts().toString(), phone.texts().contains("[dialog]"));
        Bitmap poster = ((BitmapDrawable) ((ImageView) phone.view("iv")).getDrawable()).getBitmap();
        assertEquals(360, poster.getWidth());
        return phone;
    }

    @Test
    public void afterTheRealNameStepsVipUpPaysTheStoredCostInFen() {
        Phone phone = newUser("13900000091");
        verify("13900000091");
        upgrade(phone, "iv_xianggang");
        assertEquals("会员升级", text(phone, "tv_title_des"));
        phone.tap("weixin_ll").tap("submit");
        assertTrue(phone.current() instanceof weixinpayActivity);
        assertEquals("29800", phone.current().getIntent().getStringExtra("money"));
        assertEquals("w", phone.current().getIntent().getStringExtra("paytype"));
    }

    /** 13800000007 is real-named but not approved (10C); 13800000006 is an agent (level 3) whose WeChat channel is closed. */
    @Test
    public void vipUpRefusesTheUnapprovedTheAgentAndAClosedChannel() {
        assertEquals("实名认证审核还未通过", upgrade(signIn("13800000007"), "iv_xianggang").tap("submit").toast());
        Phone phone = upgrade(signIn("13800000006"), "iv_xianggang");
        assertEquals("要升级成为代理请联系客服", phone.tap("submit").toast());
        assertEquals("暂未开放", phone.tap("weixin_ll").tap("submit").toast());
    }

    @Test
    public void upgradeShowsEachPayKindsRatesAndPays() {
        Phone phone = signIn("13800000005").open(intent(WoyaoShengjiActivity.class).putExtra("lev", "1").putExtra("moneyVal", "98"));
        assertEquals("0.38%", text(phone, "weixin_putong"));
        assertEquals("0.39%", text(phone, "zhifubao_putong"));
        assertEquals("0.6%", text(phone, "wuka_putong"));
        assertEquals("199.0", text(phone, "money_total"));
        phone.tap("shengji_submit");
        assertTrue(phone.current() instanceof weixinpayActivity);
        assertEquals("9800", phone.current().getIntent().getStringExtra("money"));
        assertEquals("￥98", text(phone, "toast_tv"));   // 190111's pay code for the fee
    }

    @Test
    public void promoterPaysItsCostAndAgentPosterOpens() {
        Phone phone = upgrade(signIn("13800000005"), "iv_fenxiao").tap("share_btn");
        assertTrue(phone.current() instanceof weixinpayActivity);
        assertEquals("4990", phone.current().getIntent().getStringExtra("money"));
        assertEquals("1", phone.current().getIntent().getStringExtra("isjihuo"));

        phone = upgrade(signIn("13800000006"), "iv_fenxiao");
        assertTrue(phone.texts().contains("我已是推广商") && !phone.texts().contains("成为推广商"));
        assertEquals("代理升级", text(upgrade(signIn("13800000006"), "daili_up"), "tv_title_des"));
    }
}
