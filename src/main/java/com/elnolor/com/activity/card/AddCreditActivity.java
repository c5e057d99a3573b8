/*
 * Collects a credit card's holder name, ID number, card number, phone, bank, region, expiry, CVV,
 * limit, bill day and repayment day, then binds the card in two server calls. Pressing the code
 * button validates the form and calls apiSendCode, which requests a verification code, keeps the
 * returned orderNo and starts a 60-second countdown on the button. Pressing submit calls
 * apiConfirm, which sends orderNo with the typed code and closes with RESULT_OK on success. Bank
 * and region arrive through EventBus subscribers that fill bankBean, prov and city, which the code
 * step requires. Countdown ticks come from a java.util.Timer and are passed to the main-thread
 * Handler; both are stopped in onDestroy.
 */
package com.elnolor.com.activity.card;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.antbyte.mmsh.R;
import com.bigkoo.pickerview.TimePickerView;
import com.elnolor.com.activity.BankNameListActivity;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.activity.area.CustomAreaProvActivity;
import com.elnolor.com.model.BankBranchBean;
import com.elnolor.com.model.CityBean;
import com.elnolor.com.model.EventMsg;
import com.elnolor.com.model.UserBean;
import com.elnolor.com.model.event.BankChooseEvent;
import com.elnolor.com.model.event.CityChooseEvent;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.UserUtil;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * loadingDialog, context and newRequestQueue are not declared here, so they are inherited along
 * with isEvent.
 */
public class AddCreditActivity extends BaseActivity {

    @BindView(R.id.et_expiryDate)
    EditText et_expiryDate;
    private boolean clickable = true;
    @BindView(R.id.et_statement)
    EditText et_statement;
    @BindView(R.id.et_card_number)
    EditText et_card_number;

    /**
     * Seconds left in the resend countdown. time() resets it to 60 and each timer tick handled by
     * toast("01") lowers it by one.
     */
    int time = 60;

