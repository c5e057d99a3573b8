package com.elnolor.com.activity;

import com.elnolor.com.Steps;
import com.elnolor.com.utils.StorageCustomerInfo02Util;

import org.junit.Test;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The upgrade, promoter and agent-poster screens: their checks, then the pay screen with the amount in fen. */
public class UpgradeTest extends Steps {

    /** Signs in, then stores what the merchant-info reply gives a verified level-1 merchant with both pay kinds open. */
    private static Phone merchant() {
        Phone phone = signIn();
        String[] kv = {"zhifutype", "sw1sz1sk1ssw1sz1", "level", "1", "freezeStatus", "10B", "bankAccount", "6222021234567890",
                "infoImageUrl_10M", "m", "infoImageUrl_10E", "e", "infoImageUrl_10F", "f", "upCost", "98", "tuiguanCost", "49.9",
                "vipUpPic", "http://img.example/up.png", "TUIGUANG_IMAGE", "http://img.example/tg.png", "AGENT_IMAGE", "http://img.example/agent.png"};
        for (int i = 0; i < kv.length; i += 2) put(kv[i], kv[i + 1]);
        return phone;
    }

    private static void put(String key, String value) {
        StorageCustomerInfo02Util.putInfo(app(), key, value);
    }

    @Test
    public void vipUpChecksRealNameFreezeAndLevelThenPaysInFen() {
        Phone phone = merchant().open(intent(VipUpActivity.class));
        assertEquals("会员升级", text(phone, "tv_title_des"));
        put("freezeStatus", "10A");
        phone.tap("submit");
        assertEquals("实名认证审核还未通过", phone.toast());
        put("freezeStatus", "10B");
        put("level", "3");
        phone.tap("submit");
        assertEquals("要升级成为代理请联系客服", phone.toast());
        put("level", "1");
        put("bankAccount", "");
        phone.tap("submit");
        assertTrue(phone.texts().toString(), phone.texts().contains("请先进行实名认证"));

        put("bankAccount", "6222021234567890");
        phone.tap("weixin_ll").tap("submit");
        assertTrue(phone.current() instanceof weixinpayActivity);
        assertEquals("9800", phone.current().getIntent().getStringExtra("money"));
        assertEquals("w", phone.current().getIntent().getStringExtra("paytype"));
    }

    @Test
    public void upgradeShowsEachPayKindsRatesAndPays() {
        Phone phone = merchant().open(intent(WoyaoShengjiActivity.class).putExtra("lev", "1").putExtra("moneyVal", "98"));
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
        Phone phone = merchant().open(intent(TuiguangshangActivity.class)).tap("share_btn");
        assertTrue(phone.current() instanceof weixinpayActivity);
        assertEquals("4990", phone.current().getIntent().getStringExtra("money"));
        assertEquals("1", phone.current().getIntent().getStringExtra("isjihuo"));

        phone = merchant();
        put("isTuiguang", "1");
        phone.open(intent(TuiguangshangActivity.class));
        assertTrue(phone.texts().contains("我已是推广商") && !phone.texts().contains("成为推广商"));
        assertEquals("代理升级", text(merchant().open(intent(AgentUpActivity.class)), "tv_title_des"));
    }
}
