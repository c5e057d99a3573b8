package com.elnolor.com.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.antbyte.mmsh.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import standin.Phone;
import standin.PhoneRunner;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Records: trades by tab with paging, income/expense and a record's detail, the trade summary and a trade's detail. */
@RunWith(PhoneRunner.class)
public class QueryActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(6442);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Phone open(Class<? extends Activity> screen, String... extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extra.length > 0) intent.putExtra(extra[0], extra[1]);
        return new Phone().open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))
                .type("login_phone", "13800000000").type("login_pwd", "123456").tap("login").open(intent);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void tradesLoadByPageAndFollowTheTab() {
        Phone phone = open(QueryActivity.class);
        RecyclerView trades = (RecyclerView) phone.view("liushui");
        assertEquals(10, trades.getAdapter().getItemCount());
        View pull = phone.view("smartRefreshLayout");   // pulled up at the end: the next page
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, pull.getHeight() * 0.8f, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, pull.getHeight() * 0.2f, 0));
        phone.settle();
        assertEquals(11, trades.getAdapter().getItemCount());

        phone.tap("rl_canyin");
        assertEquals(1, trades.getAdapter().getItemCount());
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("银联快捷", "2000.50")));
    }

    @Test
    public void incomeListOpensARecordsDetail() {
        Phone phone = open(LiuShuiActivity.class, "moneyType", "yongjin");
        ListView records = (ListView) phone.view("list_lv");
        assertEquals(2, records.getAdapter().getCount());
        records.performItemClick(null, 0, 0);
        phone.settle();
        assertTrue(phone.current() instanceof LiushuixiangqingActivity);
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("分润", "张三代还分润", "12.50")));
    }

    @Test
    public void tradeSummaryOpensATradeWhoseCopyKeepsTheAmount() {
        Phone phone = open(ActivityTradeCollect.class).tap("rb_2");
        View quick = phone.current().getFragmentManager().findFragmentById(R.id.fragment_02).getView();
        assertTrue(quick.isShown());
        ((ListView) quick.findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        phone.settle();
        assertTrue(phone.current() instanceof ActivityTradeDetailTYF);
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("2000.50", "银联快捷", "6225********0002")));
        phone.tap("bt_copyOrderInfo");
        assertEquals("复制成功", phone.toast());
        String copied = ((ClipboardManager) phone.current().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("交易金额：2000.50\n"));
    }
}
