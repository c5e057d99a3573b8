package com.elnolor.com.fragment;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.elnolor.com.Steps;
import com.elnolor.com.activity.BindCardActivity;
import com.elnolor.com.activity.CreatePlanActivity;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The repayment tabs: the user's cards, the channel check on a tap, the activation code. */
public class RepaymentTabTest extends Steps {

    /** Taps a row of the card list (row 0 is the pull header). */
    public static void tapCard(Phone phone, int position) {
        ListView list = ((PullToRefreshListView) phone.view("pull_to_refresh_listview")).getRefreshableView();
        list.performItemClick(null, position, position);
        phone.settle();
    }

    /** A pull on the card list, as a finger does it. */
    static void pull(Phone phone) {
        drag(phone);
        phone.settle();
    }

    static void drag(Phone phone) {
        PullToRefreshListView view = (PullToRefreshListView) phone.view("pull_to_refresh_listview");
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300, 0));
    }

    static void enterCode(Phone phone, String code) {
        pull(phone);
        answerAlert(phone, code);
    }

    @Test
    public void cardsShowAndAReadyCardOpensThePlanMaker() {
        Phone phone = home("tab_repayment");
        assertTrue(phone.texts().toString(), phone.texts().contains("招商银行") && phone.texts().contains("交通银行"));
        tapCard(phone, 1);
        assertTrue(phone.current() instanceof CreatePlanActivity);
        assertEquals("6225880000001234", phone.current().getIntent().getStringExtra("cardNo"));
        tapCard(phone.back(), 2);   // its channel is not open
        assertTrue(phone.current() instanceof BindCardActivity);
    }

    /** A tap while the cards reload picks from the rows on screen. */
    @Test
    public void aTapDuringARefreshPicksTheShownCard() {
        Phone phone = home("tab_huankuan");
        drag(phone);
        tapCard(phone, 1);
        assertTrue(phone.current() instanceof CreatePlanActivity);
    }

    @Test
    public void aCardWithoutAChannelOpensCardBinding() {
        Phone phone = home("tab_huankuan");
        tapCard(phone, 2);
        assertEquals("此卡没有绑定，请先绑定", phone.toast());
        assertTrue(phone.current() instanceof BindCardActivity);
        assertEquals("6222600000005678", text(phone, "et_bank_number"));
    }

    /** 13800000005 is real-named and has a card but has not activated repayment: the tab asks for the code before it loads the cards. */
    @Test
    public void activationCodeIsCheckedThenTheCardsLoad() {
        Phone phone = tab(signIn("13800000005"), "tab_repayment");
        assertTrue(phone.texts().toString(), !phone.texts().contains("招商银行"));
        assertEquals("激活码不对", answerAlert(phone, "JH9999"));   // asked as the tab shows
        enterCode(phone, "JH0002");
        assertEquals("不属于你代理的激活码", phone.toast());
        enterCode(phone, "JH0001");
        assertEquals("激活成功", phone.toast());
        assertEquals("1", StorageCustomerInfo02Util.getInfo("isYangka", app()));
        pull(phone);
        assertTrue(phone.texts().toString(), phone.texts().contains("招商银行"));
    }
}
