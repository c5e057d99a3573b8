package com.elnolor.com.activity;

import com.elnolor.com.Steps;

import org.junit.Test;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
