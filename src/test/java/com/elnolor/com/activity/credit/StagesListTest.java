package com.elnolor.com.activity.credit;

import com.elnolor.com.Steps;
import com.elnolor.com.activity.ReplacementPlanActivity;

import org.junit.Test;

import standin.Phone;

import static org.junit.Assert.assertTrue;

/** Instalment options: listed from the server, one picked and handed back to the plan screen. */
public class StagesListTest extends Steps {

    @Test
    public void pickedOptionGoesBack() {
        Phone phone = new Phone().open(intent(ReplacementPlanActivity.class).putExtra("cardId", "7")).tap("bt_stages");
        assertTrue(phone.texts().toString(), phone.current() instanceof ActivityStagesList && phone.texts().contains("分6期"));
        pick(phone, "lv_banklist", 1);
        assertTrue(phone.texts().toString(), phone.current() instanceof ReplacementPlanActivity
                && phone.texts().contains("卡片编号：7\n分期：分6期"));
    }
}
