package com.elnolor.com.activity;

import com.elnolor.com.Steps;

import org.junit.Test;

import java.util.Arrays;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My customers (190114): totals, new today, and a panel's list with masked phones. */
public class WodeKehuTest extends Steps {

    @Test
    public void countsNewTodayAndTheDirectCustomersList() {
        Phone phone = signIn().open(intent(WodeKehuActivity.class));
        assertEquals("3", text(phone, "kehu_shuzi"));
        assertEquals("1", text(phone, "yiji_shuliang"));
        assertEquals("1", text(phone, "yiji_xinzeng"));
        assertEquals("1", text(phone, "zhituiguang_shuliang"));
        assertEquals("0", text(phone, "zhituiguang_xinzeng"));
        assertEquals("1", text(phone, "erji_shuliang"));
        assertEquals("0", text(phone, "jiantuiguang_shuliang"));

        phone.tap("erjituiguang_ll");
        assertTrue(phone.current() instanceof WodeKehuActivity);
        phone.tap("yijikehu_ll");
        assertTrue(phone.current() instanceof WodeKehuItemActivity);
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("直推客户", "139****0101", "张三", "黄金会员")));
    }
}
