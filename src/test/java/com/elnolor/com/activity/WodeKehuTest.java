/*
 * Checks the my-customers screen in two ways. Opened directly for the default account, it shows
 * per-level counts and opens the direct-customer list. Reached from the mine tab, its total opens
 * AgentMerchantActivity with the split into direct and agent customers.
 */
package com.elnolor.com.activity;

import com.elnolor.com.Steps;

import org.junit.Test;

import java.util.Arrays;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My customers (190114): totals, new today, a panel's list with masked phones, and the total's direct/agent split. */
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

        // Tapping the second-level panel stays on the same activity, unlike the first-level panel
        // tapped next.
        phone.tap("erjituiguang_ll");
        assertTrue(phone.current() instanceof WodeKehuActivity);
        phone.tap("yijikehu_ll");
        assertTrue(phone.current() instanceof WodeKehuItemActivity);
        // The phone number is masked down to its first three and last four digits.
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("直推客户", "139****0101", "张三", "黄金会员")));
    }

    @Test
    public void theTotalSplitsIntoDirectAndAgentCustomers() {
        Phone phone = home("tab_mine").tap("myCustomer_ll");
        assertEquals("3", text(phone, "kehu_shuzi"));
        phone.tap("kehu_ll");
        assertTrue(phone.current() instanceof AgentMerchantActivity);
        assertEquals("3", text(phone, "kehu_shuzi"));   // the same total: the promoter among the direct ones counts too
        // On this screen, 2 direct customers plus 1 agent customer give the total of 3.
        assertEquals("2", text(phone, "yiji_shuliang"));
        assertEquals("1", text(phone, "dali_kehu"));
        assertTrue(phone.tap("yijikehu_ll").current() instanceof MerchantActivity);
        // back() returns to the split screen so the agent panel can be tapped.
        assertTrue(phone.back().tap("dailikehu_ll").current() instanceof NextAgentActivity);
        assertTrue(phone.texts().toString(), phone.texts().contains("李四"));
    }
}
