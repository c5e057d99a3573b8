package com.elnolor.com.activity;

import android.Manifest;

import com.elnolor.com.Steps;

import org.junit.Test;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Card photo step (首页 → 商户信息 → 银行卡认证): the camera's photo is read by OCR into the number; next saves the card and shows it on CertificationSafeActivity. */
public class CertificationBankTest extends Steps {

    @Test
    public void photoFillsNumberAndNextSavesTheCard() {
        final Phone phone = home("tab_home").tap("ll_customerInfo");
        assertEquals("资料未完整", text(phone, "tv_info_status"));
        phone.tap("ll_bank_photo");
        slowTap(phone, "nextBtn");
        assertEquals("请输入银行卡号", phone.toast());

        // the camera hands back its photo; the stand-in OCR service answers with the card in front of it
        slowTap(phone, "frontImg");
        waitFor(phone, () -> !text(phone, "idEdit").isEmpty());
        assertEquals("6222020200001234", text(phone, "idEdit"));

        slowTap(phone, "bankEdit");
        pick(phone, "lv_bank", 0);
        pick(phone, "lv_bank", 0);
        slowTap(phone, "nextBtn");
        assertTrue(phone.current() instanceof CertificationSafeActivity);
        assertTrue(phone.texts().toString(), phone.texts().containsAll(java.util.Arrays.asList("6222020200001234", "工商银行北京王府井支行", "13800000000")));
        phone.tap("bt_finish").back();
        assertEquals("6222020200001234", text(phone, "tv_bank_account"));
    }

    /** 完成 uploads the card photo and sends it to app/info/addBank; once real-named, a card's 还款计划 (卡包) asks for the activation code. */
    @Test
    public void finishSendsThePhotoSoTheActivationDialogOpens() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final Phone phone = tab(newUser("13900000185"), "tab_home").tap("ll_customerInfo").tap("ll_bank_photo");
        slowTap(phone, "frontImg");
        waitFor(phone, () -> !text(phone, "idEdit").isEmpty());
        slowTap(phone, "bankEdit");
        pick(phone, "lv_bank", 0);
        pick(phone, "lv_bank", 0);
        slowTap(phone, "nextBtn").tap("bt_finish");
        assertEquals("提交成功", phone.toast());

        phone.back().tap("ll_idcard").tap("iv_idcard_a").tap("iv_idcard_b");
        phone.type("et_name", "张三").type("et_idcard", "110101199001011234").type("et_address", "北京市东城区")
                .type("et_email", "zs@mail.example").tap("next_bt");
        bankStep(phone, "13900000185");
        phone.back().tap("tab_mine").tap("tab_home").tap("ll_smartRearCard").tap("add_btn");   // 我的 refreshes the user info
        addCredit(phone, "6225000000004185", "13900000185");
        waitFor(phone, () -> phone.texts().contains("**** **** **** 4185"));
        assertEquals("激活码不对", answerAlert(phone.tap("item").tap("ll_makeDesign"), "JH9999"));
    }
}
