/*
 * Opens the share-invitation screen for the default account and checks its counts, balances and
 * invite code. It then checks the direct and indirect customer lists, including their filter tabs
 * and the name search.
 */
package com.elnolor.com.activity.mine;

import com.elnolor.com.Steps;
import com.elnolor.com.activity.agent.AgentListActivity;

import org.junit.Test;

import java.util.Arrays;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Share invitation: the status-2 screen with its QR code and code, and the direct/indirect lists. */
public class ShareInvitationTest extends Steps {

    @Test
    public void vipStatusTwoShowsCountsBalanceAndASavableQrCode() {
        Phone phone = signIn().open(intent(ShareInvitationActivity.class));
        // Counts, both amounts and the invite code are matched as whole texts, so any change in
        // formatting fails here.
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("直推（2人）", "间推（1人）", "100.505", "20.00", "MM8000")));
        assertTrue(phone.view("invite_ll1").isShown());
        phone.tap("reset_code_tv");
        // The code still reads MM8000 after the reset tap.
        assertEquals("MM8000", text(phone, "code_tv"));
        // the status-2 QR code is the one download saves
        phone.tap("download_code_tv");
        assertEquals("下载成功", phone.toast());
    }

    @Test
    public void directListSearchesAndFiltersByTab() {
        Phone phone = signIn().open(intent(ShareInvitationActivity.class)).tap("extend_z_ll1");
        assertTrue(phone.current() instanceof AgentListActivity);
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("张三", "未实名", "13900000102")));
        // The third tab hides 张三's row but keeps the row for 13900000102.
        phone.tap("select_tv3");
        assertFalse(phone.texts().toString(), phone.texts().contains("张三"));
        assertTrue(phone.texts().contains("13900000102"));

        // The first tab brings every row back before the search on 张 narrows the list to 张三.
        phone.tap("select_tv1").tap("tv_right").type("name_et", "张").tap("search_tv");
        assertTrue(phone.texts().toString(), phone.texts().contains("张三") && !phone.texts().contains("13900000102"));
        // back() leaves the search screen so the indirect panel can be opened, where 李四 is listed.
        phone.back().tap("extend_j_ll1");
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("李四", "普通会员")));
    }
}
