/*
 * Opens PayActivity for a signed-in user with a receipt amount of 1999, checks that it is shown as
 * ￥19.99 and that the QR image is set, then taps save. It then checks that exactly one picture
 * lands in the yqb folder of external storage, named from today's date.
 */
package com.elnolor.com.activity;

import android.os.Environment;
import android.widget.ImageView;

import com.elnolor.com.Steps;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The pay QR: a receipt amount gets its code from the server and the screen can be saved. */
public class PayActivityTest extends Steps {

    @Test
    public void receiptQrShowsTheAmountAndSavesAPictureNamedByDate() {
        Phone phone = signIn();
        // The money extra 1999 shows as 19.99, so it is read in hundredths.
        phone.open(intent(PayActivity.class).putExtra("isUp", "no").putExtra("payType", "w").putExtra("money", "1999"));
        assertEquals("请扫描二维码", phone.toast());
        assertEquals("￥19.99", text(phone, "toast_tv"));
        assertNotNull(((ImageView) phone.view("iv_qr_code")).getDrawable());

        // Storage is marked mounted before the tap, so the save can reach external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // yyyyMMdd uses MM, the month; the date is taken before the tap so it matches the day of
        // the save.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        phone.tap("ll_saveBitmap");
        assertEquals("保存图片成功", phone.toast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "yqb").listFiles();
        // Exactly one file means the folder held nothing before this save.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName(), saved[0].getName().startsWith(today));   // month, not minutes
    }
}
