package com.elnolor.com;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnolor.com.activity.MainActivity;
import com.elnolor.com.activity.RealIdCardActivity;
import com.elnolor.com.activity.RegisterActivity;
import com.elnolor.com.activity.StartMainActivity;
import com.elnolor.com.activity.card.AddCreditActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Phone;
import standin.PhoneRunner;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the screen tests share: the stand-in server on 6442 for each test class, and steps done through the app's own screens. */
@RunWith(PhoneRunner.class)
public abstract class Steps {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(6442);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static Intent intent(Class<?> screen) {
        return new Intent(app(), screen);
    }

    /** A phone showing the screen (each screen opened directly starts its own back stack). */
    public static Phone open(Class<?> screen) {
        return new Phone().open(intent(screen));
    }

    /** Types number and password into the sign-in screen the phone shows and taps login. */
    public static Phone login(Phone phone, String number, String pwd) {
        return phone.type("login_phone", number).type("login_pwd", pwd).tap("login");
    }

    /** Signs in as the data file's user through the sign-in screen; returns a phone with no screen open yet. */
    public static Phone signIn() {
        return signIn("13800000000");
    }

    public static Phone signIn(String number) {
        return signIn(number, "123456");
    }

    public static Phone signIn(String number, String pwd) {
        login(open(MainActivity.class), number, pwd);
        return new Phone();
    }

    /** Registers a new user (password abc123) and signs in with it; returns a phone with no screen open yet. */
    public static Phone newUser(String number) {
        Phone phone = open(RegisterActivity.class).type("phone", number).tap("bt_get_check_code");
        phone.type("check_code", server.smsCode(number)).type("pwd", "abc123").type("confirm_pwd", "abc123").tap("register_imme");
        return signIn(number, "abc123");
    }

    /** Opens the home screen on the phone and taps the tab. */
    public static Phone tab(Phone phone, String tab) {
        return phone.open(intent(StartMainActivity.class)).tap(tab);
    }

    /** Signs in, opens the home screen and the given tab. */
    public static Phone home(String tab) {
        return tab(signIn(), tab);
    }

    /** Lets the phone run until the condition holds (replies that change no text). */
    public static void waitFor(Phone phone, BooleanSupplier condition) {
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) phone.settle();
    }

    public static String text(Phone phone, String idName) {
        return ((TextView) phone.view(idName)).getText().toString();
    }

    /** All the texts on screen, as one string. */
    public static String text(Phone phone) {
        return phone.texts().toString();
    }

    /** Taps row position of the list with the given id; returns the list. */
    public static ListView pick(Phone phone, String listId, int position) {
        ListView list = (ListView) phone.view(listId);
        list.performItemClick(null, position, position);
        phone.settle();
        return list;
    }

    /** Taps after the app's double-tap guard (500 ms) has passed. */
    public static Phone slowTap(Phone phone, String id) {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return phone.tap(id);
    }

    /** The page at url, as a web view on the phone would load it. */
    public static String page(String url) throws Exception {
        return new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
    }

    /** Taps the positive button of the latest alert dialog. */
    public static void okAlert(Phone phone) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        phone.settle();
    }

    /** Types text into the latest alert dialog's input and taps its positive button; returns the toast. */
    public static String answerAlert(Phone phone, String text) {
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(text);
        okAlert(phone);
        return phone.toast();
    }

    /** Taps the first shown text equal to text, or the nearest of its parents that listens for taps. */
    public static Phone tapText(Phone phone, String text) {
        View v = withText(phone.current().getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no text " + text + " in " + phone.texts());
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        phone.settle();
        return phone;
    }

    /** Every view of the current screen with the id, in screen order. */
    public static List<View> all(Phone phone, String idName) {
        int id = phone.current().getResources().getIdentifier(idName, "id", phone.current().getPackageName());
        List<View> out = new ArrayList<>();
        collect(phone.current().getWindow().getDecorView(), id, out);
        return out;
    }

    /** The first shown text view under v whose text is text, or null. */
    public static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** Chooses the first bank (and its first branch when branch) and the first province's first city through their pickers. */
    public static void chooseBankAndArea(Phone phone, boolean branch, String areaRow) {
        slowTap(phone, "ll_bank_name");
        pick(phone, "lv_bank", 0);
        if (branch) pick(phone, "lv_bank", 0);
        slowTap(phone, areaRow);
        pick(phone, "lv_banklist", 0);
        pick(phone, "lv_banklist", 0);
    }

    /** Real-name check of the signed-in user: the ID step (both photos from the gallery), the bank step (card 6222000011112222 at the first ICBC branch), then its refreshed info. */
    public static void verify(String number) {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Phone phone = open(RealIdCardActivity.class).tap("iv_idcard_a").tap("iv_idcard_b");
        phone.type("et_name", "张三").type("et_idcard", "110101199001011234").type("et_address", "北京市东城区")
                .type("et_email", "zs@mail.example").tap("next_bt");
        bankStep(phone, number);
        open(RealIdCardActivity.class);   // its user info refresh keeps the new state on the phone
    }

    /** Fills and submits the open RealBankcardActivity; the area is the first province's first city. */
    public static void bankStep(Phone phone, String number) {
        phone.type("et_name", "张三").type("et_idcard", "110101199001011234")
                .type("et_bank_account", "6222000011112222").type("et_bank_phone", number).tap("bt_getConfirmCode");
        chooseBankAndArea(phone, true, "ll_bank_area");
        phone.type("et_confirmCode", server.smsCode(number)).tap("next_bt");
        assertEquals("认证成功", phone.toast());
    }

    /** Fills the add-credit-card form (screen already open) and submits it with the SMS code. */
    public static void addCredit(Phone phone, String cardNo, String number) {
        fillCredit(phone, cardNo, number);
        slowTap(phone, "bt_getConfirmCode");
        phone.type("et_confirmCode", server.smsCode(number));
        slowTap(phone, "bt_submit");
    }

    /** Fills the add-credit-card form: card, phone, dates, bank from the list, area from the pickers. */
    public static void fillCredit(Phone phone, String cardNo, String number) {
        assertEquals(AddCreditActivity.class, phone.current().getClass());
        phone.type("et_bank_number", cardNo).type("et_phone_number", number).type("et_expiryDate", "1228")
                .type("et_statement", "123").type("et_limit", "20000").type("et_billDay", "5").type("et_payDay", "23");
        chooseBankAndArea(phone, false, "ll_area_name");
    }
}
