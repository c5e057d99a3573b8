/*
 * Checks the profit lists reached from the 我的 tab. tapRow clicks a row by position, passing its
 * child view, and settles the phone so the screen it opens is current. Today's list shows the
 * user's profit and rebate rows and no 5.00 row, and another user sees an empty list. Yesterday's
 * list adds withdrawals, and its second row carries order F1002.
 */
package com.elnolor.com.activity;

import android.widget.ListView;

import com.elnolor.com.Steps;

import org.junit.Test;

import java.util.Arrays;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Profit, from 我的: the profit list behind 今日分润 (190999, the user's profit and rebate rows only) and 昨日分润 (190153), with a row's detail (190151). */
public class ProfitTest extends Steps {

    private static Phone tapRow(Phone phone, int position) {
        ListView lv = (ListView) phone.view("list_lv");
        // getChildAt counts only laid-out children, so position must be a row on screen, or the
        // view passed is null.
        lv.performItemClick(lv.getChildAt(position), position, position);
        phone.settle();
        return phone;
    }

    @Test
    public void profitListKeepsProfitAndRebateAndOpensARow() {
        Phone phone = home("tab_mine").tap("today_ll");
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("分润", "12.50", "返佣", "30.00")));
        // No 5.00 row may show; that amount is not among the kept rows.
        assertFalse(phone.texts().contains("5.00"));
        tapRow(phone, 0);
        assertTrue(phone.current() instanceof LiushuixiangqingActivity);
        assertEquals("12.50", phone.current().getIntent().getStringExtra("money"));
        assertEquals("张三代还分润", text(phone, "tv_from"));   // 190151 answers for a profit row
    }

    /** 13800000005 has no profit: 今日分润 lists no one else's. */
    @Test
    public void profitListHoldsTheUsersOwnRowsOnly() {
        Phone phone = tab(signIn("13800000005"), "tab_mine").tap("today_ll");
        assertTrue(phone.current() instanceof fenrunActivity);
        // An empty list, rather than a toast, is what shows that no other user's rows were kept.
        assertEquals(0, ((ListView) phone.view("list_lv")).getCount());
    }

    @Test
    public void yesterdaysProfitListsProfitRebateAndWithdrawals() {
        Phone phone = home("tab_mine").tap("zuotian_ll");
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("分润", "返佣", "提现成功", "50.125")));
        tapRow(phone, 1);
        assertEquals("F1002", phone.current().getIntent().getStringExtra("orderId"));
    }
}
