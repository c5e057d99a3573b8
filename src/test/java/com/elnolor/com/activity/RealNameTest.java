/*
 * Drives a new user through the two real-name screens and then reads the result back. The first
 * test fills the ID screen and checks its two refusals in order. It carries the RealBean handed to
 * RealBankcardActivity through bankStep, then reopens the ID screen and compares both the form and
 * the values held by StorageCustomerInfo02Util with that bean. The second test verifies a user
 * with verify, then reads the bank screen's city field by reflection and compares its area name
 * with the area text shown on screen.
 */
package com.elnolor.com.activity;

import android.Manifest;
import android.app.Application;

import com.elnolor.com.Steps;
import com.elnolor.com.model.CityBean;
import com.elnolor.com.model.RealBean;
import com.elnolor.com.utils.StorageCustomerInfo02Util;

import org.junit.Test;

import java.lang.reflect.Field;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real name (首页 → 商户信息 → 身份认证): the ID step (photos, checks) then the bank-card step (SMS code) marks the user verified. */
public class RealNameTest extends Steps {

    @Test
    public void idStepThenBankStepMarksUserVerified() {
        Application app = app();
        // Camera and storage permissions are granted before any ID photo view is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Phone phone = tab(newUser("13900000083"), "tab_home").tap("ll_customerInfo").tap("ll_idcard");
        phone.tap("iv_idcard_a").tap("iv_idcard_b");
        phone.type("et_name", "zhang").tap("next_bt");
        // Only the Latin name is filled, yet the name message comes rather than an empty-field
        // one, so the name rule is checked first.
        assertEquals("请输入正确的姓名", phone.toast());
        phone.type("et_name", "张三").type("et_idcard", "110101199001011234").type("et_address", "北京市东城区").tap("next_bt");
        // With name, ID number and address accepted, the empty email is the refusal that remains.
        assertEquals("请输入跟人邮箱", phone.toast());
        phone.type("et_email", "zs@mail.example").tap("next_bt");
        assertTrue(phone.current() instanceof RealBankcardActivity);
        RealBean realBean = (RealBean) phone.current().getIntent().getSerializableExtra("realBean");
        // The front-photo field already holds a server URL when the bank screen opens, so the
        // upload finished during the ID step.
        assertTrue(realBean.getIdCardImgZ(), realBean.getIdCardImgZ().startsWith("https://img.example:6442/"));

        bankStep(phone, "13900000083");
        phone = open(RealIdCardActivity.class);
        assertEquals("审核通过", text(phone, "tv_customer_status_desc"));
        assertEquals("张三", text(phone, "et_name"));
        assertEquals("zs@mail.example", text(phone, "et_email"));
        // the refresh stores what the screens check: the ID step's photos came back from the server
        assertEquals(realBean.getIdCardImgZ(), StorageCustomerInfo02Util.getInfo("infoImageUrl_10E", app));
        assertEquals(realBean.getIdCardImgF(), StorageCustomerInfo02Util.getInfo("infoImageUrl_10F", app));
        // After the approval the stored freeze status reads 10B.
        assertEquals("10B", StorageCustomerInfo02Util.getInfo("freezeStatus", app));
    }

    /** A verified user's locked form keeps the city's name, not its code, as the city name. */
    @Test
    public void verifiedFormKeepsCityName() throws Exception {
        newUser("13900000084");
        verify("13900000084");
        open(RealBankcardActivity.class).back();
        Phone phone = open(RealBankcardActivity.class);
        assertEquals("6222000011112222", text(phone, "et_bank_account"));
        // getDeclaredField together with setAccessible reads the field whatever its access
        // modifier.
        Field city = RealBankcardActivity.class.getDeclaredField("city");
        city.setAccessible(true);
        String cityName = ((CityBean) city.get(phone.current())).getAreaName();
        // Only the end of the area text is compared, since the text may carry more before the
        // city's name.
        assertTrue(text(phone, "tv_bank_area"), text(phone, "tv_bank_area").endsWith(cityName));
    }
}
