/*
 * Withdrawal screen. It loads the current balance into the yue label, checks the typed amount
 * against that balance and a minimum of 100, and then sends the withdrawal request. Both requests
 * build a numbered-field map, add a MAC as field 64, and fetch the URL from Constant.getUrl
 * through MyAsyncTask. A success response from the withdrawal calls requestData again so the shown
 * balance is refreshed.
 */
package com.elnolor.com.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ViewUtils;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChongzhitixianActivity extends BaseActivity implements View.OnClickListener {
    private EditText jine;
    private TextView tixian;
    private TextView yue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhitixian);
        ((TextView) findViewById(R.id.tv_title_des)).setText("提现");
        ((LinearLayout) findViewById(R.id.ll_back)).setOnClickListener(this);
        init();
    }

    private void init() {
        jine = (EditText) findViewById(R.id.jine);
        tixian = (TextView) findViewById(R.id.tixian);
        yue = (TextView) findViewById(R.id.yue);
        tixian.setOnClickListener(this);
        requestData();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tixian:
                String jinestr = jine.getText().toString();
                if (StringUtil.isEmpty(jinestr)) {
                    ViewUtils.makeToast(context, "请输入金额", 1000);
                    return;
                }
                // Only the literal "0" is caught here; inputs such as "0.00" fall through and are
                // rejected by the minimum check below.
                if (jinestr.equals("0")) {
                    ViewUtils.makeToast(context, "请输入正确的金额", 1000);
                    return;
                }
                // The typed amount minus the shown balance must not be positive: 150 against
                // 120.50 gives 29.5 and is refused, while an amount equal to the balance passes.
                // The balance text must parse as a number, or BigDecimal throws.
                double v = new BigDecimal(jinestr).subtract(new BigDecimal(yue.getText().toString())).doubleValue();

                if (v > 0) {
                    ViewUtils.makeToast(context, "金额超限", 1500);
                    return;
                }
                // Amounts below 100 give a negative difference and are refused; exactly 100 gives
                // 0 and passes.
                double v2 = new BigDecimal(jinestr).subtract(new BigDecimal("100")).doubleValue();
                if (v2 < 0) {
                    ViewUtils.makeToast(context, "单笔提现金额需大于100", 1500);
                    return;
                }
                requestDatatixian(jinestr);
                break;
        }
    }

    void requestData() {
        HashMap<Integer, String> map = new HashMap<>();
        map.put(0, "0700");
        map.put(3, "390089");
        // The customer number is read from local storage.
        map.put(42, StorageCustomerInfoUtil.getInfo("customerNum", context));
        map.put(59, Constant.VERSION);
        // The MAC is computed over the fields added before it, so it goes in last.
        map.put(64, Constant.getMacData(map));
        String url = Constant.getUrl(map);
        Log.d("-------------->", "url = " + url);
        new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {
            @Override
            public void isLoadedContent(String content) {
                if (TextUtils.isEmpty(content)) {
                    ViewUtils.makeToast(context, "数据异常", 1500);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(content);
                    // On status "00", field "36" becomes the balance text; an empty or "null"
                    // value leaves the previous text in place.
                    if (json.getString("39").equals("00")) {
                        String accont = json.optString("36");
                        if (accont != null && !accont.equals("null")) {
                            yue.setText(accont);
                        }
                    } else {
                        ViewUtils.makeToast(context, "数据异常", 1500);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ViewUtils.makeToast(context, "数据异常", 1500);
                }
            }

            @Override
            public void isLoadingContent() {
            }
        }).execute(url);
    }

    void requestDatatixian(final String money) {
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        String customerNum = StorageCustomerInfoUtil.getInfo("customerNum", context);
        map.put(0, "0700");
        map.put(3, "190888");
        // The amount is sent exactly as typed, with no scaling or rounding.
        map.put(5, money);
        map.put(6, "1");
        map.put(8, "10B");
        map.put(59, Constant.VERSION);
        map.put(42, customerNum);
        // Added after all other fields so the MAC covers them.
        map.put(64, Constant.getMacData(map));
        String uu = Constant.getUrl(map);
        LogUtil.i("login", uu);
        new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {
            @Override
            public void isLoadingContent() {
                // The loading dialog is created in isLoadingContent and dismissed at the start of
                // isLoadedContent, so it closes on every outcome.
                loadingDialog = ViewUtils.createLoadingDialog(context,
                        "获取商户信息...", false);
                loadingDialog.show();
            }

            @Override
            public void isLoadedContent(String content) {

                LogUtil.syso("content==" + content);
                loadingDialog.dismiss();

                if (StringUtil.isEmpty(content)) {
                    ViewUtils.makeToast(context, getString(R.string.server_error),
                            1500);
                    return;
                }
                try {

                    org.json.JSONObject responseObject = new org.json.JSONObject(
                            content);
                    String statusCode = (String) responseObject.get("39");

                    if ("00".equals(statusCode)) {
                        ViewUtils.makeToast(context, "提现成功", 1500);
                        // The balance is reloaded so the label shows the amount after the
                        // withdrawal.
                        requestData();
                    } else {
                        ViewUtils.makeToast(context, "提现失败", 1500);
                    }

                } catch (org.json.JSONException e1) {
                    e1.printStackTrace();
                    ViewUtils.makeToast(context, getString(R.string.server_error),
                            1500);
                }

            }
        }).execute(uu);
    }
}
