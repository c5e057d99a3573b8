package com.elnolor.com.activity;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;

import com.elnolor.com.model.CityBean;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.Phone;
import standin.PhoneRunner;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real name: the ID step (photos, checks) then the bank-card step (SMS code) marks the user verified. */
@RunWith(PhoneRunner.class)
public class RealNameTest {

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
    public void idStepThenBankStepMarksUserVerified() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CardSteps.newUser(server, "13900000083");
        Phone phone = CardSteps.open(RealIdCardActivity.class);
        phone.tap("iv_idcard_a").tap("iv_idcard_b");
        phone.type("et_name", "zhang").tap("next_bt");
        assertEquals("请输入正确的姓名", phone.toast());
        phone.type("et_name", "张三").type("et_idcard", "110101199001011234").type("et_address", "北京市东城区").tap("next_bt");
        assertEquals("请输入跟人邮箱", phone.toast());
        phone.type("et_email", "zs@mail.example").tap("next_bt");
        assertTrue(phone.current() instanceof RealBankcardActivity);
        String realBean = new Gson().toJson(phone.current().getIntent().getSerializableExtra("realBean"));
        assertTrue(realBean, realBean.matches(".*\"idCardImgZ\":\"http://img.example/.*\"idCardImgF\":\"http://img.example/.*"));

        CardSteps.bankStep(phone, server, "13900000083");
        phone = CardSteps.open(RealIdCardActivity.class);
        assertEquals("审核通过", ((TextView) phone.view("tv_customer_status_desc")).getText().toString());
        assertEquals("张三", ((TextView) phone.view("et_name")).getText().toString());
    }

    /** A verified user's locked form keeps the city's name, not its code, as the city name. */
    @Test
    public void verifiedFormKeepsCityName() throws Exception {
        CardSteps.newUser(server, "13900000084");
        CardSteps.verify(server, "13900000084");
        CardSteps.open(RealBankcardActivity.class).back();
        Phone phone = CardSteps.open(RealBankcardActivity.class);
        assertEquals("6222000011112222", ((TextView) phone.view("et_bank_account")).getText().toString());
        Field city = RealBankcardActivity.class.getDeclaredField("city");
        city.setAccessible(true);
        String cityName = ((CityBean) city.get(phone.current())).getAreaName();
        assertTrue(((TextView) phone.view("tv_bank_area")).getText().toString(), ((TextView) phone.view("tv_bank_area")).getText().toString().endsWith(cityName));
    }
}
