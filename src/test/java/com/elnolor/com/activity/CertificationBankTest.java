package com.elnolor.com.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.Phone;
import standin.PhoneRunner;
import standin.StandInServer;

import static com.elnolor.com.activity.CardSteps.slowTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Card photo step: the OCR answer fills the number; next saves the card and shows it on CertificationSafeActivity. */
@RunWith(PhoneRunner.class)
public class CertificationBankTest {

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
    public void photoAnswerFillsNumberAndNextSavesTheCard() {
        CardSteps.signIn();
        Phone phone = CardSteps.open(CertificationBankActivity.class);
        CertificationBankActivity screen = (CertificationBankActivity) phone.current();
        // the camera hands back its picture; the OCR service is outside (its call fails here) ...
        screen.onActivityResult(111, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(80, 50, Bitmap.Config.ARGB_8888)));
        phone.settle();
        // ... so its answer, in the service's form, is handed to the screen as the call would
        Message msg = screen.handler.obtainMessage(1);
        Bundle b = new Bundle();
        b.putString("content", "{\"outputs\":[{\"outputValue\":{\"dataValue\":\"{\\\"card_num\\\":\\\"6222020200001234\\\"}\"}}]}");
        msg.setData(b);
        screen.handler.sendMessage(msg);
        phone.settle();
        assertEquals("6222020200001234", ((TextView) phone.view("idEdit")).getText().toString());

        slowTap(phone, "bankEdit");
        CardSteps.pick(phone, "lv_bank", 0);
        CardSteps.pick(phone, "lv_bank", 0);
        slowTap(phone, "nextBtn");
        assertTrue(phone.current() instanceof CertificationSafeActivity);
        assertTrue(phone.texts().toString(), phone.texts().containsAll(java.util.Arrays.asList("6222020200001234", "工商银行北京王府井支行", "13800000000")));
    }

    @Test
    public void unreadablePhotoAsksForAnother() {
        CardSteps.signIn();
        Phone phone = CardSteps.open(CertificationBankActivity.class);
        CertificationBankActivity screen = (CertificationBankActivity) phone.current();
        Message msg = screen.handler.obtainMessage(1);
        Bundle b = new Bundle();
        b.putString("content", "{\"outputs\":[]}");
        msg.setData(b);
        screen.handler.sendMessage(msg);
        phone.settle();
        assertEquals("照片模糊，请重新拍摄", phone.toast());
        slowTap(phone, "nextBtn");
        assertEquals("请输入银行卡号", phone.toast());
    }
}
