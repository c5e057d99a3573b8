/*
 * Builds two addresses for the default account, starting from an empty list. It then moves the
 * default, edits one address, uses the list as a picker from an order's confirm screen, and
 * deletes one. tapNth clicks a row's view by index, because every row repeats the same ids.
 */
package com.elnolor.com.activity.address;

import com.elnolor.com.Steps;
import com.elnolor.com.activity.machine.ShoppingDetailActivity;

import org.junit.Test;

import java.util.List;

import android.view.View;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Addresses: add, edit, set default, pick one for an order with delivery, delete. */
public class AddressTest extends Steps {

    private static Phone tapNth(Phone phone, String idName, int n) {
        // The click goes straight to the view, so settle then lets the work it started finish
        // before returning.
        all(phone, idName).get(n).performClick();
        phone.settle();
        return phone;
    }

    @Test
    public void addEditSetDefaultPickForAnOrderAndDelete() {
        Phone phone = signIn().open(intent(AddressListActivity.class));
        // The empty layout shows the list starts with no address.
        assertTrue(phone.view("empty_llayout").isShown());
        phone.tap("tv_right").tap("save_tv");
        // Saving with every field empty is refused.
        assertEquals("请填写完整的收货信息", phone.toast());
        phone.type("name_et", "王五").type("phone_et", "13800000000").type("address_et", "北京市朝阳区一号").tap("save_tv");
        phone.tap("tv_right").type("name_et", "赵六").type("phone_et", "13900000000").type("address_et", "上海市浦东新区二号").tap("save_tv");
        assertTrue(phone.texts().toString(), phone.texts().contains("收货人：王五") && phone.texts().contains("收货人：赵六"));
        // The first address saved becomes the default.
        assertTrue(all(phone, "moren_tv").get(0).isSelected());

        tapNth(phone, "moren_tv", 1);
        assertEquals("设置成功", phone.toast());
        // The toast arrives before the list redraws, so the test waits until the second row reads
        // as selected.
        waitFor(phone, () -> all(phone, "moren_tv").get(1).isSelected());
        List<View> moren = all(phone, "moren_tv");
        assertTrue(!moren.get(0).isSelected() && moren.get(1).isSelected());
        tapNth(phone, "bianji_tv", 0);
        assertEquals("王五", text(phone, "name_et"));
        phone.type("name_et", "王五五").tap("save_tv");
        assertTrue(phone.texts().toString(), phone.texts().contains("收货人：王五五"));

        // an order with delivery starts on the default address; another one is picked from the list
        phone.open(intent(ShoppingDetailActivity.class).putExtra("id", "2")).tap("buy_tv");
        // The confirm screen starts on the default address, which is 赵六 since the switch above.
        assertEquals("赵六   13900000000", text(phone, "user_des_tv"));
        phone.tap("add_position_rl");
        // Tapping a row in the list picks that address and returns to the order.
        tapText(phone, "收货人：王五五");
        assertEquals("王五五   13800000000", text(phone, "user_des_tv"));
        phone.tap("confirm_tv");
        assertEquals("配送方式：快递", text(phone, "delivery_tv"));
        assertEquals("¥107.00", text(phone, "shi_money_tv"));
        assertEquals("王五五   13800000000", text(phone, "user_des_tv"));

        phone.open(intent(AddressListActivity.class));
        // Row 0 is 王五五, so deleting it removes that name from the list.
        tapNth(phone, "delete_tv", 0);
        assertEquals("删除成功", phone.toast());
        assertFalse(phone.texts().toString(), phone.texts().contains("收货人：王五五"));
    }
}
