package com.elnolor.com.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.elnolor.com.activity.card.AddCreditActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Phone;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** Steps the card tests share, each done through the app's own screens. */
class CardSteps {

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** A phone showing the screen (each screen opened directly starts its own back stack). */
    static Phone open(Class<?> screen) {
        return new Phone().open(intent(screen));
    }

    /** Registers a new user and signs in with it. */
    static void newUser(StandInServer server, String number) {
        Phone phone = open(RegisterActivity.class).type("phone", number).tap("bt_get_check_code");
        phone.type("check_code", server.smsCode(number)).type("pwd", "abc123").type("confirm_pwd", "abc123").tap("register_imme");
        open(MainActivity.class).type("login_phone", number).type("login_pwd", "abc123").tap("login");
    }

    static void signIn() {
        open(MainActivity.class).type("login_phone", "13800000000").type("login_pwd", "123456").tap("login");
    }

    /** Taps row position of the list with the given id. */
    static void pick(Phone phone, String listId, int position) {
        ListView list = (ListView) phone.view(listId);
        list.performItemClick(null, position, position);
        phone.settle();
    }

    /** Taps after the app's double-tap guard (500 ms) has passed. */
    static Phone slowTap(Phone phone, String id) {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return phone.tap(id);
    }

    static void okAlert(Phone phone) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        phone.settle();
    }

    /** Real-name check of the signed-in user (card 6222000011112222 at the first ICBC branch), then its refreshed info. */
    static void verify(StandInServer server, String number) {
        bankStep(open(RealBankcardActivity.class), server, number);
        open(RealIdCardActivity.class);   // its user info refresh keeps the new state on the phone
    }

    /** Fills and submits the open RealBankcardActivity; the area is the first province's first city. */
    static void bankStep(Phone phone, StandInServer server, String number) {
        phone.type("et_name", "张三").type("et_idcard", "110101199001011234")
                .type("et_bank_account", "6222000011112222").type("et_bank_phone", number).tap("bt_getConfirmCode");
        phone.tap("ll_bank_name");
        pick(phone, "lv_bank", 0);
        pick(phone, "lv_bank", 0);
        phone.tap("ll_bank_area");
        pick(phone, "lv_banklist", 0);
        pick(phone, "lv_banklist", 0);
        phone.type("et_confirmCode", server.smsCode(number)).tap("next_bt");
        assertEquals("认证成功", phone.toast());
    }

    /** Fills the add-credit-card form (screen already open) and submits it with the SMS code. */
    static void addCredit(Phone phone, StandInServer server, String cardNo, String number) {
        fillCredit(phone, cardNo, number);
        slowTap(phone, "bt_getConfirmCode");
        phone.type("et_confirmCode", server.smsCode(number));
        slowTap(phone, "bt_submit");
    }

    /** Fills the add-credit-card form: card, phone, dates, bank from the list, area from the pickers. */
    static void fillCredit(Phone phone, String cardNo, String number) {
        assertEquals(AddCreditActivity.class, phone.current().getClass());
        phone.type("et_bank_number", cardNo).type("et_phone_number", number).type("et_expiryDate", "1228")
                .type("et_statement", "123").type("et_limit", "20000").type("et_billDay", "5").type("et_payDay", "23");
        slowTap(phone, "ll_bank_name");
        pick(phone, "lv_bank", 0);
        slowTap(phone, "ll_area_name");
        pick(phone, "lv_banklist", 0);
        pick(phone, "lv_banklist", 0);
    }
}
