/*
 * Binds a bank card for the current merchant in two server round trips, a code request (getCode)
 * and a submit, both POSTed through the shared Volley queue as numbered form fields with field 64
 * taken from Constant.getMacDatabyString over the rest. initView fills the form from intent extras
 * or from a serialized BindCard, and category decides whether the verification code row is shown
 * and required. A successful getCode stores the returned order number in orderNo, which submit
 * sends back in field 31, so in the code flow getCode must succeed before submit is accepted. A
 * Handler loop drives the resend countdown on the code button, and onDestroy clears its pending
 * messages.
 */
package com.elnolor.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.antbyte.mmsh.R;
import com.elnolor.com.model.BindCard;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.Utils;
import com.elnolor.com.utils.ViewUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑卡界面
 *
 */
public class BindCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Form inputs; the validation messages in onClick show that et_card_number holds the ID card
     * number and et_statement the CVV.
     */
    private EditText et_card_number, et_name, et_bank_number, et_phone_number, et_statement, et_expiryDate;

    private EditText et_confirmCode;

    private Button bt_getConfirmCode;

    private Button bt_submit;

    /**
     * Card values taken from the intent or from a BindCard; billDay and payDay, with limit, go out
     * as fields 5 to 7 in both requests, while expiryDay only prefills the form.
     */
    private String expiryDay;
    private String billDay;
    private String payDay;

    private String cvn;

    /**
     * Sent as field 37 in both requests; an empty value is sent as "0" instead.
     */
    String bindId;
    private String limit;

    private String phone;

    private String bankAccount;
    /**
     * Set only from field 31 of a successful code response; submit treats null as "no code
     * requested yet" and sends a single space when it is empty.
     */
    private String orderNo;
    /**
     * Amount in fen from the intent; after a successful bind it is converted to yuan and paid on
     * the new card.
     */
    private String money;

    /**
     * "0" turns on the code flow through showCodeLayout; initView falls back to "0" when the extra
     * is missing or empty.
     */
    private String category;
    private LinearLayout layout_code;
    private ImageView iv_showValidate;
    private ImageView iv_showValidate1;
    /**
     * Sent as field 49; forced to a single space when the card comes in as a BindCard.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card);
        initView();
    }

    private void initView() {

        // A missing or empty extra becomes "0", so the code row is shown by default.
        category = TextUtils.isEmpty(getIntent().getStringExtra("category")) ? "0" : getIntent().getStringExtra("category");
        bindId = getIntent().getStringExtra("bindId");
        type = getIntent().getStringExtra("type");
        bankAccount = getIntent().getStringExtra("bankAccount");
        expiryDay = getIntent().getStringExtra("expiryDay");
        cvn = getIntent().getStringExtra("cvn");
        phone = getIntent().getStringExtra("phone");
        limit = getIntent().getStringExtra("limit");
        billDay = getIntent().getStringExtra("billDay");
        payDay = getIntent().getStringExtra("payDay");
        money = getIntent().getStringExtra("money");
        // 未绑定的卡（bindCard）由卡列表带来时，从卡上取这些值；卡列表不给通道类型（49 域为空）
        BindCard bindCard = (BindCard) getIntent().getSerializableExtra("bindCard");
        // A BindCard overrides every per-field extra read above except category and money, which
        // keep their intent values.
        if (bindCard != null) {
            type = " ";
            bindId = bindCard.getID();
            bankAccount = bindCard.getBANK_ACCOUNT();
            expiryDay = bindCard.getExpdate();
            cvn = bindCard.getCvn();
            phone = bindCard.getBANK_PHONE();
            limit = bindCard.getLIMIT_MONEY();
            billDay = bindCard.getBILL_DAY();
            payDay = bindCard.getREPAYMENT_DAY();
        }

        ((TextView) findViewById(R.id.tv_title_des)).setText("绑卡");
        et_bank_number = (EditText) findViewById(R.id.et_bank_number);
        et_name = (EditText) findViewById(R.id.et_name);
        et_card_number = (EditText) findViewById(R.id.et_card_number);
        et_expiryDate = (EditText) findViewById(R.id.et_expiryDate);
        et_statement = (EditText) findViewById(R.id.et_statement);


        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        et_confirmCode = (EditText) findViewById(R.id.et_confirmCode);
        bt_getConfirmCode = (Button) findViewById(R.id.bt_getConfirmCode);
        bt_submit = (Button) findViewById(R.id.bt_submit);

        iv_showValidate = (ImageView) findViewById(R.id.iv_showValidate);
        iv_showValidate1 = (ImageView) findViewById(R.id.iv_showValidate1);
        iv_showValidate.setOnClickListener(this);
        iv_showValidate1.setOnClickListener(this);

        bt_submit.setOnClickListener(this);
        bt_getConfirmCode.setOnClickListener(this);

        findViewById(R.id.ll_back).setOnClickListener(this);

        // The ID number and name come from the stored customer info, not from the intent, so the
        // card values above never touch them.
        et_card_number.setText(StorageCustomerInfo02Util.getInfo("idCardNumber", BindCardActivity.this));
        et_name.setText(StorageCustomerInfo02Util.getInfo("bankAccountName", BindCardActivity.this));
        et_bank_number.setText(bankAccount);
        et_expiryDate.setText(expiryDay);
        et_statement.setText(cvn);
        et_phone_number.setText(phone);


        layout_code = (LinearLayout) findViewById(R.id.layout_code);
        if (showCodeLayout()) {
            layout_code.setVisibility(View.VISIBLE);
        } else {
            layout_code.setVisibility(View.GONE);
        }

    }

    /**
     * True only when category is exactly "0"; besides toggling the row, it decides whether submit
     * demands a code and puts it in field 41.
     */
    private boolean showCodeLayout() {
        return TextUtils.equals("0", category);
    }

    /**
     * Each message with what 0 is one countdown tick: it decrements Countdown_time and reposts
     * itself one second later while the value is still positive. Trace: CountdownCode sets 60 and
     * posts with no delay, the first tick shows 59, and the sixtieth tick reaches 0, restores the
     * button text and makes it clickable again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {

                Countdown_time--;
                if (Countdown_time > 0) {
                    bt_getConfirmCode.setText("(" + Countdown_time + "s)后重新获取");
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    bt_getConfirmCode.setClickable(true);
                    bt_getConfirmCode.setText("获取验证码");
                }


            }
        }

    };
    /**
     * Remaining seconds of the resend countdown; written by CountdownCode and the handler ticks.
     */
    private int Countdown_time;

    /**
     * Requests a verification code for the entered card; on success it starts the countdown and
     * keeps the order number for submit, and on any failure it leaves the button clickable so the
     * user can retry.
     */
    private void getCode(final String phoneNumber, final String bankNumber, final String cardNumber, final String name, final String statement, final String expiryDate) {

        // 获取验证码

        loadingDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://gateway.example:6442/posp-proxy/request.app?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonobj = new JSONObject(s);
                            // Field 39 is the result code: "00" means success, and any other value
                            // is shown to the user as the toast text itself.
                            String res_cd = (String) jsonobj.get("39");
                            if ("00".equals(res_cd)) {
                                // The countdown, which disables the button, starts only on
                                // success.
                                CountdownCode();
                                ViewUtils.makeToast(context, "发送验证码成功", 1000);
                                // Kept for submit, which echoes it back as field 31.
                                orderNo = (String) jsonobj.get("31");
                            } else {
                                bt_getConfirmCode.setClickable(true);
                                ViewUtils.makeToast(context, res_cd, 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ViewUtils.makeToast(context, "数据异常！", 1000);
                            bt_getConfirmCode.setClickable(true);
                        }
                    }
                }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    loadingDialog.dismiss();
                    ViewUtils.makeToast(context, "系统异常", 1000);
                    bt_getConfirmCode.setClickable(true);
                }
        }) {

            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("0", "0700");
                map.put("3", "490007");

                map.put("5", limit);
                map.put("6", billDay);
                map.put("7", payDay);

                // An empty bindId is sent as "0" rather than an empty field.
                if (bindId.isEmpty()) {
                    map.put("37", "0");
                } else {
                    map.put("37", bindId);
                }

                map.put("41", bankNumber);
                map.put("42", cardNumber);
                map.put("43", name);
                map.put("46", phoneNumber);
                map.put("47", expiryDate);
                map.put("48", statement);
                map.put("49", type);
                map.put("50", StorageCustomerInfo02Util.getInfo("merchantId", context));
                map.put("59", Constant.VERSION);

                // Computed from the map as filled at this point, so it must stay the last put; any
                // field added after it would not be part of its input.
                map.put("64", Constant.getMacDatabyString(map));
                return map;
            }

        };
        // 60-second timeout with zero retries, so a timed-out code request is not resent by
        // Volley.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 0f));
        newRequestQueue.add(request);
    }

    /**
     * All inputs are reread on every click; slashes are stripped from the expiry entry, so a value
     * typed with a slash reaches the server as digits only.
     */
    @Override
    public void onClick(View v) {
        final String name = et_name.getText().toString();
        String cardNumber = et_card_number.getText().toString();
        String bankNumber = et_bank_number.getText().toString();
        String phoneNumber = et_phone_number.getText().toString();
        String statement = et_statement.getText().toString();
        String expiryDate = et_expiryDate.getText().toString().replace("/", "");
        switch (v.getId()) {
            case R.id.bt_getConfirmCode:
                // 获取验证码
                if (Utils.checkNameChinese(name)) {
                    ViewUtils.makeToast(BindCardActivity.this, "请输入中文姓名", 1000);
                    return;
                } else if (TextUtils.isEmpty(name)) {
                    ViewUtils.makeToast(BindCardActivity.this, "姓名不能为空", 1000);
                    return;
                } else if (name.length() <= 1) {
                    ViewUtils.makeToast(BindCardActivity.this, "姓名长度最少为2位", 1000);
                    return;
                } else if (name.length() > 8) {
                    ViewUtils.makeToast(BindCardActivity.this, "姓名长度不能超过8位", 1000);
                    return;
                } else if (TextUtils.isEmpty(cardNumber)) {
                    ViewUtils.makeToast(BindCardActivity.this, "身份证号不能为空", 1000);
                    return;
                } else if (TextUtils.isEmpty(bankNumber)) {
                    ViewUtils.makeToast(BindCardActivity.this, "银行卡号不能为空", 1000);
                    return;
                } else if (TextUtils.isEmpty(phoneNumber)) {
                    ViewUtils.makeToast(BindCardActivity.this, "手机号不能为空", 1000);
                    return;
                } else if (bankNumber.length() < 6) {
                    ViewUtils.makeToast(BindCardActivity.this, "请输入正确的银行卡号", 1000);
                    return;
                } else if (bankNumber.length() > 20) {
                    ViewUtils.makeToast(BindCardActivity.this, "银行卡号不得超过20位", 1000);
                    return;
                } else if (CommonUtils.getConnectedType(context) == -1) {
                    ViewUtils.makeToast(context, getString(R.string.nonetwork), 1500);
                    return;
                } else if (TextUtils.isEmpty(expiryDate)) {
                    ViewUtils.makeToast(BindCardActivity.this, "有效期不能为空", 1000);
                    return;
                } else if (TextUtils.isEmpty(statement)) {
                    ViewUtils.makeToast(BindCardActivity.this, "CVV不能为空", 1000);
                    return;
                }


                getCode(phoneNumber, bankNumber, cardNumber, name, statement, expiryDate);

                break;

            case R.id.bt_submit:
                // 提交
                String confirmCode = et_confirmCode.getText().toString().trim();
                if (Utils.checkNameChinese(name)) {
                    ViewUtils.makeToast(BindCardActivity.this, "请输入中文姓名", 1000);
                    return;
                } else if (TextUtils.isEmpty(name)) {
                    ViewUtils.makeToast(BindCardActivity.this, "姓名不能为空", 1000);
                    return;
                } else if (name.length() <= 1) {
                    ViewUtils.makeToast(BindCardActivity.this, "姓名长度最少为2位", 1000);
                    return;
                } else if (name.length() > 8) {
                    ViewUtils.makeToast(BindCardActivity.this, "姓名长度不能超过8位", 1000);
                    return;
                } else if (TextUtils.isEmpty(cardNumber)) {
                    ViewUtils.makeToast(BindCardActivity.this, "身份证号不能为空", 1000);
                    return;
                } else if (TextUtils.isEmpty(bankNumber)) {
                    ViewUtils.makeToast(BindCardActivity.this, "银行卡号不能为空", 1000);
                    return;
                } else if (TextUtils.isEmpty(phoneNumber)) {
                    ViewUtils.makeToast(BindCardActivity.this, "手机号不能为空", 1000);
                    return;
                } else if (bankNumber.length() < 6) {
                    ViewUtils.makeToast(BindCardActivity.this, "请输入正确的银行卡号", 1000);
                    return;
                } else if (bankNumber.length() > 20) {
                    ViewUtils.makeToast(BindCardActivity.this, "银行卡号不得超过20位", 1000);
                    return;
                } else if (CommonUtils.getConnectedType(context) == -1) {
                    ViewUtils.makeToast(context, getString(R.string.nonetwork), 1500);
                    return;
                } else if (TextUtils.isEmpty(expiryDate)) {
                    ViewUtils.makeToast(BindCardActivity.this, "有效期不能为空", 1000);
                    return;
                } else if (TextUtils.isEmpty(statement)) {
                    ViewUtils.makeToast(BindCardActivity.this, "CVV不能为空", 1000);
                    return;
                }
                // Only in the code flow: a non-null orderNo proves getCode succeeded earlier, so a
                // typed code without a requested one is rejected.
                if (showCodeLayout()) {
                    if (TextUtils.isEmpty(confirmCode)) {
                        ViewUtils.makeToast(BindCardActivity.this, "验证码不能为空", 1000);
                        return;
                    } else if (orderNo == null) {
                        ViewUtils.makeToast(BindCardActivity.this, "请先获取验证码", 1000);
                        return;
                    }
                }
                submit(phoneNumber, bankNumber, cardNumber, name, statement, expiryDate, confirmCode);

                break;

            case R.id.iv_showValidate:
                ViewUtils.showValidatePhoto(this);
                break;

            case R.id.iv_showValidate1:
                ViewUtils.showCvvPhoto(this);
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Sends the bind request; the field layout differs from getCode (here field 41 is the code, 43
     * and 50 both carry the merchant id, and 45 holds the bank number), so changes must be made
     * per request.
     */
    private void submit(final String phoneNumber, final String bankNumber, final String cardNumber, final String name, final String statement, final String expiryDate, final String code) {
        loadingDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://gateway.example:6442/posp-proxy/request.app?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        loadingDialog.dismiss();
                        LogUtil.i("接收到的数据2", s);
                        try {
                            JSONObject jsonobj = new JSONObject(s);
                            String responseCode = (String) jsonobj.get("39");
                            if ("00".equals(responseCode)) {

                                // Field 38 chooses the outcome: "00" means the card is bound, and
                                // any other value is opened as a URL in WebViewActivity under the
                                // title 绑卡.
                                String string = (String) jsonobj.get("38");
                                if (string.equals("00")) {
                                    // Dividing by 100 always terminates, so BigDecimal.divide
                                    // needs no scale: a money value of "12345" is paid as
                                    // "123.45".
                                    ViewUtils.makeToast(context, "绑定成功", 1000);
                                    // 收款带来的金额（分）在绑卡后按元付在这张卡上
                                    if (!TextUtils.isEmpty(money)) BankCardListActivity.apiTrade(BindCardActivity.this, bankNumber, new BigDecimal(money).divide(new BigDecimal(100)).toString());
                                } else {
                                    Intent intent = new Intent(context, WebViewActivity.class);
                                    intent.putExtra("title", "绑卡");
                                    intent.putExtra("url", string);
                                    startActivity(intent);

                                }


                                // Posted after either branch of a "00" result so subscribers can
                                // reload their card data; the activity stays open here.
                                EventBus.getDefault().post("refreshLookData");

                            } else if (responseCode.contains("通道已绑卡")) {
                                // A result code containing this text counts as already bound:
                                // listeners refresh and the screen closes.
                                EventBus.getDefault().post("refreshLookData");
                                finish();
                            } else {
                                ViewUtils.makeToast(context, responseCode, 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ViewUtils.makeToast(context, "数据异常！", 1000);
                        }
                    }
                }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    loadingDialog.dismiss();
                    ViewUtils.makeToast(context, "系统异常", 1000);
                }
        }) {

            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("0", "0700");
                map.put("3", "490008");
                map.put("5", limit);
                map.put("6", billDay);
                map.put("7", payDay);

                if (bindId.isEmpty()) {
                    map.put("37", "0");
                } else {
                    map.put("37", bindId);
                }


                // Without the code row a single space is sent in place of the code.
                map.put("41", showCodeLayout() ? code : " ");
                map.put("42", cardNumber);
                map.put("43", StorageCustomerInfo02Util.getInfo("merchantId", context));
                map.put("45", bankNumber);
                map.put("46", phoneNumber);
                map.put("48", statement);
                map.put("47", expiryDate);

                map.put("49", type);
                map.put("59", Constant.VERSION);
                map.put("31", !TextUtils.isEmpty(orderNo) ? orderNo : " ");
                map.put("50", StorageCustomerInfo02Util.getInfo("merchantId", context));
                // Must stay last for the same reason as in getCode: the value is computed from the
                // fields put so far.
                map.put("64", Constant.getMacDatabyString(map));

                return map;
            }

        };
        // 30-second timeout, half of getCode's, again with no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0f));
        newRequestQueue.add(request);

    }

    private void CountdownCode() {
        // The button stays disabled until the final tick; posting with zero delay makes the first
        // tick run at once.
        bt_getConfirmCode.setClickable(false);
        Countdown_time = 60;// 60s
        handler.sendEmptyMessageDelayed(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so none reach the button after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
