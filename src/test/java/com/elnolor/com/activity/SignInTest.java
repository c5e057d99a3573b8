/*
 * Covers start, register, sign-in and password recovery against the server object held by Steps.
 * Register and recovery both request an SMS code and read it back with server.smsCode, so the code
 * button must be tapped before the code is typed. Each test registers its own number, so sign-in
 * and recovery start from an account made in the same test.
 */
package com.elnolor.com.activity;

import com.antbyte.mmsh.R;
import com.elnolor.com.Steps;
import com.elnolor.com.utils.SharedData;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.UserUtil;

import org.junit.Test;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The sign-in jobs, from the launcher against the stand-in server. */
public class SignInTest extends Steps {

    /** The sign-in screen (the launcher is the tab host, which sends here where it checks). */
    @Test
    public void startShowsSignInWithVersion() {
        Phone phone = open(MainActivity.class);
        assertTrue(phone.current() instanceof MainActivity);
        // The texts serve as the failure message, so a missing version line shows what was on
        // screen instead.
        assertTrue(phone.texts().toString(), phone.texts().stream().anyMatch(t -> t.startsWith("版本信息:")));
    }

    /** Opens the register screen and fills it; returns the phone (the app, not the number). */
    private Phone fillRegister(String number, String pwd, String confirm) {
        Phone phone = open(MainActivity.class).tap("register_text");
        assertTrue(phone.current() instanceof RegisterActivity);
        // Tapping the code button makes the server issue the code that smsCode then returns for
        // this number.
        phone.type("phone", number).tap("bt_get_check_code");
        return phone.type("check_code", server.smsCode(number)).type("pwd", pwd).type("confirm_pwd", confirm);
    }

    @Test
    public void registerRefusesMismatchAndEmptyThenSucceeds() {
        Phone phone = fillRegister("13900000011", "abc123", "abc124").tap("register_imme");
        assertEquals("两次输入的密码不一致", phone.toast());
        // The passwords still differ here, yet the empty-code message comes, so the code check
        // runs before the password-match check.
        phone.type("check_code", "").tap("register_imme");
        assertEquals("请输入验证码", phone.toast());

        // The code is read from the server again after the field was cleared, and the confirm
        // field now matches, so registration passes and returns to sign-in.
        phone.type("check_code", server.smsCode("13900000011")).type("confirm_pwd", "abc123").tap("register_imme");
        assertEquals("注册成功", phone.toast());
        assertTrue(phone.current() instanceof MainActivity);
    }

    @Test
    public void signInStoresUserAndRemembersPhone() {
        fillRegister("13900000012", "abc123", "abc123").tap("register_imme");
        // A wrong password leaves the sign-in screen open with the error toast.
        Phone phone = login(open(MainActivity.class), "13900000012", "wrong1");
        assertEquals("密码错误", phone.toast());

        phone.type("login_pwd", "abc123").tap("login");
        // isFinishing shows the sign-in screen closed itself once the sign-in was accepted.
        assertTrue(phone.current().isFinishing());
        assertEquals("13900000012", UserUtil.getUserinfo().getUser().getPhone());
        assertFalse(StorageCustomerInfoUtil.getInfo("customerNum", app()).isEmpty());
        // The number is also kept in SharedData under "phone", separately from the user object.
        assertEquals("13900000012", SharedData.getInstance().getString("phone", ""));
    }

    @Test
    public void emptyPhoneIsRefused() {
        Phone phone = open(MainActivity.class).type("login_pwd", "abc123").tap("login");
        // The expected text comes from the string resource rather than a literal, so the check
        // follows any change to that resource.
        assertEquals(app().getString(R.string.login_phone_isnull), phone.toast());
    }

    @Test
    public void findPasswordThenSignInWithNewOne() {
        fillRegister("13900000013", "abc123", "abc123").tap("register_imme");
        Phone phone = open(MainActivity.class).tap("find_pwd");
        assertTrue(phone.current() instanceof FindPwdActivity);
        phone.type("phone", "13900000013").tap("bt_get_check_code");
        phone.type("check_code", server.smsCode("13900000013")).type("pwd", "new456").type("confirm_pwd", "new456")
                .tap("find_confirm");
        // Recovery ends back on the sign-in screen.
        assertTrue(phone.current() instanceof MainActivity);

        // Signing in with new456 closes the sign-in screen just as a normal sign-in does.
        phone.type("login_phone", "13900000013").type("login_pwd", "new456").tap("login");
        assertTrue(phone.current().isFinishing());
    }
}
