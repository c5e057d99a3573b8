/*
 * Drives the plan screens: CreatePlanActivity from the 代还 tab, and MakeDesignActivity opened with
 * designIntent's card extras, with their preview and submit paths and each refusal toast in turn.
 * day gives dates relative to today, so the range checks keep holding whatever day the suite runs.
 * designCalculatePreviewAndSubmit leaves a plan on card 101, which
 * landingPlanTakesACityWithMerchants avoids by using another card. The last case checks the extras
 * of the member tab's upgrade intent.
 */
package com.elnolor.com.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elnolor.com.Steps;
import com.elnolor.com.fragment.RepaymentTabTest;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Making a plan: its checks, the server's figures, the preview and the submit; the upgrade fragment. */
public class PlanTest extends Steps {

    /** The day n days from today, in the given form. */
    static String day(int n, String pattern) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls the month and year over, so day(5, ...) near a month's end still
        // gives a real date.
        c.add(Calendar.DATE, n);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    @Test
    public void createPlanShowsTheServersSteps() {
        Phone phone = home("tab_huankuan");
        RepaymentTabTest.tapCard(phone, 1);
        // CreatePlanActivity's dates use the unpadded yyyy-M-d with a time, while
        // MakeDesignActivity's tv_payEndDay takes yyyy-MM-dd.
        phone.type("money_et", "3100").type("plan_et", "300").type("shengyu_et", "5000")
                .type("date_tv", day(1, "yyyy-M-d") + " 00:00:00").type("date2_tv", day(5, "yyyy-M-d") + " 23:59:59").tap("credit_btn");
        // The toast is added to the failure message so a refusal shows why no preview opened.
        assertTrue(text(phone) + phone.toast(), phone.current() instanceof YuLanPlanActivity);
        assertTrue(text(phone), text(phone).contains("还款金额：620.00") && text(phone).contains("卡号：6225880000001234"));
    }

    /** 代还 asks for the activation code as it shows, until a code is accepted. */
    @Test
    public void planTabStopsAskingOnceActivated() {
        // This user is asked for an activation code when the tab shows; after a code is accepted,
        // leaving and coming back must not show the prompt again.
        Phone phone = tab(signIn("13800000005"), "tab_huankuan");
        assertEquals("激活成功", answerAlert(phone, "JH0001"));
        phone.tap("tab_home").tap("tab_huankuan");
        // The check uses isShowing because the latest dialog can still be the earlier, dismissed
        // one.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void createPlanRefusesBadInput() {
        // The checks run in a fixed order, so each step fixes only the field the last toast named.
        Phone phone = open(CreatePlanActivity.class).tap("credit_btn");
        assertEquals("还款总额度不能为空", phone.toast());
        phone.type("money_et", "800").tap("credit_btn");
        assertEquals("还款总额度不能低于1000元", phone.toast());
        // A reserve of 99 is under 5% of 2100, which is 105.
        phone.type("money_et", "2100").type("plan_et", "99").type("shengyu_et", "500")
                .type("date_tv", day(1, "yyyy-M-d") + " 00:00:00").type("date2_tv", day(3, "yyyy-M-d") + " 23:59:59").tap("credit_btn");
        assertEquals("预留金额不能低于还款总金额的5%", phone.toast());
        // 0 is refused by the same 5% rule, not as an empty field.
        phone.type("plan_et", "0").tap("credit_btn");
        assertEquals("预留金额不能低于还款总金额的5%", phone.toast());
        // 105 is exactly 5% and passes, so an end 25 days out then fails on the maximum span.
        phone.type("plan_et", "105").type("date2_tv", day(25, "yyyy-M-d") + " 23:59:59").tap("credit_btn");
        assertEquals("不能高于最大天数", phone.toast());
        // Start and end both fall on tomorrow, so they fail as the same day.
        phone.type("date2_tv", day(1, "yyyy-M-d") + " 23:59:59").tap("credit_btn");
        assertEquals("计划不能同一天执行", phone.toast());
    }

    /** 无预留: declining the pledge gives the submit button back. */
    @Test
    public void decliningThePledgeLeavesSubmitUsable() {
        // With zhia set, submitting shows a dialog; its negative button must leave bt_submit_plan
        // enabled.
        Phone phone = signIn().open(designIntent().putExtra("zhia", true));
        phone.type("tv_payEndDay", day(5, "yyyy-MM-dd")).type("et_inputPayAmount", "3000").tap("bt_calculateWorkingFund");
        phone.tap("bt_previewPlan").tap("bt_submit_plan");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        phone.settle();
        assertTrue(phone.view("bt_submit_plan").isEnabled());
    }

    static Intent designIntent() {
        // Card 6225880000001234 with limit 20000, bill day 5, pay day 23, bind id 101 and channel
        // 8046; several cases open MakeDesignActivity with these extras.
        return intent(MakeDesignActivity.class).putExtra("bankAccount", "6225880000001234").putExtra("limit", "20000")
                .putExtra("billDay", "5").putExtra("payDay", "23").putExtra("bankCode", "CMB").putExtra("bindId", "101")
                .putExtra("acqcode", "8046").putExtra("isLuodi", "0").putExtra("isZiXuan", "0");
    }

