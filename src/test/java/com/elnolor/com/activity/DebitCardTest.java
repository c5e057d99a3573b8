/*
 * Covers debit cards for a fresh user. tv_right opens the add form, where a card number, phone,
 * bank and branch, and the SMS code add the card, and the list then shows it. Its row opens
 * BindCashCardActivity with the branch name. Setting it as the settlement card, after a confirm,
 * marks it in the list. A second case checks the order of the add form's messages.
 */
package com.elnolor.com.activity;

import android.support.v7.widget.RecyclerView;

import com.elnolor.com.Steps;
import com.elnolor.com.activity.card.BindCashCardActivity;
import com.elnolor.com.activity.card.CardListActivity;

import org.junit.Test;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Debit cards (CardListActivity, BindCashCardActivity): add one, list, view it, make it the settlement card; add checks. */
public class DebitCardTest extends Steps {

    @Test
    public void addListViewAndSetSettlementCard() {
        newUser("13900000085");
        Phone phone = open(CardListActivity.class);
        assertFalse(phone.texts().contains("6222000099998888"));
        phone.tap("tv_right").type("et_bank_number", "6222000099998888").type("et_phone_number", "13900000085").tap("bt_getConfirmCode");
        // The bank and branch are chosen after the code request and before the code is typed; the
        // submit needs the branch.
        chooseBankAndArea(phone, true, "ll_area_name");
        phone.type("et_confirmCode", server.smsCode("13900000085")).tap("bt_submit");
        assertEquals("添加成功", phone.toast());
        assertTrue(phone.current() instanceof CardListActivity);

        // A new open of the list must show the card added above.
        phone = open(CardListActivity.class);
        assertTrue(phone.texts().toString(), phone.texts().contains("6222000099998888"));
        ((RecyclerView) phone.view("rv")).getChildAt(0).performClick();
        phone.settle();
        assertTrue(phone.current() instanceof BindCashCardActivity);
        assertEquals("工商银行北京王府井支行", text(phone, "tv_bank_name"));
        // The card starts unselected, so the tap below sets it rather than clearing it.
        assertFalse(phone.view("setting_default_tv").isSelected());
        phone.tap("setting_default_tv");
        okAlert(phone);
        assertEquals("设置成功", phone.toast());
        phone.back();
        assertTrue(phone.texts().contains("结算卡"));
    }

    @Test
    public void addChecksTheFieldsInOrder() {
        newUser("13900000086");
        Phone phone = open(CardListActivity.class).tap("tv_right");
        // An empty submit is refused on the card number first; with number and phone filled it
        // stops on the branch, since no branch was chosen.
        phone.tap("bt_submit");
        assertEquals("请输入储蓄卡号！", phone.toast());
        phone.type("et_bank_number", "6222000099997777").type("et_phone_number", "13900000086").tap("bt_submit");
        assertEquals("请选择所属支行！", phone.toast());
        // A code request does not need the branch and succeeds with only the number and phone
        // filled.
        phone.tap("bt_getConfirmCode");
        assertEquals("发送成功", phone.toast());
    }
}
