package com.elnolor.com.activity;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.elnolor.com.Steps;

import org.junit.Test;

import java.util.Arrays;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Bound cards for plans: BindCardListActivity (modes 1 and 3), CardPacketFragment (mode 2), LookCreditActivity. */
public class BoundCardTest extends Steps {

    /** The seeded cards of 13800000000 are not "10B"; a card added here is, and the list refreshes on its return. */
    @Test
    public void planListsShowOnly10BCardsAndRefreshAfterAdd() {
        signIn();
        verify("13800000000");
        final Phone phone = open(BindCardListActivity.class);
        assertFalse(phone.texts().contains("尾号1234"));

        phone.tap("iv_add");
        addCredit(phone, "6225000000004444", "13800000000");
        assertTrue(phone.current() instanceof BindCardListActivity);
        waitFor(phone, () -> phone.texts().contains("尾号4444"));   // the list reloads on the return
        assertTrue(phone.texts().toString(), phone.texts().contains("尾号4444"));
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("20000", "5", "23")));   // limit, bill and pay day
        assertFalse(phone.texts().contains("尾号1234"));

        ViewPager pages = (ViewPager) phone.view("vp_pager_content");
        slowTap(phone.tap("tv_4").tap("iv_add"), "ll_back");   // AddCreditActivity answers 1556
        assertEquals(0, pages.getCurrentItem());
    }

    /** Mode 2 lists every card; a row opens its detail, whose activation dialog (13800000005 is real-named, not activated) checks the code (190211). */
    @Test
    public void cardPacketOpensDetailAndChecksActivationCode() {
        Phone phone = packet("13800000005");
        assertTrue(phone.texts().toString(), phone.texts().contains("尾号3456"));
        ((ListView) phone.current().findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        phone.settle();
        assertTrue(phone.current() instanceof LookCreditActivity);
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("尾号3456", "30000", "8", "26")));

        assertEquals("激活码不对", activate(phone, "JH9999"));
        assertEquals("激活成功", activate(phone, "JH0001"));
    }

    /** A plan from a card's detail goes through the channel list, which hands the plan maker its channel and the card. */
    @Test
    public void cardDetailPlanTakesAChannel() {
        Phone phone = packet("13800000000");
        ((ListView) phone.current().findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        phone.settle();
        phone.tap("ll_makeDesign");
        CreditCardTest.tapPopup(phone, com.antbyte.mmsh.R.id.yuliu);
        pick(phone, "lv", 1);   // 8064, a landing channel open to every card
        assertTrue(phone.current() instanceof MakeDesignActivity);
        assertEquals("1", phone.current().getIntent().getStringExtra("isLuodi"));
        assertEquals("8064", phone.current().getIntent().getStringExtra("acqcode"));
        assertEquals("6225880000001234", phone.current().getIntent().getStringExtra("bankAccount"));
    }

    /** LookCreditActivity's stop must reach CardPacketFragment ("refresh_CardPacketFragment"). */
    @Test
    public void unbindingInDetailRefreshesTheCardPacket() {
        Phone phone = packet("13800000000");
        assertTrue(phone.texts().contains("尾号5678"));
        ((ListView) phone.current().findViewById(android.R.id.list)).performItemClick(null, 2, 2);
        phone.settle();
        phone.tap("ll_cardBind");
        okAlert(phone);
        assertTrue(phone.current() instanceof StartMainActivity);
        assertFalse(phone.texts().contains("尾号5678"));
    }

    /** A card's data (CVN, expiry) opens only after the trade password. */
    @Test
    public void cardDataAsksForTheTradePassword() {
        server.table("members").get(0).put("payPassword", "135790");
        Phone phone = packet("13800000000");
        ((ListView) phone.current().findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        phone.settle();
        phone.tap("ll_lookData");
        assertTrue(phone.current() instanceof LookCreditActivity);
        assertEquals("密码错误，请重新输入", phone.type("pay_pwd_view", "123456").toast());
        phone.type("pay_pwd_view", "135790");
        assertTrue(phone.current() instanceof LookDataActivity);
    }

    /** Signs in the user and shows the 代还 tab (CardPacketFragment). */
    private static Phone packet(String user) {
        return tab(signIn(user), "tab_packet");
    }

    private static String activate(Phone phone, String code) {
        return answerAlert(phone.tap("ll_makeDesign"), code);
    }
}
