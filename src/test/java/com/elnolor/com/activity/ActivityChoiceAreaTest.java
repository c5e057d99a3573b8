package com.elnolor.com.activity;

import android.app.Activity;
import android.widget.ListView;

import com.elnolor.com.Steps;
import com.elnolor.com.model.Area;

import org.junit.Test;

import java.util.Map;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The channel's province, city and merchant picker (ISO 490004 / 490006). */
public class ActivityChoiceAreaTest extends Steps {

    private static Phone open(String acqCode) {
        return new Phone().open(intent(ActivityChoiceArea.class).putExtra("acqCode", acqCode).putExtra("number", "1"));
    }

    private static ListView pick(Phone phone, int position) {
        return pick(phone, "lv_banklist", position);
    }

    /** 澳门 has no cities: that pick is undone, so the next pick is again a province. */
    @Test
    public void returnsProvinceCityAndMerchantAfterAProvinceWithoutCities() {
        Phone phone = open("8058");
        assertEquals("澳门特别行政区", ((Area) pick(phone, 2).getItemAtPosition(2)).getDivisionName());
        assertEquals("深圳市", ((Area) pick(phone, 1).getItemAtPosition(1)).getDivisionName());
        assertEquals("深圳南山便利店", ((Area) pick(phone, 1).getItemAtPosition(0)).getDivisionName());
        pick(phone, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(phone.current()).getResultCode());
        Map<?, ?> data = (Map<?, ?>) shadowOf(phone.current()).getResultIntent().getSerializableExtra("data");
        assertEquals("广东省", ((Area) data.get("province")).getDivisionName());
        assertEquals("深圳市", ((Area) data.get("city")).getDivisionName());
        assertEquals("M8058440300001", ((Area) data.get("mer")).getId());
    }

    /** A failed merchant reply leaves the list answering: the same city can be picked again. */
    @Test
    public void listStillAnswersAfterAFailedReply() {
        Phone phone = open("9999");
        pick(phone, 1);
        pick(phone, 1);
        assertEquals("25", phone.toast());
        pick(phone, 1);
        assertEquals("25", phone.toast());
    }
}
