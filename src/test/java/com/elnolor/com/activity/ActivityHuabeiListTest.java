package com.elnolor.com.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Phone;
import standin.PhoneRunner;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Huabei codes: the list, a code's pay page, and an order with a goods name. */
@RunWith(PhoneRunner.class)
public class ActivityHuabeiListTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(6442);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs in, opens the code list and taps the second code. */
    private static Phone codes(Intent intent) {
        Phone phone = new Phone().open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))
                .type("login_phone", "13800000000").type("login_pwd", "123456").tap("login").open(intent);
        assertTrue(phone.texts().toString(), phone.texts().contains("终端号：T0002"));
        ((ListView) phone.view("shoukuanma_ll")).performItemClick(null, 1, 1);
        phone.settle();
        return phone;
    }

    @Test
    public void aCodeOpensItsPayPage() {
        Phone phone = codes(new Intent(RuntimeEnvironment.getApplication(), ActivityHuabeiList.class));
        assertTrue(phone.current() instanceof HuabeiWebViewActivity);
        assertTrue(phone.current().getIntent().getStringExtra("url").endsWith("terminalNo=T0002"));
    }

    @Test
    public void anOrderNeedsAGoodsName() {
        Phone phone = codes(new Intent(RuntimeEnvironment.getApplication(), ActivityHuabeiList.class)
                .putExtra("from", "trade").putExtra("money", "30000"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
        assertEquals("商品名不能为空", phone.toast());

        ((ListView) phone.view("shoukuanma_ll")).performItemClick(null, 1, 1);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("茶叶");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
        assertTrue(phone.current() instanceof HuabeiWebViewActivity);
        assertTrue(phone.current().getIntent().getStringExtra("url").contains("huabeipay.jsp?orderNo="));
    }
}
