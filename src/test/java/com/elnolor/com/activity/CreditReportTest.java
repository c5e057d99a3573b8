/*
 * Walks the credit report query from the home tab. An empty submit is refused, then the fields and
 * a code request follow, and the agreement box must be ticked. The query opens a WebViewActivity
 * whose url page shows the report. The history lists the queried name and phone, and its first row
 * reopens the same url.
 */
package com.elnolor.com.activity;

import android.support.v7.widget.RecyclerView;

import com.elnolor.com.Steps;

import org.junit.Test;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Credit report (首页 → 征信查询, CardHonorActivity): checks, code, agreement, query; the history (历史记录) lists it and a row opens it. */
public class CreditReportTest extends Steps {

    @Test
    public void queryThenHistoryOpensTheReport() throws Exception {
        Phone phone = home("tab_home").tap("ll_cardHonor").tap("btn_submit");
        assertEquals("请输入姓名", phone.toast());
        phone.type("et_name", "李四").type("et_idCard", "110101199202021234").type("et_phone", "13700000000")
                .type("et_phone_password", "123456").tap("btn_get_code").tap("left_bt");
        assertEquals("验证码发送成功", phone.toast());
        assertTrue(phone.texts().toString(), phone.texts().toString().contains("秒后重新获取"));
        phone.tap("btn_submit");
        assertEquals("请先同意用户授权协议", phone.toast());
        // Ticking cb_xieYi lets the submit through; left_bt again confirms before the report
        // opens.
        phone.tap("cb_xieYi").tap("btn_submit").tap("left_bt");
        assertEquals("WebViewActivity", phone.current().getClass().getSimpleName());
        String report = phone.current().getIntent().getStringExtra("url");
        assertTrue(page(report).contains("李四的征信报告"));

        phone.back().tap("tv_right");
        assertTrue(phone.texts().toString(), phone.texts().containsAll(java.util.Arrays.asList("李四", "13700000000")));
        ((RecyclerView) phone.view("rv_history")).getChildAt(0).performClick();
        phone.settle();
        // An equal url shows that the history row points at the report made above, not at a new
        // query.
        assertEquals(report, phone.current().getIntent().getStringExtra("url"));
    }
}
