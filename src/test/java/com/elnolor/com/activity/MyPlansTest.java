/*
 * Checks the plan lists against plans stored straight on the server. storePlan posts a
 * field-numbered form that carries the signed-in customer number, and the tests then open the
 * screens that list that plan. One case follows a plan from the repayment tab through its details
 * and cancel, then through the paused list's re-run to InvalidPlanActivity and a delete. The
 * others open a card's LookPlanActivity, check a plan's fee and steps and the five-step view
 * widened by ll_lookMore, and delete the plan so later cases find no plan on that card.
 */
package com.elnolor.com.activity;

import android.widget.ListView;

import com.elnolor.com.Steps;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My plans: the status tabs, a plan's steps, cancel, re-run and delete; a card's plan in detail. */
public class MyPlansTest extends Steps {

    /** Submits, as PreViewPlanActivity does with 190210 (same host), a plan of one 1000 repayment and one 1000 purchase on card 6222600000005678. */
    static void storePlan() throws Exception {
        // Both steps use the same card as source and target, which matches the bankAccount later
        // passed to LookPlanActivity.
        storePlan("[{\"planTime\":1893549600000,\"type\":\"pay\",\"fromCard\":\"6222600000005678\",\"toCard\":\"6222600000005678\",\"fromMoney\":1000},"
                + "{\"planTime\":1893553200000,\"type\":\"sale\",\"fromCard\":\"6222600000005678\",\"toCard\":\"6222600000005678\",\"fromMoney\":1000}]");
    }

    static void storePlan(String steps) throws Exception {
        // The customer number is read from what the app stored, so each call follows a sign-in;
        // the step JSON is URL-encoded so its quotes, commas and brackets survive the form.
        String body = "0=0700&3=190210&8=1000.00&9=1000.00&10=1893456000000&11=1893628800000&12=6.80&13=1.00&14=1&42="
                + StorageCustomerInfoUtil.getInfo("customerNum", app()) + "&57=" + URLEncoder.encode(steps, "UTF-8");
        // The plan is posted directly rather than through an activity, so no screen shows it until
        // a list is opened afterwards.
        HttpURLConnection c = (HttpURLConnection) new URL("https://pay.example:6442/posp-proxy/request.app").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        String reply = new String(c.getInputStream().readAllBytes(), "UTF-8");
        // A reply without "39":"00" fails here with the reply as its message, so a refused plan
        // shows at this point rather than as an empty list later.
        assertTrue(reply, reply.contains("\"39\":\"00\""));
    }

    @Test
    public void myPlansListCancelRerunAndDelete() throws Exception {
        Phone phone = home("tab_repayment");
        // The plan is stored after the tab opens but before tv_right, so MyPlanActivity loads it.
        storePlan();
        phone.tap("tv_right");
        assertTrue(text(phone), phone.current() instanceof MyPlanActivity && text(phone).contains("状态：未执行"));
        ListView list = ((PullToRefreshListView) phone.view("pull_to_refresh_listView")).getRefreshableView();
        // Clicking position 1 of the inner ListView opens the stored plan's details.
        list.performItemClick(null, 1, 1);
        phone.settle();
        assertTrue(text(phone), phone.current() instanceof MyPlanDetailsActivity && text(phone).contains("手续费：7.80"));
        phone.tap("btn");
        assertEquals("取消成功", phone.toast());

        phone.back().tap("tv_right");
        assertTrue(text(phone), text(phone).contains("状态：暂停"));
        // The first pick opens the paused plan; the second picks row 1 of the list then shown, and
        // confirming it ends on InvalidPlanActivity.
        pick(phone, "list_lv", 0);
        pick(phone, "list_lv", 1);
        okAlert(phone);
        assertEquals("成功", phone.toast());
        assertTrue(phone.current() instanceof InvalidPlanActivity);

        // Deleting the first row there, after the confirm, leaves no paused plan on the list.
        pick(phone, "list_lv", 0);
        phone.tap("delete_btn");
        okAlert(phone);
        assertTrue(text(phone), phone.current() instanceof InvalidPlanActivity && !text(phone).contains("状态：暂停"));
    }

    @Test
    public void planDetailShowsStepsAndDeletes() throws Exception {
        Phone phone = signIn();
        storePlan();
        phone.open(intent(LookPlanActivity.class).putExtra("bankAccount", "6222600000005678").putExtra("bankCode", "BOCOM"));
        // LookPlanActivity is opened with the stored plan's card, so its first row is that plan.
        pick(phone, "list_lv", 0);
        assertTrue(text(phone), phone.current() instanceof PlanDetailActivity && text(phone).contains("手续费：992.20"));
        ((PlanDetailActivity) phone.current()).request();   // 190214 names the plan shown
        phone.settle();
        // A null toast shows that the detail's query found the plan shown.
        assertEquals(null, phone.toast());
        phone.tap("delete_btn");
        okAlert(phone);
        assertTrue(text(phone), phone.current() instanceof LookPlanActivity && !text(phone).contains("还款总金额：1000.00"));
    }

    /** A plan of six steps shows five until 查看更多 is tapped, then all six. */
    @Test
    public void planDetailShowsMoreOnRequest() throws Exception {
        Phone phone = signIn();
        // Six steps with fromMoney 101 to 106 on one card; the fifth shows as 105.00, and the
        // sixth appears only after ll_lookMore.
        StringBuilder steps = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            // Step 1 opens the JSON array and each later step is comma-led; the closing bracket is
            // added in the storePlan call.
            steps.append(i == 1 ? "[" : ",").append("{\"planTime\":189354960").append(i).append("000,\"type\":\"pay\",\"fromCard\":\"6222600000005678\",")
                    .append("\"toCard\":\"6222600000005678\",\"fromMoney\":10").append(i).append("}");
        }
        storePlan(steps + "]");
        phone.open(intent(LookPlanActivity.class).putExtra("bankAccount", "6222600000005678").putExtra("bankCode", "BOCOM"));
        pick(phone, "list_lv", 0);
        assertTrue(text(phone), text(phone).contains("105.00") && !text(phone).contains("106.00"));
        phone.tap("ll_lookMore");
        assertTrue(text(phone), text(phone).contains("106.00"));
        phone.tap("delete_btn");   // the other cases expect no plan of this card
        okAlert(phone);
    }
}
