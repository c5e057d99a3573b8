/*
 * Places shop orders for the default account through the shop tab and checks the order screens and
 * lists. placePickUpOrder goes from the goods list to an order detail waiting for payment, and two
 * tests share it. The other tests start from the order list, from the mine tab, or from an
 * OrderListFragment hosted in a bare FragmentActivity, which is polled until its rows arrive.
 */
package com.elnolor.com.activity.order;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.antbyte.mmsh.wxapi.WXPayEntryActivity;
import com.elnolor.com.Steps;
import com.elnolor.com.activity.machine.ShoppingDetailActivity;
import com.elnolor.com.adapter.OrderAdapter;
import com.elnolor.com.fragment.OrderListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop: goods list and detail, an order without delivery, paying (unpaid), cancelling; the order list's actions. */
public class ShopTest extends Steps {

    /** From the shop tab to a placed pick-up order waiting for payment (2 × 199.00; delivery would add 10.00). */
    private static Phone placePickUpOrder() {
        Phone phone = tab(signIn(), "tab_shop");
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("智能POS机", "蓝牙刷卡器", "99.00")));
        tapText(phone, "智能POS机");
        assertTrue(phone.current() instanceof ShoppingDetailActivity);
        // add_tv raises the quantity to 2 before buying.
        phone.tap("add_tv").tap("buy_tv");
        assertEquals("确认订单", text(phone, "tv_title_des"));
        // 2 × 199.00 plus 10.00 delivery makes 408.00.
        assertEquals("¥408.00", text(phone, "shi_money_tv"));
        phone.tap("confirm_tv");
        // With delivery on and no address chosen, confirming is refused.
        assertEquals("请选择收货地址！", phone.toast());
        phone.tap("switch_btn");
        // Switching to pick-up drops the 10.00, leaving 398.00.
        assertEquals("¥398.00", text(phone, "shi_money_tv"));
        phone.tap("confirm_tv");
        assertEquals("订单详情", text(phone, "tv_title_des"));
        assertEquals("配送方式：自提", text(phone, "delivery_tv"));
        return phone;
    }

    @Test
    public void orderWithoutDeliveryPaysUnpaidThenCancels() {
        Phone phone = placePickUpOrder();
        phone.tap("pay_btn");
        assertEquals("支付未完成", phone.toast());
        // The order stays unpaid, so the button still offers payment.
        assertEquals("去付款", text(phone, "confirm_tv"));
        phone.tap("cancel_tv");
        assertTrue(phone.current() instanceof OrderDetailActivity);
        assertTrue(phone.texts().toString(), phone.texts().contains("订单取消成功，欢迎您再次采购"));
        // After cancelling, the confirm button leads back to the goods detail.
        phone.tap("confirm_tv");
        assertTrue(phone.current() instanceof ShoppingDetailActivity);

        phone.open(intent(OrderListActivity.class));
        // The list shows the goods orders, with both an unpaid entry and an expired one.
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("商品订单", "待支付", "订单失效")));
    }

    @Test
    public void weChatPaymentResultOpensThePaidScreen() {
        Phone phone = placePickUpOrder();
        // An errcode of 0 is the WeChat SDK's success code, so the entry screen moves on to
        // PaySuccessActivity.
        phone.open(intent(WXPayEntryActivity.class).putExtra("_wxapi_baseresp_errcode", 0));
        assertTrue(phone.current() instanceof PaySuccessActivity);
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("微信", "¥398.00")));
    }

    @Test
    public void orderListConfirmsReceiptRemindsAndOpensAnOrder() {
        Phone phone = signIn().open(intent(OrderListActivity.class));
        tapText(phone, "确认收货");
        assertEquals("收货成功", phone.toast());
        // Confirming receipt moves that order to 交易完成.
        assertTrue(phone.texts().toString(), phone.texts().contains("交易完成"));
        tapText(phone, "提醒发货");
        assertTrue(phone.texts().toString(), phone.texts().contains("提醒平台发货成功，将尽快安排发货，感谢您的理解"));
        tapText(phone, "待发货");
        assertTrue(phone.current() instanceof OrderDetailActivity);
        // The detail of a 待发货 order offers the reminder as its main button.
        assertEquals("提醒发货", text(phone, "confirm_tv"));
    }

    @Test
    public void myOrdersShowEachOrderOnce() {
        Phone phone = home("tab_mine").tap("order_ll");
        int rows = 0;
        // Of all views with id rv, only those whose adapter is OrderAdapter are counted; if
        // several match, the last one's count is kept.
        for (View v : all(phone, "rv"))
            if (((RecyclerView) v).getAdapter() instanceof OrderAdapter) rows = ((RecyclerView) v).getAdapter().getItemCount();
        assertEquals(3, rows);   // the 2 orders and the end mark
    }

    @Test
    public void orderListFragmentListsTheStateItIsGiven() throws Exception {
        // Signing in first gives the fragment an account to load orders for.
        signIn();
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        // With state "1", only 待发货 rows are expected below.
        args.putString("state", "1");
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before polling starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = host.getWindow().getDecorView();
        // Up to 100 rounds of idling the main looper and sleeping 50 ms, about 5 seconds in all,
        // give the response time to arrive and its posted work time to run.
        for (int i = 0; i < 100 && withText(root, "待发货") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(withText(root, "待发货"));
        // The other two states are absent, which shows the list is filtered and not simply loaded.
        assertNull(withText(root, "待收货"));
        assertNull(withText(root, "交易完成"));
    }
}
