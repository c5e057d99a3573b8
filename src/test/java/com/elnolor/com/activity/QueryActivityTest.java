/*
 * Covers the record screens for a signed-in user. QueryActivity's trade list loads ten rows, adds
 * the next page on a pull-up and narrows to one trade by tab. LiuShuiActivity lists two income
 * records and opens one's detail. The trade summary's second tab opens a trade whose copy button
 * puts its amount on the clipboard.
 */
package com.elnolor.com.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.antbyte.mmsh.R;
import com.elnolor.com.Steps;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Records: trades by tab with paging, income/expense and a record's detail, the trade summary and a trade's detail. */
public class QueryActivityTest extends Steps {

    @Test
    @Config(qualifiers = "h2000dp")
    public void tradesLoadByPageAndFollowTheTab() {
        Phone phone = signIn().open(intent(QueryActivity.class));
        RecyclerView trades = (RecyclerView) phone.view("liushui");
        assertEquals(10, trades.getAdapter().getItemCount());
        View pull = phone.view("smartRefreshLayout");   // pulled up at the end: the next page
        long t = SystemClock.uptimeMillis();
        // A down at 80% of the height and a move to 20% drag upward by 60% of the view; both
        // events share t as their down time.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, pull.getHeight() * 0.8f, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, pull.getHeight() * 0.2f, 0));
        phone.settle();
        // The ten first-page rows plus one on the next page make eleven.
        assertEquals(11, trades.getAdapter().getItemCount());

        phone.tap("rl_canyin");
        // rl_canyin switches the tab and reloads; one trade of 2000.50 is listed.
        assertEquals(1, trades.getAdapter().getItemCount());
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("银联快捷", "2000.50")));
    }

    @Test
    public void incomeListOpensARecordsDetail() {
        Phone phone = signIn().open(intent(LiuShuiActivity.class).putExtra("moneyType", "yongjin"));
        ListView records = (ListView) phone.view("list_lv");
        assertEquals(2, records.getAdapter().getCount());
        pick(phone, "list_lv", 0);
        assertTrue(phone.current() instanceof LiushuixiangqingActivity);
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("分润", "张三代还分润", "12.50")));
    }

    @Test
    public void tradeSummaryOpensATradeWhoseCopyKeepsTheAmount() {
        Phone phone = home("tab_mine").tap("tradeCollect_ll").tap("rb_2");
        assertTrue(phone.current() instanceof ActivityTradeCollect);
        // fragment_02 is the fragment rb_2 brings up; it must be shown before its list is clicked.
        View quick = phone.current().getFragmentManager().findFragmentById(R.id.fragment_02).getView();
        assertTrue(quick.isShown());
        ((ListView) quick.findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        phone.settle();
        assertTrue(phone.current() instanceof ActivityTradeDetailTYF);
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("2000.50", "银联快捷", "6225********0002")));
        phone.tap("bt_copyOrderInfo");
        assertEquals("复制成功", phone.toast());
        String copied = ((ClipboardManager) phone.current().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copy holds the amount line ended by a newline, so the amount stands as a whole line.
        assertTrue(copied, copied.contains("交易金额：2000.50\n"));
    }
}
