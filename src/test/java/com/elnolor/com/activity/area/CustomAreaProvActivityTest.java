package com.elnolor.com.activity.area;

import android.content.Intent;
import android.widget.ListView;

import com.elnolor.com.model.event.CityChooseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.Phone;
import standin.PhoneRunner;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The province then city picker: both come back in one CityChooseEvent and both screens close. */
@RunWith(PhoneRunner.class)
public class CustomAreaProvActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(6442);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    public static class Chosen {
        CityChooseEvent event;

        @Subscribe
        public void on(CityChooseEvent e) {
            event = e;
        }
    }

    private static void pick(Phone phone, int position) {
        ((ListView) phone.view("lv_banklist")).performItemClick(null, position, position);
        phone.settle();
    }

    @Test
    public void provinceThenCityReturnsBoth() {
        Chosen chosen = new Chosen();
        EventBus.getDefault().register(chosen);
        Phone phone = new Phone().open(new Intent(RuntimeEnvironment.getApplication(), CustomAreaProvActivity.class));
        assertEquals(3, ((ListView) phone.view("lv_banklist")).getCount());
        pick(phone, 1);
        assertTrue(phone.current() instanceof CustomAreaCityActivity);
        pick(phone, 1);
        EventBus.getDefault().unregister(chosen);

        assertEquals("广东省", chosen.event.getProv().getAreaName());
        assertEquals("深圳市", chosen.event.getCity().getAreaName());
        assertTrue(phone.current() instanceof CustomAreaProvActivity && phone.current().isFinishing());
    }
}
