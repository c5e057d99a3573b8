/*
 * Opens the VIP screen for the default account or a new user and follows each way out of it.
 * Paying for the selected tier ends unpaid but is still listed in the records. A tier can be
 * picked at another vipFlag. Paying by WeChat is observed through WxEvent on the default EventBus.
 * Applying for agent needs enough referrals. One test edits the server's members table and
 * restores it afterwards.
 */
package com.elnolor.com.activity.mine;

import com.elnolor.com.Steps;
import com.elnolor.com.model.event.WxEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The VIP screen: tiers from vipInfo, buying (Alipay answers unpaid), purchase records, applying for agent. */
public class VipTest extends Steps {

    @Test
    public void tiersShowAndBuyingTheSelectedTierEndsUnpaidAndIsRecorded() {
        Phone phone = signIn().open(intent(VipActivity.class));
        assertTrue(phone.texts().toString(), phone.texts().containsAll(java.util.Arrays.asList("月度会员", "高级会员", "代理商", "会员期限：2026-12-31")));
        // the account's flag "1" selects the first vipList tier; the pay sheet shows that tier's price
        assertEquals("立即支付：¥399.00", text(phone, "buy_tv"));

        phone.tap("buy_tv");
        assertEquals("¥399.00", text(phone, "money_tv"));
        phone.tap("pay_btn");
        // The pay button ends in the unpaid toast, yet the purchase still appears in the records
        // opened next.
        assertEquals("支付未完成", phone.toast());
        phone.tap("vip_date");
        assertTrue(phone.current() instanceof RechargeRecordActivity);
        assertTrue(phone.texts().toString(), phone.texts().containsAll(java.util.Arrays.asList("高级会员", "¥ 399.00")));
    }

    /** At flag "2" the screen opens on the second tier list; picking 高级会员 shows the price that buyVip charges. */
    @Test
    public void pickingATierAtFlagTwoShowsItsPrice() {
        // Row 0 of members is edited in place before sign-in, so the screen reads flag 2.
        server.table("members").get(0).put("vipFlag", "2");
        try {
            Phone phone = signIn().open(intent(VipActivity.class));
            tapText(phone, "高级会员");
            assertEquals("立即支付：¥399.00", text(phone, "buy_tv"));
        } finally {
            // The finally puts "1" back even when an assertion fails, because the server table is
            // shared with the other tests.
            server.table("members").get(0).put("vipFlag", "1");
        }
    }

    public static class WeChat {
        /**
         * Collects every WxEvent message in order, so an extra or missing event changes the list.
         */
        final List<String> answers = new ArrayList<>();

        @Subscribe
        public void on(WxEvent event) {
            answers.add(event.getMsg());
        }
    }

    @Test
    public void buyingWithWeChatHandsWeChatItsOrder() {
        WeChat weChat = new WeChat();
        EventBus.getDefault().register(weChat);
        Phone phone = home("tab_mine").tap("vip_ll");
        // wx_ll selects WeChat before pay_btn is tapped.
        phone.tap("buy_tv").tap("wx_ll").tap("pay_btn");
        // Unregistered before the assertion so no subscriber is left behind for later tests.
        EventBus.getDefault().unregister(weChat);
        assertEquals(Arrays.asList("未能打开微信，支付未完成"), weChat.answers);   // the stand-in WeChat takes no order
    }

    @Test
    public void applyingForAgentOpensTheAgreementAndIsListed() {
        Phone phone = signIn().open(intent(VipActivity.class));
        tapText(phone, "代理商");
        assertEquals("立即申请", text(phone, "buy_tv"));
        phone.tap("buy_tv");
        assertTrue(phone.current() instanceof AgentAgreeActivity);
        phone.tap("agree_tv");
        // Agreeing submits the application; the record list opened next shows it as 审核中.
        assertEquals("申请已提交，请等待审核", phone.toast());

        phone.tap("request_record_tv");
        assertTrue(phone.texts().toString(), phone.texts().containsAll(java.util.Arrays.asList("代理商", "审核中")));
    }

    @Test
    public void tooFewReferralsCannotApplyForAgent() {
        // A new user has made no referrals.
        Phone phone = newUser("13900000061").open(intent(VipActivity.class));
        tapText(phone, "代理商");
        phone.tap("buy_tv");
        assertTrue(phone.texts().toString(), phone.texts().contains("您推荐会员的人数暂未达标申请代理商哦～"));
        // The refusal appears on the VIP screen itself, with no move to the agreement screen.
        assertTrue(phone.current() instanceof VipActivity);
    }
}
