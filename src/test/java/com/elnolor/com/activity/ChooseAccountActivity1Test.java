/*
 * Drives the channel chooser for a signed-in user and checks the figures it lists. Picking the
 * first channel is refused with a bind-card toast and lands on BindCardActivity with type 02.
 * Picking the second goes straight to MakeDesignActivity with that channel's acqcode. The
 * right-hand title view then opens a popup whose second row leads to TravelFlatActivity.
 */
package com.elnolor.com.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.antbyte.mmsh.R;
import com.elnolor.com.Steps;

import org.junit.Test;

import java.util.Arrays;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Channels: the list, the binding check that leads to card binding or the plan maker, the limit popup. */
public class ChooseAccountActivity1Test extends Steps {

    @Test
    public void channelsAreListedCheckedForBindingAndExplained() throws Exception {
        Phone phone = signIn().open(intent(ChooseAccountActivity1.class));
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList(
                "养卡通道", "0.75%,单笔:1元", "单笔10000元", "100-10000/笔", "08:00-21:00", "不是落地计划", "落地计划")));

        pick(phone, "lv", 0);   // 8056: not opened for this merchant
        assertEquals("未绑卡，请先绑卡", phone.toast());
        assertTrue(phone.current() instanceof BindCardActivity);
        assertEquals("02", phone.current().getIntent().getStringExtra("type"));

        // The second pick must come after this wait; a tap inside the guard window would be
        // dropped and the plan maker would never open.
        Thread.sleep(600);   // past the double-tap guard
        pick(phone.back(), "lv", 1);   // 8064: no binding needed
        assertTrue(phone.current() instanceof MakeDesignActivity);
        assertEquals("8064", phone.current().getIntent().getStringExtra("acqcode"));

        phone.back().tap("tv_right");
        PopupWindow limits = shadowOf(app()).getLatestPopupWindow();
        RecyclerView names = (RecyclerView) limits.getContentView().findViewById(R.id.recyclerView);
        // Measuring and laying out the popup's list by hand gives it child views to click;
        // getChildAt(1) is its second row.
        names.measure(0, 0);
        names.layout(0, 0, 400, 400);
        names.getChildAt(1).performClick();
        // The click only starts the move, so the phone must settle before the current activity is
        // checked.
        phone.settle();
        assertTrue(phone.current() instanceof TravelFlatActivity);
        assertTrue(phone.texts().contains("落地养卡通道"));
    }
}
