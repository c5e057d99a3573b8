/*
 * Screen for setting the payment password, confirmed by an SMS code. onCreate binds the views,
 * creates a 60-second countdown and fills the phone field from the stored user info. The capture
 * button asks app/user/getSms for a code and starts the countdown only after the send succeeds.
 * The countdown keeps the button disabled and shows the seconds left. confirm runs filter to copy
 * and check the inputs, then loadData posts phone, password and code to
 * app/merchant/setPayPassword. On success the screen closes; on failure the server message is
 * toasted.
 */
package com.elnolor.com.activity.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.model.UserResultBean;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ToastUtil;
import com.elnolor.com.utils.UserUtil;
import com.elnolor.com.utils.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class PayPassSettingActivity extends BaseActivity {


    ImageView back;
    TextView backText;
    LinearLayout llBack;
    TextView tvTitleDes;
    TextView tvRight;
    RelativeLayout title;
    EditText payPass;
    EditText etConfirmPwd;
    TextView captureBtn;
    EditText et_phone;
    EditText et_code;
    /**
     * This is shared by apiCapture, which starts it, and onDestroy, which cancels it. Its
     * callbacks write to captureBtn.
     */
    private TimeCount timeCount;
    private String pass;
    private String confirmPass;
    private String phone;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pass_setting);
        ButterKnife.bind(this);
        tvTitleDes.setText("支付密码设置");
        // The countdown lasts 60 * 1000 = 60000 ms and ticks every 1000 ms, so about 60 ticks
        // update the button.
        timeCount = new TimeCount(60 * 1000, 1000);
        UserResultBean userinfo = UserUtil.getUserinfo();
        // The phone is only pre-filled; apiCapture and filter read the field again, so any edit
        // the user makes is what gets sent.
        et_phone.setText(userinfo.getUser().getPhone());
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls from updating the button after the
        // screen is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    public void confirm(View view) {
        if (filter()) {
            loadData();
        }
    }

    /**
     * Every value comes from the fields filter just set, so confirm must call filter first.
     */
    private void loadData() {
        startLoading();
        Map<String, Object> object = new HashMap<>();
        object.put("phone", phone);
        object.put("password", pass);
        object.put("code", code);
        HttpManager.getInstance().sendPostRequest(this, "app/merchant/setPayPassword", object, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String jsonString, String message) {
                endLoading();
                ToastUtil.ToastMessage("设置成功");
                finish();
            }

            @Override
            public void onWebFailed(String message) {
                endLoading();
                ToastUtil.ToastMessage(message);
            }
        });
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.capture_btn:
                apiCapture();
                break;
        }
    }

    private void apiCapture() {
        // The phone is sent as typed. No format or empty check runs before the SMS request.
        phone = et_phone.getText().toString();
        startLoading();
        Map<String, String> object = new HashMap<>();
        object.put("phone", phone);
        HttpManager.getInstance().sendGetRequest(this, "app/user/getSms", object, new HttpManager.WebCallBack() {
            public void onWebSuccess(String jsonString, String message) {
                endLoading();
                ToastUtil.ToastMessage("发送成功");
                // The countdown starts only here, so a failed send leaves the button enabled for
                // an immediate retry.
                timeCount.start();
            }

            public void onWebFailed(String message) {
                endLoading();
                ToastUtil.ToastMessage(message);
            }
        });
    }

    private boolean filter() {
        pass = payPass.getText().toString();
        confirmPass = etConfirmPwd.getText().toString();
        phone = et_phone.getText().toString();
        code = et_code.getText().toString();
        // The checks run in order and stop at the first failure: both passwords must have length
        // 6, they must match, and then the code must be non-empty. The phone is not checked here.
        if (!StringUtil.isNotEmpty(pass) || pass.length() != 6) {
            ToastUtil.ToastMessage("请输入六位数字支付密码！");
            return false;
        } else if (!StringUtil.isNotEmpty(confirmPass) || confirmPass.length() != 6) {
            ToastUtil.ToastMessage("请再次输入六位数字密码！");
            return false;
        } else if (!pass.equals(confirmPass)) {
            ToastUtil.ToastMessage("两次密码输入不一致！");
            return false;
        } else if (!StringUtil.isNotEmpty(code)) {
            ToastUtil.ToastMessage("请填写验证码！");
            return false;
        }
        return true;
    }

    /**
     * An inner, non-static class, so its callbacks reach the activity's captureBtn directly.
     */
    class TimeCount extends CountDownTimer {


        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            captureBtn.setEnabled(false);
            // Integer division drops the remainder: 59999 ms gives 59 and 999 ms gives 0, so the
            // label counts 59 down to 0 rather than 60.
            captureBtn.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            // Any exception while resetting the button is caught and ignored, so a finish that
            // fires late cannot crash the app.
            try {
                captureBtn.setText("获取验证码");
                captureBtn.setEnabled(true);
            } catch (Exception e) {
            }

        }
    }
}
