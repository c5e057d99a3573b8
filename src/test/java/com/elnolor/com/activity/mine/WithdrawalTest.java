/*
 * Withdraws from the default account's balance and sets its pay password. The withdrawal test
 * types more than the limit, sees it cut down, and withdraws. It then reopens the screen and the
 * records to trace the numbers. The password test sets a password with an SMS code and then
 * changes it, so the change depends on the first step succeeding.
 */
package com.elnolor.com.activity.mine;

import com.elnolor.com.Steps;
import com.elnolor.com.activity.WithdrawalListActivity;

import org.junit.Test;

import java.util.Arrays;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Withdrawal: balance and tips, the cap at balance less frozen, withdrawing, the records; the pay password. */
public class WithdrawalTest extends Steps {

    @Test
    public void amountIsCappedThenWithdrawnAndListed() {
        Phone phone = signIn().open(intent(WithdrawalActivity.class).putExtra("type", 2));
        assertEquals("账户余额：100.505    冻结金额：20.00", text(phone, "tv_money"));
        assertTrue(text(phone, "tips_tv").contains("单笔提现手续费 2.00 元"));
        phone.tap("lirun_submit");
        // Submitting with no amount is refused.
        assertEquals("请输入提现金额！", phone.toast());
        // a balance with three decimals still gives the two-decimal limit 80.50
        phone.type("lirun_money", "1000");
        // 100.505 less the 20.00 frozen is 80.505, and the field reads 80.50, not 80.51.
        assertEquals("80.50", text(phone, "lirun_money"));
        phone.tap("lirun_submit");
        assertEquals("提现成功", phone.toast());

        phone.open(intent(WithdrawalActivity.class));
        // 100.505 less 80.50 leaves 20.005, and the frozen amount stays 20.00.
        assertEquals("账户余额：20.005    冻结金额：20.00", text(phone, "tv_money"));
        phone.tap("tv_right");
        assertTrue(phone.current() instanceof WithdrawalListActivity);
        // The new record shows 80.50 requested and 78.50 after the 2.00 fee, still pending, beside
        // an earlier successful 50.13.
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("80.50元", "78.50元", "提现中", "50.13元", "提现成功")));
    }

    @Test
    public void payPasswordIsSetWithAnSmsCodeThenChanged() {
        Phone phone = signIn().open(intent(PayPassSettingActivity.class));
        assertEquals("13800000000", text(phone, "et_phone"));
        // The code button makes the server issue the code that is read back below.
        phone.tap("capture_btn");
        assertEquals("发送成功", phone.toast());
        phone.type("et_code", server.smsCode("13800000000")).type("pay_pass", "123456").type("et_confirm_pwd", "123457").tap("confirm_btn");
        assertEquals("两次密码输入不一致！", phone.toast());
        phone.type("et_confirm_pwd", "123456").tap("confirm_btn");
        assertEquals("设置成功", phone.toast());

        // Changing needs the pay password just set, so 111111 is refused as wrong.
        phone = open(PayPassChangeActivity.class).type("pay_pass", "111111").type("et_new_pwd", "654321").type("confirm_new_pass", "654321").tap("confirm_btn");
        assertEquals("原支付密码错误", phone.toast());
        // Five digits fail the format check rather than the comparison with the stored password.
        phone.type("pay_pass", "12345").tap("confirm_btn");
        assertEquals("请输入六位数字旧支付密码！", phone.toast());
        phone.type("pay_pass", "123456").tap("confirm_btn");
        assertEquals("修改成功", phone.toast());
    }
}
