/*
 * Collects a person's name, ID number, phone number and phone service password, then runs a paid
 * credit inquiry against a remote service in two steps: requesting a verification code, then
 * submitting. Every click routed through onClick is validated by checkInfo and then confirmed
 * through showChoseDialogCost; getCode and submit are only reached from that dialog's confirm
 * button. A successful submit opens the URL returned in response field 57 in WebViewActivity. A
 * balance failure reopens the dialog as a top-up prompt, which leads to costDialog and then
 * weixinpayActivity.
 */
package com.elnolor.com.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.antbyte.mmsh.R;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.Utils;
import com.elnolor.com.utils.ViewUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.ButterKnife;

public class CardHonorActivity extends BaseActivity{
        @BindView(R.id.et_bank_number)
        EditText et_bank_number;
        @BindView(R.id.et_idCard)
        EditText et_idCard;
        @BindView(R.id.et_name)
        EditText et_name;
        @BindView(R.id.et_phone)
        EditText et_phone;
        @BindView(R.id.code_ll)
        LinearLayout code_ll;
        @BindView(R.id.code1_ll)
        LinearLayout code1_ll;
        @BindView(R.id.et_phone_password)
        EditText et_phone_password;

        @BindView(R.id.et_code)
        EditText et_code;
        @BindView(R.id.btn_get_code)
        Button btn_get_code;
        @BindView(R.id.card_honor)
        TextView card_honor;
    @BindView(R.id.tv_money)
    TextView tv_money;

