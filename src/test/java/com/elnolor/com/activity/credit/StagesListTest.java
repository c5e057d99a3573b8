package com.elnolor.com.activity.credit;

import android.content.Intent;
import android.widget.ListView;

import com.elnolor.com.activity.ReplacementPlanActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.Phone;
import standin.PhoneRunner;
import standin.StandInServer;

import static org.junit.Assert.assertTrue;

/** Instalment options: listed from the server, one picked and handed back to the plan screen. */
@RunWith(PhoneRunner.class)
public class StagesListTest {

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
    public void pickedOptionGoesBack() {
        Phone phone = new Phone().open(new Intent(RuntimeEnvironment.getApplication(), ReplacementPlanActivity.class)
                .putExtra("cardId", "7")).tap("bt_stages");
        assertTrue(phone.texts().toString(), phone.current() instanceof ActivityStagesList && phone.texts().contains("分6期"));
        ((ListView) phone.view("lv_banklist")).performItemClick(null, 1, 1);
        phone.settle();
        assertTrue(phone.texts().toString(), phone.current() instanceof ReplacementPlanActivity
                && phone.texts().contains("卡片编号：7\n分期：分6期"));
    }
}
