package com.elnolor.com.activity;

import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolor.com.utils.StorageCustomerInfo02Util;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import standin.Phone;
import standin.PhoneRunner;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The pay QR: a receipt amount gets its code from the server and the screen can be saved. */
@RunWith(PhoneRunner.class)
public class PayActivityTest {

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
    public void receiptQrShowsTheAmountAndSavesAPictureNamedByDate() {
        Phone phone = new Phone().open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))
                .type("login_phone", "13800000000").type("login_pwd", "123456").tap("login");
        StorageCustomerInfo02Util.putInfo(phone.current(), "zhifutype", "w0z0s0k0");
        phone.open(new Intent(phone.current(), PayActivity.class).putExtra("isUp", "no").putExtra("payType", "w").putExtra("money", "1999"));
        assertEquals("请扫描二维码", phone.toast());
        assertEquals("￥19.99", ((TextView) phone.view("toast_tv")).getText().toString());
        assertNotNull(((ImageView) phone.view("iv_qr_code")).getDrawable());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        phone.tap("ll_saveBitmap");
        assertEquals("保存图片成功", phone.toast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "yqb").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName(), saved[0].getName().startsWith(today));   // month, not minutes
    }
}
