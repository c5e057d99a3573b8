package com.elnolor.com.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elnolor.com.activity.card.BindCashCardActivity;
import com.elnolor.com.activity.card.CardListActivity;
import com.elnolor.com.utils.http.HttpManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.Phone;
import standin.PhoneRunner;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Debit cards (CardListActivity, BindCashCardActivity): list, view one, make it the settlement card, add checks. */
@RunWith(PhoneRunner.class)
public class DebitCardTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(6442);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void listViewAndSetSettlementCard() {
        CardSteps.newUser(server, "13900000085");
        Phone phone = CardSteps.open(CardListActivity.class);
        assertFalse(phone.texts().contains("6222000099998888"));
        bindDebitCard(phone, "13900000085", "6222000099998888");

        phone = CardSteps.open(CardListActivity.class);
        assertTrue(phone.texts().toString(), phone.texts().contains("6222000099998888"));
        ((RecyclerView) phone.view("rv")).getChildAt(0).performClick();
        phone.settle();
        assertTrue(phone.current() instanceof BindCashCardActivity);
        assertEquals("工商银行北京王府井支行", ((TextView) phone.view("tv_bank_name")).getText().toString());
        assertFalse(phone.view("setting_default_tv").isSelected());
        phone.tap("setting_default_tv");
        CardSteps.okAlert(phone);
        assertEquals("设置成功", phone.toast());
        phone.back();
        assertTrue(phone.texts().contains("结算卡"));
    }

    @Test
    public void addChecksTheFieldsInOrder() {
        CardSteps.newUser(server, "13900000086");
        Phone phone = CardSteps.open(CardListActivity.class).tap("tv_right");
        phone.tap("bt_submit");
        assertEquals("请输入储蓄卡号！", phone.toast());
        phone.type("et_bank_number", "6222000099997777").type("et_phone_number", "13900000086").tap("bt_submit");
        assertEquals("请选择所属支行！", phone.toast());
        phone.tap("bt_getConfirmCode");
        assertEquals("发送成功", phone.toast());
    }

    /** The card a finished add would store (see the report: the add screen never gets the chosen bank). */
    private static void bindDebitCard(Phone phone, String number, String cardNo) {
        HttpManager http = HttpManager.getInstance();
        Map<String, Object> p = new HashMap<>();
        p.put("phone", number);
        http.sendGetRequest(RuntimeEnvironment.getApplication(), "app/user/getSms", p, noop());
        phone.settle();
        p.put("cardNo", cardNo); p.put("verifyCode", server.smsCode(number)); p.put("branchId", "102100000013");
        p.put("issBankId", "ICBC"); p.put("bankProvince", "110000"); p.put("bankCity", "110100"); p.put("settleCard", "0");
        http.sendPostRequest(RuntimeEnvironment.getApplication(), "app/binkCard/bindCard", p, noop());
        phone.settle();
    }

    private static HttpManager.WebCallBack noop() {
        return new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String data, String msg) {
            }
        };
    }
}
