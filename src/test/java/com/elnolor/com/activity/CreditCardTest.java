/*
 * Exercises credit cards end to end against the test server. A verified new user adds a card
 * through the form's checks and an SMS code. A second Phone, opened with a money extra, pays with
 * that card. The card is then unbound from its details. Other cases run a plan whose short balance
 * leads to the top-up screen, unbind from the card manager's delete mark, and refuse adding for a
 * user who has not passed real-name checks. tapPopup is shared with PlanTest for the plan-type
 * popup.
 */
package com.elnolor.com.activity;

import com.antbyte.mmsh.R;
import com.elnolor.com.Steps;
import com.elnolor.com.activity.card.AddCreditActivity;

import org.junit.Test;

import java.util.Arrays;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Credit cards (BankCardListActivity): list, add with form checks and SMS code, pay, unbind. */
public class CreditCardTest extends Steps {

    @Test
    public void addPayAndUnbindACreditCard() {
        newUser("13900000081");
        verify("13900000081");
        Phone phone = open(BankCardListActivity.class);
        // A fresh user starts with no masked card number in the list.
        assertFalse(phone.texts().toString(), phone.texts().toString().contains("****"));

        // Clearing the name first makes the code request stop on the name check.
        phone.tap("add_btn").type("et_name", "");
        slowTap(phone, "bt_getConfirmCode");
        assertEquals("姓名不能为空", phone.toast());
        phone.type("et_name", "张三").type("et_card_number", "110101199001011234");
        // The phone number given here is one digit short, so the next request stops on the phone
        // check instead.
        fillCredit(phone, "6225000000004321", "1390000008");
        slowTap(phone, "bt_getConfirmCode");
        assertEquals("请输入正确的手机号", phone.toast());
        phone.type("et_phone_number", "13900000081");
        slowTap(phone, "bt_getConfirmCode");
        // A wrong code is tried before the one from server.smsCode, so the submit is seen to
        // reject it.
        phone.type("et_confirmCode", "000000");
        slowTap(phone, "bt_submit");
        assertEquals("验证码错误", phone.toast());
        phone.type("et_confirmCode", server.smsCode("13900000081"));
        slowTap(phone, "bt_submit");
        assertTrue(phone.current() instanceof BankCardListActivity);
        assertTrue(phone.texts().toString(), phone.texts().contains("**** **** **** 4321"));

        // A second Phone opened with a money extra turns a tap on the card into a payment of that
        // amount rather than the card's details.
        Phone pay = new Phone().open(intent(BankCardListActivity.class).putExtra("money", "100")).tap("item");
        assertTrue(pay.texts().contains("交易100元"));
        assertTrue(pay.tap("dialog_right_bt").current().isFinishing());   // closes only after the trade succeeded

        // A fresh list is opened so the tapped item shows the card's details, where ll_cardBind
        // asks for confirmation before unbinding.
        phone = open(BankCardListActivity.class).tap("item").tap("ll_cardBind");
        okAlert(phone);
        assertEquals("解绑成功", phone.toast());
        assertFalse(phone.texts().contains("**** **** **** 4321"));
    }

    /** Taps a view of the popup window shown last. */
    static void tapPopup(Phone phone, int id) {
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        phone.settle();
    }

    @Test
    public void aPlanWithoutReserveAsksForATopUpWhenTheBalanceIsShort() {
        Phone phone = newUser("13900000083");
        verify("13900000083");
        tab(phone, "tab_cards").tap("add_btn");
        addCredit(phone, "6225000000004333", "13900000083");
        assertTrue(phone.texts().toString(), phone.current() instanceof StartMainActivity && phone.texts().contains("**** **** **** 4333"));
        phone.tap("item").tap("ll_makeDesign");
        // The plan maker first asks for an activation code; the accepted code yields the success
        // toast.
        assertEquals("激活成功", answerAlert(phone, "JH0001"));
        phone.tap("ll_makeDesign");
        // The popup's wuyuliu view leads to ChooseAccountActivity1 for this plan.
        tapPopup(phone, R.id.wuyuliu);
        assertTrue(phone.current() instanceof ChooseAccountActivity1);
        pick(phone, "lv", 0);
        assertTrue(phone.texts().toString(), phone.current() instanceof MakeDesignActivity && phone.texts().contains("计算手续费"));
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("尾号4333", "20000", "23")));   // the tapped card
        // An end day five days out and an amount of 3000 pass the maker's checks, so the calculate
        // tap reaches the balance check and the top-up popup.
        phone.type("tv_payEndDay", PlanTest.day(5, "yyyy-MM-dd")).type("et_inputPayAmount", "3000").tap("bt_calculateWorkingFund");
        tapPopup(phone, R.id.chongzhi);
        assertTrue(phone.current() instanceof ZhanghuchongzhiActivity);
    }

    @Test
    public void cardManagerUnbindsWithTheDeleteMark() {
        Phone phone = home("tab_mine").tap("credit_ll");
        // The default user's manager lists a card ending 1234; btn_del asks for confirmation
        // before unbinding it.
        assertTrue(phone.texts().toString(), phone.texts().contains("**** **** **** 1234"));
        phone.tap("btn_del");
        okAlert(phone);
        assertEquals("解绑成功", phone.toast());
        assertFalse(phone.texts().toString(), phone.texts().contains("**** **** **** 1234"));
    }

    @Test
    public void addingNeedsRealName() {
        // Without verify, the user has not passed real-name checks, so add_btn stays on the list
        // with a toast.
        newUser("13900000082");
        Phone phone = open(BankCardListActivity.class).tap("add_btn");
        assertEquals("请先进行实名认证", phone.toast());
        assertFalse(phone.current() instanceof AddCreditActivity);
    }
}
