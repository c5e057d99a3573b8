package com.elnolor.com.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.antbyte.mmsh.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.Phone;
import standin.PhoneRunner;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Channels: the list, the binding check that leads to card binding or the plan maker, the limit popup. */
@RunWith(PhoneRunner.class)
public class ChooseAccountActivity1Test {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(6442);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void channelsAreListedCheckedForBindingAndExplained() throws Exception {
        Phone phone = new Phone().open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))
                .type("login_phone", "13800000000").type("login_pwd", "123456").tap("login")
                .open(new Intent(RuntimeEnvironment.getApplication(), ChooseAccountActivity1.class));
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList(
                "养卡通道", "0.75%,单笔:1元", "单笔10000元", "100-10000/笔", "08:00-21:00", "不是落地计划", "落地计划")));

        ((ListView) phone.view("lv")).performItemClick(null, 0, 0);   // 8056: not opened for this merchant
        phone.settle();
        assertEquals("未绑卡，请先绑卡", phone.toast());
        assertTrue(phone.current() instanceof BindCardActivity);
        assertEquals("02", phone.current().getIntent().getStringExtra("type"));

        Thread.sleep(600);   // past the double-tap guard
        ((ListView) phone.back().view("lv")).performItemClick(null, 1, 1);   // 8064: no binding needed
        phone.settle();
        assertTrue(phone.current() instanceof MakeDesignActivity);
        assertEquals("8064", phone.current().getIntent().getStringExtra("acqcode"));

        phone.back().tap("tv_right");
        PopupWindow limits = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView names = (RecyclerView) limits.getContentView().findViewById(R.id.recyclerView);
        names.measure(0, 0);
        names.layout(0, 0, 400, 400);
        names.getChildAt(1).performClick();
        phone.settle();
        assertTrue(phone.current() instanceof TravelFlatActivity);
        assertTrue(phone.texts().contains("落地养卡通道"));
    }
}
