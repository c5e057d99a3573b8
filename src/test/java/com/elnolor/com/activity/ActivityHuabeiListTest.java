/*
 * Robolectric tests of the code list screen: one reaches it from the mine tab and checks the
 * picked row's pay page shows terminal T0002, the other opens it with trade extras and checks an
 * order needs a goods name. Both go through codes, which checks the list and picks its second row.
 */
package com.elnolor.com.activity;

import android.widget.ListView;

import com.elnolor.com.Steps;

import org.junit.Test;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Huabei codes: the list, a code's pay page, and an order with a goods name. */
public class ActivityHuabeiListTest extends Steps {

    /** Taps the second code of the code list the phone shows. */
    private static Phone codes(Phone phone) {
        assertTrue(phone.current() instanceof ActivityHuabeiList);
        // The screen texts are the failure message, so a missing terminal shows what was on
        // screen.
        assertTrue(phone.texts().toString(), phone.texts().contains("终端号：T0002"));
        pick(phone, "shoukuanma_ll", 1);
        return phone;
    }

    @Test
    public void aCodeOpensItsPayPage() throws Exception {
        Phone phone = codes(home("tab_mine").tap("huabei_ll"));
        assertTrue(phone.current() instanceof HuabeiWebViewActivity);
        assertTrue(page(phone.current().getIntent().getStringExtra("url")).contains("终端号：T0002"));
    }

    @Test
    public void anOrderNeedsAGoodsName() {
        Phone phone = codes(signIn().open(intent(ActivityHuabeiList.class).putExtra("from", "trade").putExtra("money", "30000")));
        // Confirming the dialog with its input left empty must be refused.
        okAlert(phone);
        assertEquals("商品名不能为空", phone.toast());

        ((ListView) phone.view("shoukuanma_ll")).performItemClick(null, 1, 1);
        answerAlert(phone, "茶叶");
        assertTrue(phone.current() instanceof HuabeiWebViewActivity);
        assertTrue(phone.current().getIntent().getStringExtra("url").contains("huabeipay.jsp?orderNo="));
    }
}