    @Test
    public void designCalculatePreviewAndSubmit() {
        Phone phone = signIn().open(designIntent());
        phone.type("tv_payEndDay", day(5, "yyyy-MM-dd")).type("et_inputPayAmount", "3000").tap("bt_calculateWorkingFund");
        // Both figures come from the calculate reply and must show before the preview can open.
        assertTrue(text(phone), text(phone).contains("600.00") && text(phone).contains("625.40"));

        phone.tap("bt_previewPlan");
        PreViewPlanActivity preview = (PreViewPlanActivity) phone.current();
        // cardPlanLists is read from the activity itself, so the count and the first step's fee
        // are checked without the screen.
        assertEquals(10, preview.cardPlanLists.size());
        assertEquals(new BigDecimal("25.40"), preview.cardPlanLists.get(0).getPayFee());

        phone.tap("bt_plan_detail");
        assertTrue(text(phone), phone.current() instanceof PreviewDetailPlanActivity && text(phone).contains("消费"));
        phone.tap("bt_submit_plan");
        assertEquals("提交成功", phone.toast());
        // The submit toast comes first; the move to LookPlanActivity only happens after the main
        // looper idles two seconds, so the check must follow idleFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        phone.settle();
        assertTrue(phone.current() instanceof LookPlanActivity);
        assertTrue(text(phone), text(phone).contains("还款总金额：3000.00"));
    }

    /** A landing channel (有预留 → 落地养卡通道, 8064) spends in a city with its merchants; a city without any is refused. */
    @Test
    public void landingPlanTakesACityWithMerchants() {
        Phone phone = tab(signIn(), "tab_packet");   // card 103: designCalculatePreviewAndSubmit leaves a plan on 101
        ((ListView) phone.current().findViewById(android.R.id.list)).performItemClick(null, 3, 3);
        phone.settle();
        phone.tap("ll_makeDesign");
        // The yuliu view leads to the channel list, whose row 1 is the landing channel.
        CreditCardTest.tapPopup(phone, com.antbyte.mmsh.R.id.yuliu);
        pick(phone, "lv", 1);   // 8064
        // tv_choiceArea opens a list in lv_banklist that is reused for the province and then the
        // city.
        phone.type("tv_payEndDay", day(5, "yyyy-MM-dd")).type("et_inputPayAmount", "3000").tap("bt_calculateWorkingFund").tap("tv_choiceArea");
        pick(phone, "lv_banklist", 1);   // 广东省
        pick(phone, "lv_banklist", 0);   // 广州市
        // A city without merchants is refused and the city list stays, so row 1 can be picked
        // next.
        assertEquals("此地区没有商户", phone.toast());
        pick(phone, "lv_banklist", 1);   // 深圳市
        assertEquals("广东省-深圳市", text(phone, "tv_choiceArea"));
        phone.tap("bt_previewPlan").tap("bt_plan_detail");
        // The preview detail names a merchant of the chosen city.
        assertTrue(text(phone), text(phone).contains("深圳福田百货"));
    }

    @Test
    public void endDateCalendarFillsTheEndDay() {
        Phone phone = new Phone().open(designIntent()).tap("ll_payEndDay");
        View calendar = ShadowDialog.getLatestDialog().findViewById(com.antbyte.mmsh.R.id.calendarView);
        View day = firstOpenDay(calendar);
        if (day == null) {   // the last day of a month: the next month's days are open
            ((MaterialCalendarView) calendar).goToNext();
            phone.settle();
            day = firstOpenDay(calendar);
        }
        day.performClick();
        phone.settle();
        // Only the format is checked, since the picked day depends on today.
        assertTrue(text(phone, "tv_payEndDay"), text(phone, "tv_payEndDay").matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    /** The first day the calendar lets a finger pick (days before now are disabled). */
    private static View firstOpenDay(View v) {
        // DayView is matched by its simple name; a disabled or hidden one yields null and the
        // search goes on.
        if (v.getClass().getSimpleName().equals("DayView")) return v.isEnabled() && v.isShown() ? v : null;
        // The search is depth-first over the children in order, so the earliest open day in layout
        // order wins, and null means none is open on this page.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstOpenDay(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void designRefusesBadInput() {
        Phone phone = new Phone().open(designIntent()).tap("bt_calculateWorkingFund");
        assertEquals("请输入还款金额", phone.toast());
        phone.type("et_inputPayAmount", "400").tap("bt_calculateWorkingFund");
        assertEquals("还款金额不得小于500", phone.toast());
        phone.type("et_inputPayAmount", "600").tap("bt_calculateWorkingFund");
        assertEquals("请选择还款结束时间", phone.toast());
        // day(30) is over the 25-day span; day(1) below is refused as the start day, so the start
        // is tomorrow.
        phone.type("tv_payEndDay", day(30, "yyyy-MM-dd")).tap("bt_calculateWorkingFund");
        assertEquals("还款周期不能超过25天", phone.toast());
        phone.type("tv_payEndDay", day(1, "yyyy-MM-dd")).tap("bt_calculateWorkingFund");
        assertEquals("还款结束时间与还款开始时间不能为同一天", phone.toast());
        // A valid end day three days out reaches the preview's own check that the fund was
        // calculated first.
        phone.type("tv_payEndDay", day(3, "yyyy-MM-dd")).tap("bt_previewPlan");
        assertEquals("请先计算周转金", phone.toast());
    }

    @Test
    public void upgradeOpensWithStoredLevelAndCost() {
        Phone phone = home("tab_member");
        phone.tap("iv_xianggang");
        assertTrue(phone.current() instanceof WoyaoShengjiActivity);
        // The stored member level and cost reach WoyaoShengjiActivity as the lev and moneyVal
        // extras.
        assertEquals("2", phone.current().getIntent().getStringExtra("lev"));
        assertEquals("298", phone.current().getIntent().getStringExtra("moneyVal"));
    }
}
