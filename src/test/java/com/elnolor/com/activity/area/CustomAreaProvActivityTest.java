/*
 * Registers a subscriber on the default EventBus, picks the second province and then the second
 * city. It checks that a single CityChooseEvent carries both choices and that the province screen
 * ends up finishing.
 */
package com.elnolor.com.activity.area;

import android.widget.ListView;

import com.elnolor.com.Steps;
import com.elnolor.com.model.event.CityChooseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The province then city picker: both come back in one CityChooseEvent and both screens close. */
public class CustomAreaProvActivityTest extends Steps {

    public static class Chosen {
        CityChooseEvent event;

        @Subscribe
        public void on(CityChooseEvent e) {
            event = e;
        }
    }

    @Test
    public void provinceThenCityReturnsBoth() {
        Chosen chosen = new Chosen();
        // Registered before the screen opens so an event posted when the city is picked is caught.
        EventBus.getDefault().register(chosen);
        Phone phone = open(CustomAreaProvActivity.class);
        assertEquals(3, ((ListView) phone.view("lv_banklist")).getCount());
        // Index 1 is the second of the three provinces, here 广东省.
        pick(phone, "lv_banklist", 1);
        assertTrue(phone.current() instanceof CustomAreaCityActivity);
        pick(phone, "lv_banklist", 1);
        // Unregistered before the assertions so the subscriber does not outlive the test.
        EventBus.getDefault().unregister(chosen);

        assertEquals("广东省", chosen.event.getProv().getAreaName());
        assertEquals("深圳市", chosen.event.getCity().getAreaName());
        assertTrue(phone.current() instanceof CustomAreaProvActivity && phone.current().isFinishing());
    }
}