        @BindView(R.id.tv_title_des)
        TextView tv_title_des;
        @BindView(R.id.tv_right)
        TextView tv_right;
        @BindView(R.id.tv_bank_name)
        TextView tv_bank_name;
        @BindView(R.id.cb_xieYi)
        CheckBox cb_xieYi;
    /**
     * honorCost is read once from storage in initView as a string. It is shown in tv_money, quoted
     * in the submit confirmation, and converted to cents in costDialog. serialNumber is filled
     * from field 57 of a successful code response.
     */
    private String serialNumber,honorCost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_honor);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops pending ticks from writing to btn_get_code after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    void initView() {
        setImmerseLayout(findViewById(R.id.setting_common_back));
        tv_title_des.setText("征信查询");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("历史记录");
        code_ll.setVisibility(View.VISIBLE);
        code1_ll.setVisibility(View.GONE);
        card_honor.setVisibility(View.VISIBLE);
        honorCost=StorageCustomerInfo02Util.getInfo("honorCost",context);
        //查询费用
        tv_money.setText( honorCost+"元");
    }

    /**
     * Dispatches on the clicked view's id; every input is read first, even for clicks that ignore
     * it, such as back or history.
     */
    void onClick(View v) {
        String phone = et_phone.getText().toString();
        String name = et_name.getText().toString();
        String idCard = et_idCard.getText().toString();
        String phone_passsword = et_phone_password.getText().toString();
        String code = et_code.getText().toString();

        switch (v.getId()){
            case R.id.ll_back:

                finish();
                break;
            case R.id.btn_get_code:
                // The confirmation message must keep its leading text, because showChoseDialogCost
                // checks that prefix to decide between getCode and submit.
                if (checkInfo(phone, name, idCard, phone_passsword,code,false))
                showChoseDialogCost(context,"请确认信息后获取验证码，\n获取验证码后信息将不能修改","确定");
                break;

            case R.id.btn_submit:
                if (checkInfo(phone, name, idCard, phone_passsword,code,true)) {
                    // The agreement checkbox is only checked on submit and only after the fields
                    // pass, so a missing field is reported before a missing agreement.
                    if (!cb_xieYi.isChecked()){
                        ViewUtils.makeToast(context,"请先同意用户授权协议",1000);
                        return;
                    }
                    // This message does not start with the code prompt, so confirming it routes to
                    // submit.
                    showChoseDialogCost(context,"此次查询费用"+honorCost+"元，将从可提现分润扣除","确定");
                }
                break;
            case R.id.tv_right:
                startActivity(new Intent(context, HonorHistoryListActivity.class));
                break;
            case R.id.tv_xieYi:
                Intent intent= new Intent(context,WebViewActivity.class)
                        .putExtra("title","协议")
                        .putExtra("url", "http://pay-service.example/credit_protocol.html");
                startActivity(intent);

                break;

        }
    }
    /**
     * Checks run in the order name, ID, phone, phone format, service password, and the first
     * failure stops the rest. The format check returns false without showing a toast of its own
     * here.
     */
    private boolean checkInfo(String phone, String name, String idCard, String phone_passsword, String code,boolean flag){
        if (TextUtils.isEmpty(name)) {
            ViewUtils.makeToast(context, "请输入姓名"
                    , 1000);
            return false;
        }
        if (TextUtils.isEmpty(idCard)) {
            ViewUtils.makeToast(context, "请输入身份证号", 1000);
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            ViewUtils.makeToast(context, "请输入手机号", 1000);
            return false;
        }
        if (!Utils.isPhone(context, phone)) {
            return false;
        }
        if (TextUtils.isEmpty(phone_passsword)) {
            ViewUtils.makeToast(context, "请输入手机号服务密码", 1000);
            return false;
        }
        return true;

    }
    /**
     * A 60000 ms countdown ticking every 1000 ms keeps the code button disabled. Integer division
     * sets the label, so 59500 ms remaining shows 59 seconds. onFinish makes the button clickable
     * again and restores its label.
     */
    private   CountDownTimer timer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {//millisUntilFinished 还剩的毫秒数
            btn_get_code.setClickable(false);
            btn_get_code.setText(millisUntilFinished / 1000 + "秒后重新获取");

        }
        @Override
        public void onFinish() {
            btn_get_code.setClickable(true);
            btn_get_code.setText("获取验证码");

        }
    };
    /**
     * Sends the same field set as submit. The timer is already running when this is called, so
     * every failure path below must reset the button.
     */
    private void getCode(String phone, final String name, String idCard,String phone_password) {

        final   StringRequest request = new StringRequest(
                Request.Method.POST,
                "https://pay-service.example:6442/posp-proxy/request.app?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optString gives an empty string when field 39 is absent, so a
                            // missing status takes the failure branch.
                            final String errorNumber = jsonObject.optString("39");
                            if (errorNumber.equals("00")) {
                                serialNumber= jsonObject.getString("57");
                                ViewUtils.makeToast(context, "验证码发送成功", 1000);

                            } else {
                                ViewUtils.makeToast(context, errorNumber, 1000);
                                // cancel does not invoke onFinish, so it is called by hand to
                                // re-enable the button immediately for a retry.
                                timer.cancel();
                                timer.onFinish();
                            }
                        } catch (JSONException e) {
                            // An unparsable reply also ends the countdown, so the user is not
                            // locked out for the full 60 seconds.
                            e.printStackTrace();
                            timer.cancel();
                            timer.onFinish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ViewUtils.makeToast(context, getString(R.string.server_error), 1000);
                        timer.cancel();
                        timer.onFinish();
                    }
                }) {
            // Volley calls this when it builds the request body, so the field values captured from
            // the dialog are sent as they were at confirmation.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //按域号组装请求报文，64域为MAC
                Map<String, String> map = new HashMap<String, String>();
                map.put("0", "0700");
                map.put("3", "690018");
                map.put("22", name);
                map.put("23", idCard);
                // The password is sent as Base64 of its bytes in the platform default charset.
                // Base64.DEFAULT appends a trailing newline.
                map.put("24", Base64.encodeToString(phone_password.getBytes(), Base64.DEFAULT));
                map.put("21", phone);
                map.put("42", getMerId());
                map.put("59", com.elnolor.com.utils.Constant.VERSION);
                // The MAC is computed over the map before field 64 is added, so field 64 is never
                // part of its own input. Any field added after this line would be sent but not
                // covered by the MAC.
                String s2 = com.elnolor.com.utils.Constant.getMacDatabyString(map);
                map.put("64", s2);
                return map;
            }
        };
        // A 60-second timeout with one retry and a backoff multiplier of 1.0 means a slow server
        // can receive the request twice.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(60000, 1, 1.0f);
        request.setRetryPolicy(retryPolicy);
        newRequestQueue.add(request);

    }
    private void submit(String phone, String name, String idCard,String phone_password){
        // The loading dialog is shown before queuing and dismissed in both the success and error
        // listeners.
        loadingDialog.show();
        final   StringRequest request = new StringRequest(
                Request.Method.POST,
                "https://pay-service.example:6442/posp-proxy/request.app?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);

                            String errorNumber = jsonObject.optString("39");
                            if ("00".equals(errorNumber)) {
                                // A success reply without field 57 leaves the screen unchanged,
                                // apart from closing the loading dialog.
                                if (jsonObject.has("57")) {
                                    String url=jsonObject.getString("57");
                                    startActivity(new Intent(context,WebViewActivity.class)
                                            .putExtra("url", url).putExtra("title","征信查询"));
                                }

                            } else {
                                // Status ZZ is replaced by a readable message and also opens the
                                // dialog with the label 充值. Because that label is not 确定,
                                // confirming it goes to costDialog instead of sending another
                                // request.
                                if (errorNumber.equals("ZZ")){
                                    errorNumber="余额不足请充值！";
                                    showChoseDialogCost(context,"您的账户余额不足，请前往充值","充值");

                                }
                                ViewUtils.makeToast(context, errorNumber, 1000);

                            }
                        } catch (JSONException e) {
                            // The loading dialog has already been dismissed above, so a parse
                            // error only logs and shows nothing to the user.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        loadingDialog.dismiss();
                        ViewUtils.makeToast(context, getString(R.string.server_error), 1000);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //按域号组装请求报文，64域为MAC
                Map<String, String> map = new HashMap<String, String>();
                map.put("0", "0700");
                map.put("3", "690018");
                map.put("22", name);
                map.put("23", idCard);
                map.put("24", Base64.encodeToString(phone_password.getBytes(), Base64.DEFAULT));
                map.put("21", phone);
                map.put("42", getMerId());
                map.put("59", com.elnolor.com.utils.Constant.VERSION);
                String s2 = com.elnolor.com.utils.Constant.getMacDatabyString(map);
                map.put("64", s2);
                return map;
            }
        };
        DefaultRetryPolicy dfp = new DefaultRetryPolicy(60000, 1, 1.0f);
        request.setRetryPolicy(dfp);
        newRequestQueue.add(request);
    }

    /**
     * Offers two top-up choices in an AlertDialog. Each choice closes the dialog and opens
     * weixinpayActivity with the same amount, differing only in paytype.
     */
    private void costDialog() {
        final View view = LayoutInflater.from(context).inflate(R.layout.wxalilayout, null);

        final AlertDialog alert = new AlertDialog.Builder(context).setTitle("选择充值方式").setView(view).show();
        // Converts yuan to cents with exact decimal arithmetic. For example, "10" becomes "1000",
        // and "12.5" becomes "1250.0" because the product keeps the scale of 1. honorCost must
        // therefore be a parseable decimal string.
        final String money =new BigDecimal(honorCost).multiply(new BigDecimal("100")).toString();
        View zfb_iv = view.findViewById(R.id.zfb_iv);
        View wx_iv = view.findViewById(R.id.wx_iv);

        zfb_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alert.dismiss();
                Intent intent = new Intent();
                intent.setClass(context, weixinpayActivity.class);
                intent.putExtra("money", money);
                intent.putExtra("paytype", "z");
                intent.putExtra("isup", "yes");
                intent.putExtra("isjihuo", "3");

                // This choice uses startActivityForResult with request code 1, while the other
                // choice uses plain startActivity.
                startActivityForResult(intent, 1);

            }
        });
        wx_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alert.dismiss();
                Intent intent = new Intent();
                intent.setClass(context, weixinpayActivity.class);
                intent.putExtra("money", money);
                intent.putExtra("paytype", "w");
                intent.putExtra("isup", "yes");
                intent.putExtra("isjihuo", "3");
                startActivity(intent);
            }
        });
    }
    /**
     * Builds a two-button confirmation. The right button always reads 取消 and only dismisses. The
     * left button shows oKText and triggers the action, so button_sure actually holds the cancel
     * button.
     */
    public void showChoseDialogCost(Context context , final String message ,final String oKText){
        final Dialog updateDialog = new Dialog(context, R.style.MyProgressDialog);
        updateDialog.setContentView(R.layout.chose_dialog_update);
        // Outside touches cannot dismiss the dialog, so the user has to pick one of its two
        // buttons.
        updateDialog.setCanceledOnTouchOutside(false);

        Button button_sure = (Button) updateDialog.findViewById(R.id.right_bt);

        Button button_cancel = (Button) updateDialog.findViewById(R.id.left_bt);
        button_sure.setText("取消");
        button_cancel.setText(oKText);

        TextView textView_tishi = (TextView) updateDialog
                .findViewById(R.id.title_text);

        textView_tishi.setText(message);
        textView_tishi.setTextSize(18);
        textView_tishi.setTextColor(Color.BLACK);

        button_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
            }
        });
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
                // The action is chosen first by the button label and then by the message prefix.
                // The inputs are read again here, so their values at the moment of confirmation
                // are what get sent.
                if (oKText.equals("确定")){
                    String phone = et_phone.getText().toString();
                    String name = et_name.getText().toString();
                    String idCard = et_idCard.getText().toString();
                    String phone_passsword = et_phone_password.getText().toString();
                    String code = et_code.getText().toString();

                    if (message.startsWith("请确认信息后获取验证码")) {
                        // The timer starts before the request is queued so the button is disabled
                        // at once. getCode's failure paths stop it.
                        timer.start();
                        getCode(phone,name,idCard,phone_passsword);
                    } else
                    submit(phone,name,idCard,phone_passsword);
                }else {
                    costDialog();
                }

            }
        });

        // Nothing happens until the user presses a button, because the request or top-up starts
        // only in the listeners above.
        updateDialog.show();
    }

}