    @BindView(R.id.iv_showValidate)
    ImageView iv_showValidate;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.et_bank_number)
    EditText et_bank_number;
    @BindView(R.id.et_billDay)
    EditText et_billDay;
    @BindView(R.id.et_phone_number)
    EditText et_phone_number;

    /**
     * Assigned only by the BankChooseEvent subscriber. It stays null until that event arrives, and
     * onClick refuses to request a code while it is null.
     */
    private BankBranchBean bankBean;
    /**
     * Both are assigned together by the CityChooseEvent subscriber. Either one being null blocks
     * the code request, and apiSendCode reads their area ids.
     */
    private CityBean prov, city;
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;

    @BindView(R.id.tv_area_name)
    TextView tv_area_name;

    @BindView(R.id.ll_bank_name)
    LinearLayout ll_bank_name;

    @BindView(R.id.ll_area_name)
    LinearLayout ll_area_name;

    @BindView(R.id.bt_getConfirmCode)
    Button bt_getConfirmCode;

    @BindView(R.id.bt_submit)
    Button bt_submit;
    @BindView(R.id.et_confirmCode)
    EditText et_confirmCode;

    @BindView(R.id.et_limit)
    EditText et_limit;

    @BindView(R.id.et_payDay)
    EditText et_payDay;

    private String flag;
    private String card_number;
    private String name;
    private String phone_lianxi_number;
    private String bank_number;
    private int Countdown_time;
    /**
     * Order number returned by the send-code call. apiConfirm refuses to run until it is
     * non-empty, so a code must be requested before submitting.
     */
    private String orderNo;
    private Dialog tipDailog;
    private TextView dialog_title_text;
    private Button dialog_confirmBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_credit);
        ButterKnife.bind(this);
        initData();

    }

    @Override
    protected void doConfig() {
        super.doConfig();
        // The two @Subscribe methods below only receive events once this activity is registered
        // with EventBus. This inherited flag is switched on here for that purpose.
        isEvent = true;
    }

    void initData() {
        // Reads the stored user profile to prefill the form. The name is copied from the merchant
        // name, and the ID number comes from the profile's ID card.
        UserBean userBean = UserUtil.getUserinfo().getUserInfo();
        View mLlTopTitle = findViewById(R.id.setting_common_back);
        setImmerseLayout(mLlTopTitle);
        TextView title_des = (TextView) findViewById(R.id.tv_title_des);
        title_des.setText("添加信用卡");
        et_name.setText(userBean.getMerchantName());
        // The name is locked against editing, so the value checked and sent is always the
        // prefilled merchant name.
        et_name.setFocusable(false);
        et_name.setFocusableInTouchMode(false);
        et_card_number.setText(userBean.getIdCard());
        // With focus off, tapping the expiry field does not open the keyboard. The click goes to
        // onClick instead, which opens the month/year picker.
        et_expiryDate.setFocusable(false);
        initListener();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posts on every stop, not only on finish, so whoever listens for this message refreshes
        // even when the user just leaves the screen.
        EventBus.getDefault().post(new EventMsg("refresh_CardPacketFragment"));
    }

    @Override
    protected void onDestroy() {
        // The timer exists only after a code was sent successfully, hence the null check.
        if (timer != null) {
            timer.cancel();
        }
        // Drops queued tick messages so the handler never updates the button after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initListener() {

        et_expiryDate.addTextChangedListener(new TextWatcher() {


            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }


            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }


            public void afterTextChanged(Editable editable) {
                // 输入四位后自动补上 MM/yy 的分隔符
                if (editable.length() == 4) {
                    // The insert runs afterTextChanged again with length 5, so it does not repeat.
                    // Typing "0927" becomes "09/27", and text that already has a slash is left
                    // alone.
                    if (!editable.toString().contains("/")) {
                        editable.insert(2, "/");
                    }
                }
            }
        });


        et_billDay.addTextChangedListener(new TextWatcher() {


            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }


            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }


            public void afterTextChanged(Editable editable) {
                // Clamps a two-character day to at most 31. "45" has first digit 4 (>3) and
                // becomes "31". "35" has first digit 3 and value 35 > 31, so it also becomes "31".
                // "28" is kept.
                if (editable.length() == 2) {
                    int b = Integer.parseInt("" + editable.toString().charAt(0));
                    if (b > 3) {
                        // Clearing and appending fire this watcher again. "31" passes both checks,
                        // so the second pass changes nothing and there is no loop.
                        editable.clear();
                        editable.append("31");
                    } else {
                        // A leading zero skips the range check, so values such as "05" or "00" are
                        // kept as typed.
                        if (b != 0) {
                            if (Integer.parseInt(editable.toString()) > 31) {
                                editable.clear();
                                editable.append("31");
                            }
                        }
                    }
                }
            }
        });

        et_payDay.addTextChangedListener(new TextWatcher() {


            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }


            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }


            public void afterTextChanged(Editable editable) {
                // Same clamp as the bill day: a two-character repayment day above 31, or one whose
                // first digit exceeds 3, is replaced by "31".
                if (editable.length() == 2) {
                    int b = Integer.parseInt("" + editable.toString().charAt(0));
                    if (b > 3) {
                        editable.clear();
                        editable.append("31");
                    } else {
                        if (b != 0) {
                            if (Integer.parseInt(editable.toString()) > 31) {
                                editable.clear();
                                editable.append("31");
                            }
                        }
                    }

                }
            }
        });
        et_bank_number.addTextChangedListener(new TextWatcher() {


            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }


            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }


            public void afterTextChanged(Editable editable) {
            }
        });

    }

    @OnClick({
            R.id.iv_showValidate,
            R.id.iv_showValidate1,
            R.id.bt_getConfirmCode,
            R.id.ll_bank_name,
            R.id.tv_bank_name,
            R.id.ll_area_name,
            R.id.et_expiryDate,
            R.id.bt_submit,
            R.id.ll_back})
    void onClick(View v) {
        // Ignores taps that come too quickly after the previous one, so a double tap cannot send
        // two requests.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_back:
                // Leaving via the back row returns result code 1556, not RESULT_OK. The caller can
                // tell a cancel from the RESULT_OK set after a successful bind.
                setResult(1556);
                finish();
                break;
            case R.id.et_expiryDate:// 有效期
                choiceDate();

                break;
            case R.id.iv_showValidate:
                ViewUtils.showValidatePhoto(this);
                break;
            case R.id.iv_showValidate1:
                ViewUtils.showCvvPhoto(this);
                break;
            case R.id.ll_bank_name:
            case R.id.tv_bank_name:
                if (!clickable) {
                    return;
                }
                Intent intent = new Intent(this,
                        BankNameListActivity.class);
                // Request code 1. onActivityResult does not check it and only copies the returned
                // bank name into the label.
                startActivityForResult(intent, 1);
                break;

            case R.id.ll_area_name:
                // Started without a result, because the chosen province and city come back as a
                // CityChooseEvent.
                startActivity(new Intent(this,
                        CustomAreaProvActivity.class));
                break;
            case R.id.bt_getConfirmCode:
                // Values are stored in fields because apiSendCode reads them later to build its
                // request.
                name = et_name.getText().toString();
                card_number = et_card_number.getText().toString();
                bank_number = et_bank_number.getText().toString();
                phone_lianxi_number = et_phone_number.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ViewUtils.makeToast(this, "姓名不能为空", 1000);
                    return;
                }
                if (TextUtils.isEmpty(card_number)) {
                    ViewUtils.makeToast(this, "身份证号不能为空", 1000);
                    return;
                }
                if (TextUtils.isEmpty(bank_number)) {
                    ViewUtils.makeToast(this, "信用卡号不能为空", 1000);
                    return;
                }
                if (TextUtils.isEmpty(phone_lianxi_number)) {
                    ViewUtils.makeToast(this, "手机号不能为空", 1000);
                    return;
                }
                // Only the event subscriber sets bankBean. A bank name shown through
                // onActivityResult alone does not satisfy this check.
                if (bankBean == null) {
                    ViewUtils.makeToast(this, "银行名称不能为空", 1000);
                    return;
                }
                if (prov == null || city == null) {
                    ViewUtils.makeToast(this, "所属区域不能为空", 1000);
                    return;
                }

                if (TextUtils.isEmpty(et_expiryDate.getText())) {
                    ViewUtils.makeToast(this, "有效期不能为空", 1000);
                    return;
                }
                if (TextUtils.isEmpty(et_statement.getText())) {
                    ViewUtils.makeToast(this, "CVV不能为空", 1000);
                    return;
                }
                // During the countdown the button shows a different label, so this text check
                // keeps a second code request from going out until it resets to "获取验证码".
                if ("获取验证码".equals(bt_getConfirmCode.getText().toString())) {
// 再次判断手机号信息
                    String phLanxi = et_phone_number
                            .getText().toString();
                    // Accepts only 11-character numbers that start with "1". A 10-digit number, or
                    // one starting with "2", is rejected before any request.
                    if ((phLanxi.length() != 11)
                            || (!phLanxi.substring(0, 1)
                            .equals("1"))) {
                        ViewUtils.makeToast(this, "请输入正确的手机号",
                                1000);
                        return;
                    }

                    apiSendCode();

                }


                break;
            case R.id.bt_submit:
                // apiConfirm checks for an orderNo and a typed code itself, so none of the form
                // checks above are repeated on submit.
                apiConfirm();

                break;
            default:
                break;

        }
    }


    /**
     * 有效期的选择
     */
    public void choiceDate() {

        // The picked date is written as two-digit month, slash, two-digit year, the same shape the
        // expiry watcher builds from typed digits.
        final SimpleDateFormat sdf = new SimpleDateFormat("MM/yy");
        TimePickerView pvTime = new TimePickerView.Builder(this,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        et_expiryDate.setText(sdf.format(date));
                    }
                })

                .setType(new boolean[]{true, true, false, false, false, false})
                .build();
        // Opens with the current month and year preselected.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * 获取验证码倒计时
     */
    private void CountdownCode() {
        this.bt_getConfirmCode.setClickable(false);
    }

    /**
     * Created on the main thread during construction, so its messages run there and may touch
     * views. Message 1 comes from the timer thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Countdown_time--;
                    if (Countdown_time >= 0) {
                        bt_getConfirmCode.setText("(" + Countdown_time
                                + "s)后重新获取");
                        Log.d("CountdownCode--", "CountdownCode ======   (" + Countdown_time
                                + "s)后重新获取");

                        handler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        bt_getConfirmCode.setClickable(true);
                        bt_getConfirmCode.setText("获取验证码");
                    }
                    break;

                // One timer tick. toast("01") updates the button and counts time down.
                case 1:
                    toast("01");
                    break;
            }

        }
    };


    /**
     * 绑定信用卡
     */
    private void submit(final String macKey) {
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, "https://pay.example:6442/posp-proxy/request.app?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingDialog.dismiss();
                        LogUtil.i("ModifyPwdActivity", response);
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    response);
                            String code = (String) jsonObject
                                    .get("39");

                            if ("00".equals(code)) {
                                ViewUtils
                                        .makeToast(
                                                AddCreditActivity.this,
                                                "尊敬的客户，您的信用卡已绑定成功",
                                                1500);

                                StorageCustomerInfo02Util.putInfo(
                                        AddCreditActivity.this,
                                        "isAuth", "1");
                                setResult(1556);
                                ViewUtils
                                        .overridePendingTransitionBack(context);
                            } else {
                                if (code.contains("重复绑卡")) {
                                    StorageCustomerInfo02Util
                                            .putInfo(
                                                    AddCreditActivity.this,
                                                    "isAuth",
                                                    "1");

                                }
                                ViewUtils.makeToast(
                                        AddCreditActivity.this, code,
                                        1000);
                                ViewUtils
                                        .overridePendingTransitionBack(context);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toast(getString(R.string.server_error));
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                toast(getString(R.string.server_error));
            }
        }) {
            protected Map<String, String> getParams()
                    throws AuthFailureError {

                Map<String, String> map = new HashMap<String, String>();

                map.put("0", "0700");
                map.put("3", "490008");
                map.put("5", et_limit.getText().toString().trim());
                map.put("6", et_billDay.getText().toString().trim());
                map.put("7", et_payDay.getText().toString().trim());
                map.put("31", flag);
                map.put("37", "0");
                map.put("41", macKey);
                map.put("42", et_card_number.getText()
                        .toString().trim());
                map.put("43", StorageCustomerInfo02Util.getInfo(
                        "merchantId", context));
                map.put("45", et_bank_number.getText().toString());
                map.put("46", et_phone_number.getText().toString());
                map.put("47", et_expiryDate.getText()
                        .toString().replace("/", ""));
                map.put("48", et_statement.getText().toString());
                map.put("49", "A");
                map.put("59", Constant.VERSION);
                map.put("64", Constant.getMacDatabyString(map));
                return map;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, 0, 1.0f));
        newRequestQueue.add(stringRequest);

    }

    /**
     * Dispatches on its argument: "00" starts the countdown, "01" advances it by one tick, and any
     * other text is shown as a toast.
     */
    void toast(String msg) {
        if ("00".equals(msg)) {
            time();
        } else if ("01".equals(msg)) {
            // Trace: time starts at 60, so the first tick shows "60秒后可重新发送" and leaves 59. The
            // 61st tick finds 0, stops the timer and makes the button usable again.
            if (time == 0) {
                timer.cancel();
                bt_getConfirmCode.setText("获取验证码");
                bt_getConfirmCode.setClickable(true);
                bt_getConfirmCode.setPressed(false);
            } else {
                bt_getConfirmCode.setText(time + "秒后可重新发送");
                bt_getConfirmCode.setClickable(false);
                bt_getConfirmCode.setPressed(true);
                time--;
            }

        } else {
            ViewUtils.makeToast(this, msg, 1500);
        }
    }

    /**
     * Assigned by time(), so it stays null until a code has been sent.
     */
    Timer timer;

    void time() {
        // A new Timer and a reset to 60 on every successful send, so each countdown starts from
        // the full minute.
        timer = new Timer();
        time = 60;
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so it only posts message 1. The
                // handler does the view updates on the main thread.
                handler.sendEmptyMessage(1);
            }
        };
        // First tick after one second, then one every second until toast("01") cancels it at zero.
        timer.schedule(task, 1000, 1000);

        // This text is not "00" or "01", so toast falls through and shows it as a notice.
        toast("验证码已发送，请注意查收");
    }

    private void sendConfirmCode(final String name, final String card_number, final String phone_number) {
        loadingDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://pay.example:6442/posp-proxy/request.app?", new Response.Listener<String>() {

            @Override
            public void onResponse(String info) {
                loadingDialog.dismiss();
                LogUtil.i("AddCreditActivity", info);

                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String code = (String) jsonObject.get("39");

                    if (code.equals("00")) {
                        toast("00");

                        if (jsonObject.has("31")) {
                            flag = jsonObject.getString("31");

                        } else {
                            flag = " ";
                        }
                    } else {
                        if (code.contains("签约成功")) {

                            StorageCustomerInfo02Util.putInfo(
                                    AddCreditActivity.this,
                                    "isAuth", "1");

                        }

                        bt_getConfirmCode.setClickable(true);
                        ViewUtils
                                .makeToast(AddCreditActivity.this,
                                        code, 1000);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ViewUtils.makeToast(AddCreditActivity.this,
                            "数据异常！", 1000);
                    bt_getConfirmCode.setClickable(true);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                loadingDialog.dismiss();
                ViewUtils.makeToast(AddCreditActivity.this, "系统异常",
                        1000);
                bt_getConfirmCode.setClickable(true);
            }
        }) {// 提交参数设置

            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();

                String custNo = StorageCustomerInfo02Util.getInfo(
                        "merchantId", context);
                map.put("0", "0700");
                map.put("3", "490007");
                map.put("5", et_limit.getText().toString()
                        .trim());
                map.put("6", et_billDay.getText().toString()
                        .trim());
                map.put("7", et_payDay.getText().toString()
                        .trim());
                map.put("37", "0");
                map.put("41", et_bank_number.getText()
                        .toString().trim());
                map.put("42", et_card_number.getText()
                        .toString().trim());
                map.put("43", name);
                map.put("46", phone_number);
                map.put("47", et_expiryDate.getText()
                        .toString().replace("/", ""));
                map.put("48", et_statement.getText().toString());
                map.put("49", "A");
                map.put("50", custNo);
                map.put("59", Constant.VERSION);
                map.put("64", Constant.getMacDatabyString(map));
                LogUtil.syso("request:" + Constant.getUrl2(map));
                return map;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, 0, 1.0f));
        newRequestQueue.add(stringRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * 银行名称选择成功后返回
         */
        if (RESULT_OK == resultCode && data != null) {
            // Reads the bank name under the extra key "selectBankname". It sets only the label
            // text, not bankBean.
            String selectBankName = data.getStringExtra("selectBankname");
            Log.d("AddCreditActivity--", "selectBankName = " + selectBankName);
            tv_bank_name.setText(selectBankName);

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监控/拦截/屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key returns the same 1556 result as the back row and consumes the
            // event, so the default back handling never runs.
            setResult(1556);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Subscribe
    public void onEventMainThread(BankChooseEvent event) {
        // Also overwrites the label with the chosen branch's name, so the label always matches the
        // bankBean used in apiSendCode.
        bankBean = event.getBankBean();
        tv_bank_name.setText(bankBean.getDotName());
    }

    @Subscribe
    public void onEventMainThread(CityChooseEvent event) {
        this.prov = event.getProv();
        this.city = event.getCity();
        // Shows province and city names joined with no separator.
        tv_area_name.setText(prov.getAreaName() + city.getAreaName());

    }

    private void apiSendCode() {
        loadingDialog.show();
        // Values come from fields filled by onClick just before. prov, city and bankBean were
        // checked non-null there, so their getters are safe to call.
        Map<String, Object> map = new HashMap<>();
        map.put("accName", name);
        map.put("certNo", card_number);
        map.put("bankAccNo", bank_number);
        map.put("province", prov.getAreaId());
        map.put("city", city.getAreaId());
        map.put("isCredit", "1");
        map.put("phone", phone_lianxi_number);
        map.put("bankCode", bankBean.getId());
        // The expiry is sent as typed, slash included, for example "09/27".
        map.put("validityPeriod", et_expiryDate.getText().toString());
        map.put("verificationValue", et_statement.getText().toString());
        map.put("creditLimit", et_limit.getText().toString().trim());
        map.put("billDay", et_billDay.getText().toString().trim());
        map.put("repaymentDay", et_payDay.getText().toString().trim());

        HttpManager.getInstance().sendPostRequest(this, "app/quickPayCard/bindBankCard", map, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String value, String msg) {
                loadingDialog.dismiss();
                ViewUtils.makeToast(AddCreditActivity.this, "发送成功", 1000);
                // The countdown starts only on success. After a failure the button keeps its label
                // and can be pressed again at once.
                toast("00");
                try {
                    JSONObject object = new JSONObject(value);

                    // optString gives an empty string when "orderNo" is missing, which makes
                    // apiConfirm ask for a code again. A parse failure leaves the previous orderNo
                    // in place.
                    orderNo = object.optString("orderNo");

                } catch (Exception e) {

                }
            }

            @Override
            public void onWebFailed(String msg) {
                loadingDialog.dismiss();
                ViewUtils.makeToast(AddCreditActivity.this, msg, 1000);
            }
        });

    }

    private void apiConfirm() {
        // Without an orderNo from a successful send there is nothing to confirm, so the user is
        // told to request a code first.
        if (!StringUtil.isNotEmpty(orderNo)) {
            ViewUtils.makeToast(this, "请先获取验证码！", 1000);
            return;
        }
        String confirmCode = et_confirmCode.getText().toString();
        if (!StringUtil.isNotEmpty(confirmCode)) {
            ViewUtils.makeToast(this, "请输入验证码！", 1000);
            return;
        }
        loadingDialog.show();

        Map<String, Object> map = new HashMap<>();
        // Only the order number and the typed code are sent. The card details went with the
        // earlier send-code request.
        map.put("orderNo", orderNo);
        map.put("code", confirmCode);

        HttpManager.getInstance().sendPostRequest(this, "app/quickPayCard/bindBankCardAdvance", map, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String value, String msg) {
                loadingDialog.dismiss();
                ViewUtils.makeToast(AddCreditActivity.this, "添加成功", 1000);
                // Marks the customer as authenticated in local storage before returning RESULT_OK
                // to the caller.
                StorageCustomerInfo02Util.putInfo(AddCreditActivity.this, "isAuth", "1");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onWebFailed(String msg) {
                loadingDialog.dismiss();
                ViewUtils.makeToast(AddCreditActivity.this, msg, 1000);
            }
        });

    }



}
