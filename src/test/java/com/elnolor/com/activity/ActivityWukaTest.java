/*
 * Robolectric tests of the no-card payment screen: confirm refusals for time window, missing
 * channel and amount, a quick channel order that reaches the web page and shows up in the query
 * list, and a landing channel order that takes a picked merchant and an SMS code. The time check
 * reads the local hour, so tests set the default time zone through hour, and the After hook
 * restores the zone saved when the test instance was built. channel and firstCard give the shared
 * path: sign in, open with money, choose a row, confirm, take the first card from the popup.
 */
package com.elnolor.com.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.Steps;
import com.elnolor.com.model.Area;

import org.junit.After;
import org.junit.Test;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.TimeZone;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** No-card receipt: channel and amount checks, card choice, SMS code and the order. */
public class ActivityWukaTest extends Steps {

    /**
     * JUnit builds a new instance per test, so this holds the zone that was in force before each
     * test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Makes the local time of day hour o'clock by choosing the time zone. */
    private static void hour(int hour) {
        // Offset from UTC that makes the local hour equal hour; e.g. wanting 23 at 15:00 UTC gives
        // floorMod(8, 24) = 8, so UTC+8.
        int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24);
        // Offsets 15 to 23 are moved down by 24, keeping the zone within -9..+14; e.g. wanting 12
        // at 21:00 UTC gives floorMod(-9, 24) = 15, so UTC-9.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));
    }

    /** Signs in, opens the no-card screen for money and picks channel row (none when negative). */
    private static Phone channel(String money, int row) {
        Phone phone = signIn().open(intent(ActivityWuka.class).putExtra("money", money));
        // A negative row skips the click so the no-channel refusal can be reached.
        if (row >= 0) ((ListView) phone.view("lv_channel")).performItemClick(null, row, row);
        // Settling lets the screen handle the click and its replies before the caller reads texts.
        phone.settle();
        return phone;
    }

    /** Confirms, then picks the first card in the card popup. */
    private static Phone firstCard(Phone phone) {
        phone.tap("bt_confirm");
        ((ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_choice_bk))
                .performItemClick(null, 0, 0);
        phone.settle();
        return phone;
    }

    @Test
    public void refusesOutsideTheTimeWindowWithoutChannelAndBelowTheLimit() {
        Phone phone = channel("9.50", -1);
        // The hour is set after opening, so it is the confirm tap that sees 23 o'clock, outside
        // the window named in the toast.
        hour(23);
        phone.tap("bt_confirm");
        assertEquals("无卡支付时间为：0:00- 22:00，请在该时间段内操作", phone.toast());
        hour(12);
        phone.tap("bt_confirm");
        assertEquals("请选择通道", phone.toast());
        ((ListView) phone.view("lv_channel")).performItemClick(null, 0, 0);
        phone.tap("bt_confirm");
        assertEquals("交易金额应大于10小于20000", phone.toast());   // 9.50 is below 10
    }

    @Test
    public void quickChannelOrderOpensThePayPageAndIsRecordedToTheFen() {
        hour(12);
        Phone phone = channel("19.99", 0);
        assertEquals("到账金额：17.87", text(phone, "tv_receive"));
        firstCard(phone);
        assertTrue(phone.current() instanceof ChannelDescActivity);
        phone.tap("bt_confirm2");
        assertTrue(phone.current() instanceof nocardwebActivity);

        // The query list must contain 19.99 exactly, so the order is recorded with both decimals
        // kept.
        phone.open(intent(QueryActivity.class)).tap("rl_canyin");
        assertTrue(phone.texts().toString(), phone.texts().contains("19.99"));
    }

    @Test
    public void landingChannelAsksTheSmsCodeAndSendsTheChosenMerchant() {
        hour(12);
        Phone phone = firstCard(channel("600", 1));
        // Kept so it can still be checked for finishing after the order, when it may no longer be
        // current.
        ChannelDescActivity desc = (ChannelDescActivity) phone.current();
        HashMap<String, Area> picked = new HashMap<>();
        // Only a mer entry with an id is built, since that is the merchant the order is meant to
        // send.
        Area merchant = new Area();
        merchant.setId("M8058440300001");
        picked.put("mer", merchant);
        desc.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("data", picked));   // the merchant picker's answer
        phone.settle();

        // The code popup is fetched once, and its button, input and submit are all looked up in
        // that one view.
        View code = shadowOf(app()).getLatestPopupWindow().getContentView();
        code.findViewById(R.id.btn_get_code).performClick();
        phone.settle();
        assertEquals("验证码发送成功", phone.toast());
        ((TextView) code.findViewById(R.id.et_code)).setText(server.smsCode("101"));
        code.findViewById(R.id.tv_submit).performClick();
        phone.settle();
        assertEquals("下单成功请稍等，交易是否成功以您信用卡的扣款为准", phone.toast());
        assertTrue(desc.isFinishing());
    }
}
