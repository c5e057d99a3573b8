package com.elnolor.com.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.elnolor.com.Steps;

import org.junit.Test;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Card photo step: the OCR answer fills the number; next saves the card and shows it on CertificationSafeActivity. */
public class CertificationBankTest extends Steps {

    @Test
    public void photoAnswerFillsNumberAndNextSavesTheCard() {
        signIn();
        Phone phone = open(CertificationBankActivity.class);
        CertificationBankActivity screen = (CertificationBankActivity) phone.current();
        // the camera hands back its picture; the stand-in OCR service answers with the card in front of it
        screen.onActivityResult(111, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(80, 50, Bitmap.Config.ARGB_8888)));
        for (int i = 0; i < 40 && text(phone, "idEdit").isEmpty(); i++) phone.settle();
        assertEquals("6222020200001234", text(phone, "idEdit"));

        slowTap(phone, "bankEdit");
        pick(phone, "lv_bank", 0);
        pick(phone, "lv_bank", 0);
        slowTap(phone, "nextBtn");
        assertTrue(phone.current() instanceof CertificationSafeActivity);
        assertTrue(phone.texts().toString(), phone.texts().containsAll(java.util.Arrays.asList("6222020200001234", "工商银行北京王府井支行", "13800000000")));
    }

    @Test
    public void unreadablePhotoAsksForAnother() {
        signIn();
        Phone phone = open(CertificationBankActivity.class);
        ocrAnswer(phone, "{\"outputs\":[]}");
        assertEquals("照片模糊，请重新拍摄", phone.toast());
        slowTap(phone, "nextBtn");
        assertEquals("请输入银行卡号", phone.toast());
    }

    /** Hands the OCR service's answer to the screen as its call would. */
    private static void ocrAnswer(Phone phone, String content) {
        Message msg = ((CertificationBankActivity) phone.current()).handler.obtainMessage(1);
        Bundle b = new Bundle();
        b.putString("content", content);
        msg.setData(b);
        msg.sendToTarget();
        phone.settle();
    }
}
