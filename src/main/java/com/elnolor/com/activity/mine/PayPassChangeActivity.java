/*
 * Screen for changing the payment password. onCreate inflates the layout, binds the views and sets
 * the title. confirm runs filter, which copies the three inputs into fields. Only when filter
 * passes does loadData post the old and new passwords to app/merchant/alertPayPassword. On success
 * a toast is shown and the screen closes; on failure the server's message is shown and the user
 * can try again.
 */
package com.elnolor.com.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ToastUtil;
import com.elnolor.com.utils.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付密码修改
 **/
public class PayPassChangeActivity extends BaseActivity {

    ImageView back;
    TextView backText;
    LinearLayout llBack;
    TextView tvTitleDes;
    TextView tvRight;
    RelativeLayout title;
    EditText payPass;
    EditText etNewPwd;
    EditText confirmNewPass;
    /**
     * pass, confirmPass and oldPass are written by filter and read by loadData, so filter must run
     * before each request.
     */
    private String pass;
    private String confirmPass;
    private String oldPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pass_setting1);
        ButterKnife.bind(this);
        tvTitleDes.setText("支付密码修改");
    }

    /**
     * Only the back row is handled; any other id falls through and nothing happens.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    public void confirm(View view) {
        if (filter()) {
            loadData();
        }
    }

    private void loadData() {
        // startLoading is matched by an endLoading in both callbacks, so the loading state ends
        // whichever way the request finishes.
        startLoading();
        Map<String, Object> object = new HashMap<>();
        object.put("oldPassword", oldPass);
        object.put("newPassword", pass);
        // Only the old and new passwords are sent. confirmPass stays on the device because filter
        // has already checked it.
        HttpManager.getInstance().sendPostRequest(this, "app/merchant/alertPayPassword", object, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String jsonString, String message) {
                endLoading();
                ToastUtil.ToastMessage("修改成功");
                finish();
            }

            @Override
            public void onWebFailed(String message) {
                endLoading();
                ToastUtil.ToastMessage(message);
            }
        });
    }

    private boolean filter() {
        oldPass = payPass.getText().toString();
        pass = etNewPwd.getText().toString();
        confirmPass = confirmNewPass.getText().toString();
        // The checks run in order and stop at the first failure, so only one toast appears. For
        // example, an old password of "12345" has length 5 and fails here. Only the length is
        // checked here, not whether the characters are digits.
        if (!StringUtil.isNotEmpty(oldPass) || oldPass.length() != 6) {
            ToastUtil.ToastMessage("请输入六位数字旧支付密码！");
            return false;
        } else if (!StringUtil.isNotEmpty(pass) || pass.length() != 6) {
            ToastUtil.ToastMessage("请输入六位数字新支付密码！");
            return false;
        } else if (!StringUtil.isNotEmpty(confirmPass) || confirmPass.length() != 6) {
            ToastUtil.ToastMessage("请再次输入六位数字密码！");
            return false;
        } else if (!pass.equals(confirmPass)) {
            ToastUtil.ToastMessage("两次密码输入不一致！");
            return false;
        }
        return true;
    }
}
