/*
 * Shows one bound credit card passed in through the launching intent and lets the user open its
 * plan, view its full data, set up repayment or unbind it. initData copies the card fields from
 * the intent and fills the header views, and onClick handles the screen's buttons and the three
 * popup entries, forwarding those same fields to the next screens. Viewing card data goes through
 * PayFragment, whose typed password comes back to onInputFinish and is checked against a stored
 * MD5 before LookDataActivity opens. Each server call builds a numbered field map, adds a value
 * from Constant.getMacData, turns the map into a URL and runs it on MyAsyncTask, whose callback
 * compares the reply's field "39" with "00". Repayment setup depends on the stored isYangka flag:
 * "1" opens a popup leading to requestData, otherwise the activation dialog opens, and a
 * successful activation sets the flag.
 */
package com.elnolor.com.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.antbyte.mmsh.R;
import com.elnolor.com.fragment.PayFragment;
import com.elnolor.com.model.EventMsg;
import com.elnolor.com.model.PlanItem;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.Utils;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.view.PayPwdView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看信用卡界面
 */
public class LookCreditActivity extends BaseActivity implements PayPwdView.InputCallBack,
        View.OnClickListener {

    /**
     * Card details copied from the launching intent in initData; they are read only in click and
     * response handlers, so initData must have run before any of those.
     */
    private String bankAccount;
    private String limit;
    private String billDay;
    private String payDay;
    private String bankCode;
    private String expiryDay;
    private String cvn;
    private String phone;
    private String bindId;
    /**
     * The password dialog most recently shown; onInputFinish reads its tag to decide what a
     * correct password unlocks, so it must be assigned before the callback arrives.
     */
    private PayFragment fragment;
    /**
     * Stored flag, "1" once repayment is activated; onClick reads it to pick between the popup and
     * the activation dialog, and createDiglog updates it in memory and in storage together.
     */
    private String isYangka;
    /**
     * Created anew by each showPopupWindow call; the popup entries in onClick dismiss whatever
     * instance is current.
     */
    private PopupWindow mPopWindow;
    /**
     * Shared by both unbind flows: the loading callback creates and shows it, and the loaded
     * callback dismisses that same instance.
     */
    public Dialog loadingDialog;
    private TextView wuyuliu, yuliu, quxiao;
    /**
     * Turns the plan's start and end times into day strings for the plan cycle text.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Filled by requestData with one PlanItem per matching plan record; an item equal to one
     * already present is not added again.
     */
    private List<PlanItem> planItemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set by initView before initData looks up views, so the two calls
        // cannot be swapped.
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        // Android requires window features to be requested before setContentView; doing it later
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏

        setContentView(R.layout.activity_look_credit);
    }

    private void initData() {
        // The holder's name comes from local storage, not from the intent like the other card
        // fields.
        String userName = StorageCustomerInfo02Util.getInfo("bankAccountName", this);

        isYangka = StorageCustomerInfo02Util.getInfo("isYangka", context);

        // Each extra may be absent, leaving the field null; null values are forwarded unchanged to
        // later intents.
        bankAccount = getIntent().getStringExtra("bankAccount");
        limit = getIntent().getStringExtra("limit");
        billDay = getIntent().getStringExtra("billDay");
        payDay = getIntent().getStringExtra("payDay");
        bankCode = getIntent().getStringExtra("bankCode");
        expiryDay = getIntent().getStringExtra("expiryDay");
        cvn = getIntent().getStringExtra("cvn");
        bindId = getIntent().getStringExtra("bindId");
        phone = getIntent().getStringExtra("phone");
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ll_lookPlan).setOnClickListener(this);
        findViewById(R.id.ll_makeDesign).setOnClickListener(this);
        findViewById(R.id.ll_lookData).setOnClickListener(this);
        findViewById(R.id.ll_cardBind).setOnClickListener(this);
        TextView tv_bank_name = (TextView) findViewById(R.id.tv_bankName);
        TextView tv_userName = (TextView) findViewById(R.id.tv_userName);
        TextView tv_bankEndNum = (TextView) findViewById(R.id.tv_bankEndNum);
        ImageView ivBankIcon = (ImageView) findViewById(R.id.iv_bankIcon);
        TextView tv_limit = (TextView) findViewById(R.id.tv_limit);
        TextView tv_billDay = (TextView) findViewById(R.id.tv_billDay);
        TextView tv_pay_day = (TextView) findViewById(R.id.tv_payDay);
        if (bankAccount != null) {
            // Shows only the last four digits, e.g. account "6222001234567890" gives substring(12,
            // 16) = "7890", displayed as "尾号7890".
            tv_bankEndNum.setText("尾号" + bankAccount.substring(bankAccount.length() - 4,
                    bankAccount.length()));
        }
        tv_userName.setText(userName);
        // Bank name is looked up from the app-wide code table by the intent's bank code and shown
        // in both the card header and the title bar.
        String bankName = MyApplication.bankCodeList.get(bankCode);
        tv_bank_name.setText(bankName);
        TextView tv_title_des = (TextView) findViewById(R.id.tv_title_des);
        tv_title_des.setText(bankName);
        tv_limit.setText(limit);
        tv_billDay.setText(billDay);
        tv_pay_day.setText(payDay);
        // Picks the bank logo for the same bank code and puts it into the icon view.
        Utils.initBankCode(bankCode, ivBankIcon, this);
    }

    /**
     * Runs on every stop, including when another screen covers this one, so the card list screen
     * is told to refresh each time.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().post(new EventMsg("refresh_CardPacketFragment"));
    }

    /**
     * Handles the five buttons of this screen and the three entries of the repayment popup, which
     * showPopupWindow registers with this same listener.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_lookPlan:
                Intent intent = new Intent();
                intent.setClass(this, LookPlanActivity.class);
                intent.putExtra("bankAccount", bankAccount);
                intent.putExtra("limit", limit);
                intent.putExtra("billDay", billDay);
                intent.putExtra("payDay", payDay);
                intent.putExtra("bankCode", bankCode);
                // The next screen receives the bind id under the key "bankId", not "bindId".
                intent.putExtra("bankId", getIntent().getStringExtra("bindId"));
                startActivity(intent);
                // This screen finishes, so going back from the plan screen does not return here.
                finish();
                break;
            case R.id.ll_makeDesign:
                // Activated users pick a repayment mode in the popup; others get the activation
                // dialog first.
                if (isYangka.equals("1")) {
                    showPopupWindow();
                } else createDiglog();
                break;
            case R.id.ll_lookData:
                // The card data opens only after the trade password (onInputFinish, tag "pay").
                fragment = new PayFragment();
                fragment.show(getSupportFragmentManager(), "pay");
                break;
            case R.id.ll_cardBind:
                // Unbinding asks for confirmation only, no password; the request is sent from the
                // positive button.
                new AlertDialog.Builder(this).setTitle("解绑信用卡")
                        .setMessage("是否解绑信用卡").setPositiveButton("解绑",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                HashMap<Integer, String> map = new HashMap<Integer, String>();
                                String customerNum = StorageCustomerInfoUtil.getInfo("customerNum",
                                        LookCreditActivity.this);
                                // The request map is keyed by field number; field 8 carries the
                                // full card number and field 42 the stored customer number.
                                map.put(0, "0700");
                                map.put(3, "190520");
                                map.put(8, bankAccount);
                                map.put(42, customerNum);
                                // Field 64 is computed from the map as filled so far, so every
                                // other field has to be put before this line or it is left out of
                                // that input.
                                map.put(64, Constant.getMacData(map));
                                final String url = Constant.getUrl(map);
                                MyAsyncTask myAsyncTask = new MyAsyncTask(
                                        new MyAsyncTask.LoadResourceCall() {
                                            // Called before the request runs; it creates the
                                            // loading dialog here so isLoadedContent can dismiss
                                            // it afterwards.
                                            public void isLoadingContent() {
                                                loadingDialog = ViewUtils.createLoadingDialog(LookCreditActivity.this, "解绑中...", false);
                                                loadingDialog.show();
                                            }

                                            // An empty reply or one that cannot be parsed shows
                                            // the generic server error; a parsed reply is judged
                                            // only by field "39".
                                            public void isLoadedContent(String content) {
                                                LogUtil.syso("content==" + content);
                                                loadingDialog.dismiss();
                                                if (StringUtil.isEmpty(content)) {
                                                    ViewUtils.makeToast(LookCreditActivity.this, getString(R.string.server_error), 1500);
                                                    return;
                                                }
                                                try {
                                                    JSONObject jo = new JSONObject(content);
                                                    // The cast throws if field "39" is not a string; the
                                                    // catch below turns that into the server error
                                                    // message.
                                                    String state = (String) jo.get("39");//响应码
                                                    if ("00".equals(state)) {
                                                        ViewUtils.makeToast(LookCreditActivity.this, "解绑成功", 1500);
                                                        // On success the screen closes, which also triggers
                                                        // onStop and the card list refresh.
                                                        finish();
                                                    } else {
                                                        // Any code other than "00" is shown to the user as
                                                        // the raw code text.
                                                        ViewUtils.makeToast(context, state, 1500);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    ViewUtils.makeToast(LookCreditActivity.this, getString(R.string.server_error), 1500);
                                                }
                                            }
                                        });
                                myAsyncTask.execute(url);

                            }
                        }).setNegativeButton("取消", null).show();
                break;
            // The "wuyuliu" entry asks for the plan check with zhia = true, the "yuliu" entry with
            // false; the flag is passed on to ChooseAccountActivity1.
            case R.id.wuyuliu:
                mPopWindow.dismiss();
                requestData(true);
                break;
            case R.id.yuliu:
                mPopWindow.dismiss();
                requestData(false);
                break;
            // Cancel only closes the popup.
            case R.id.quxiao:
                mPopWindow.dismiss();
                break;
        }
    }

    /**
     * Called by PayFragment when the password is complete; a correct password does one of two
     * things depending on the fragment's tag, and a wrong one only shows a message.
     */
    @Override
    public void onInputFinish(String password) {
        final String tag = fragment.getTag();
        String tradePasswordMd5 = StorageCustomerInfo02Util.getInfo("tradePassword",
                this);
        // The password is never compared in plain text: its MD5 from CommonUtils is compared with
        // the stored MD5 string.
        if (tradePasswordMd5.equals(CommonUtils.Md5(password))) {
            // Tag "pay" is the one set in onClick for ll_lookData.
            if (tag.equals("pay")) {
                Intent intent = new Intent();
                intent.setClass(this, LookDataActivity.class);
                intent.putExtra("bankAccount", bankAccount);
                intent.putExtra("limit", limit);
                intent.putExtra("billDay", billDay);
                intent.putExtra("payDay", payDay);
                intent.putExtra("bankCode", bankCode);
                intent.putExtra("expiryDay", expiryDay);
                intent.putExtra("cvn", cvn);
                intent.putExtra("phone", getIntent()
                        .getStringExtra("phone"));
                // Phone and id card number are read straight from the launching intent here, not
                // from the fields.
                intent.putExtra("idCard", getIntent().getStringExtra("idCard"));
                intent.putExtra("bindId", bindId);
                startActivity(intent);
                // The fragment is dismissed only after the next screen is started, and only on a
                // correct password.
                fragment.dismiss();
            } else if (tag.equals("cardBind")) {
                ViewUtils.showChoseDialog02(this,
                        true,
                        "是否解绑信用卡",
                        "取消",
                        "解绑",
                        new ViewUtils.OnChoseDialogClickCallback() {
                            @Override
                            public void clickOk() {
                                HashMap<Integer, String> map = new HashMap<Integer, String>();
                                String customerNum = StorageCustomerInfoUtil.getInfo("customerNum",
                                        LookCreditActivity.this);
                                map.put(0, "0700");
                                map.put(3, "190520");
                                map.put(8, bankAccount);
                                map.put(42, customerNum);
                                // As in onClick, field 64 must come after the other fields it is
                                // computed from.
                                map.put(64, Constant.getMacData(map));
                                final String url = Constant.getUrl(map);
                                MyAsyncTask myAsyncTask = new MyAsyncTask(
                                        new MyAsyncTask.LoadResourceCall() {
                                            public void isLoadingContent() {
                                                loadingDialog = ViewUtils.createLoadingDialog(LookCreditActivity.this, "解绑中...", false);
                                                loadingDialog.show();
                                            }

                                            public void isLoadedContent(String content) {
                                                loadingDialog.dismiss();
                                                if (StringUtil.isEmpty(content)) {
                                                    ViewUtils.makeToast(LookCreditActivity.this, getString(R.string.server_error), 1500);
                                                    return;
                                                }
                                                try {
                                                    JSONObject jo = new JSONObject(content);
                                                    String state = (String) jo.get("39");//响应码
                                                    if ("00".equals(state)) {
                                                        ViewUtils.makeToast(LookCreditActivity.this, "解绑成功", 1500);
                                                        finish();
                                                    } else {
                                                        ViewUtils.makeToast(context, state, 1500);
                                                    }
                                                } catch (Exception e) {
                                                    // Unlike the onClick flow, a parse failure here only
                                                    // logs; the user sees no message.
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                myAsyncTask.execute(url);
                            }

                            @Override
                            public void clickCancel() {

                            }
                        }
                );
                // Dismissed right after the confirmation dialog is shown, before the user answers
                // it.
                fragment.dismiss();
            }
        } else {
            // On a wrong password this method does not dismiss the fragment; it only shows the
            // message for three seconds.
            ViewUtils.makeToast(this, "密码错误，请重新输入", 3000);
        }
    }

    /**
     * Builds the same LookDataActivity intent as the "pay" branch of onInputFinish, but without
     * any password check and without dismissing the fragment.
     */
    public void onInputFinish_(String password) {
        Intent intent = new Intent();
        intent.setClass(this, LookDataActivity.class);
        intent.putExtra("bankAccount", bankAccount);
        intent.putExtra("limit", limit);
        intent.putExtra("billDay", billDay);
        intent.putExtra("payDay", payDay);
        intent.putExtra("bankCode", bankCode);
        intent.putExtra("expiryDay", expiryDay);
        intent.putExtra("cvn", cvn);
        intent.putExtra("bindId", bindId);
        intent.putExtra("phone", getIntent()
                .getStringExtra("phone"));
        intent.putExtra("idCard", getIntent().getStringExtra("idCard"));
        startActivity(intent);
    }

    /**
     * Set to true when a plan record for this card has status "10A" or "10B". Because it is a
     * field, a true value from an earlier reply stays true for later requestData calls on the same
     * screen.
     */
    private boolean panduan;

    /**
     * Asks the server for this customer's plans and chooses the next screen: no plan data or no
     * matching record of those statuses opens ChooseAccountActivity1 with zhia, and a match opens
     * LookPlanActivity and closes this screen.
     */
    void requestData(final boolean zhia) {
        final HashMap<Integer, String> map = new HashMap<Integer, String>();
        final String customerNum = StorageCustomerInfoUtil.getInfo("customerNum", context);
        map.put(0, "0700");
        map.put(3, "190212");
        map.put(42, customerNum);
        // Here the card number goes in field 43, not field 8 as in the unbind request.
        map.put(43, bankAccount);
        map.put(59, Constant.VERSION);//版本
        map.put(64, Constant.getMacData(map));
        String url = Constant.getUrl(map);
        new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

            // No loading indicator is shown while this request runs.
            @Override
            public void isLoadingContent() {

            }

            @Override
            public void isLoadedContent(String content) {
                // An empty reply counts as a network failure and leads to no navigation.
                if (TextUtils.isEmpty(content)) {
                    ViewUtils.makeToast(context, "网络异常", 1500);
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(content);
                    if (jo.getString("39").equals("00")) {
                        // Field "57" holds the plan list as JSON array text; optString gives ""
                        // when it is missing.
                        String dateSet = jo.optString("57");
                        // With no plan data at all, go straight to the setup screen with the same
                        // extras as the non-matching case below.
                        if (TextUtils.isEmpty(dateSet)) {
                            Intent intent = new Intent();
                            intent.setClass(LookCreditActivity.this, ChooseAccountActivity1.class);
                            intent.putExtra("bankAccount", bankAccount);
                            intent.putExtra("limit", limit);
                            intent.putExtra("billDay", billDay);
                            intent.putExtra("payDay", payDay);
                            intent.putExtra("zhia", zhia);
                            intent.putExtra("bankCode", bankCode);
                            intent.putExtra("phone", phone);
                            intent.putExtra("cvn", cvn);
                            intent.putExtra("expiryDay", expiryDay);
                            intent.putExtra("bindId", getIntent().getStringExtra("bindId"));
                            startActivity(intent);
                            return;
                        }
                        JSONArray ja = new JSONArray(dateSet);
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo2 = ja.getJSONObject(i);
                            // Records for other cards are skipped; only records whose BANK_ACCOUNT
                            // equals this card's number are read.
                            if (jo2.getString("BANK_ACCOUNT").equals(bankAccount)) {
                                PlanItem item = new PlanItem();
                                // Reads the same element again, so jo3 and jo2 refer to the same
                                // record.
                                JSONObject jo3 = ja.getJSONObject(i);
                                String planStatus = jo3.getString("STATUS");

                                // The first matching record with one of these statuses ends the
                                // loop at once; records after it are not read or added to the
                                // list.
                                if (planStatus.equals("10A") || planStatus.equals("10B")) {
                                    panduan = true;
                                    break;
                                }
                                String planAmt = jo3.getString("PLAN_AMT");
                                String payed = jo3.getString("payed");
                                // Each time field holds JSON object text; it is parsed again and
                                // its "time" value is used as epoch milliseconds for Date.
                                JSONObject jo4 = new JSONObject(jo3.getString("START_TIME"));
                                long startTime = jo4.getLong("time");
                                JSONObject jo5 = new JSONObject(jo3.getString("END_TIME"));
                                long endTime = jo5.getLong("time");
                                JSONObject jo6 = new JSONObject(jo3.getString("CREATE_TIME"));
                                long createTime = jo6.getLong("time");
                                String fred = jo3.getString("fred");
                                String saled = jo3.getString("saled");
                                String numed = jo3.getString("numed");
                                String THAW_TRX = jo3.getString("THAW_TRX");
                                String PAY_FREE = jo3.getString("PAY_FREE");
                                String SALE_FREE = jo3.getString("SALE_FREE");
                                String EVERY_NUM = jo3.getString("EVERY_NUM");
                                // org.json getString turns a JSON null into the text "null", which
                                // BigDecimal cannot parse, so each such value is replaced with "0"
                                // first.
                                if (THAW_TRX.equals("null")) {
                                    THAW_TRX = "0";
                                }
                                if (PAY_FREE.equals("null")) {
                                    PAY_FREE = "0";
                                }
                                if (SALE_FREE.equals("null")) {
                                    SALE_FREE = "0";
                                }
                                if (EVERY_NUM.equals("null")) {
                                    EVERY_NUM = "0";
                                }
                                if (payed.equals("null")) {
                                    payed = "0";
                                }
                                if (planAmt.equals("null")) {
                                    planAmt = "0";
                                }
                                if (fred.equals("null")) {
                                    fred = "0";
                                }
                                if (saled.equals("null")) {
                                    saled = "0";
                                }
                                if (numed.equals("null")) {
                                    numed = "0";
                                }
                                BigDecimal b = new BigDecimal(fred);
                                // Amounts are rounded half up to two decimals, e.g. fred "1.005"
                                // gives "1.01" and "3" gives "3.00".
                                String deductFee = b.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                                // CB_AMT and ID are used as returned, with no "null" replacement
                                // or rounding.
                                String workingFund = jo3.getString("CB_AMT");
                                String planId = jo3.getString("ID");
                                BigDecimal b1 = new BigDecimal(THAW_TRX);
                                String frozenAmount = b1.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                                BigDecimal b2 = new BigDecimal(numed);
                                String deductTimesFee = b2.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                                BigDecimal b3 = new BigDecimal(saled);
                                BigDecimal consumed = b3.setScale(2, BigDecimal.ROUND_HALF_UP);
                                BigDecimal b4 = new BigDecimal(PAY_FREE);
                                String PreTimesAmount = b4.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                                BigDecimal b5 = new BigDecimal(SALE_FREE);
                                String PrePayFee = b5.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                                item.setPreTimesAmount(PreTimesAmount);
                                item.setPrePayFee(PrePayFee);
                                item.setFrozenAmount(frozenAmount);
                                item.setWorkingFund(workingFund);
                                item.setPayType("还款形式：" + EVERY_NUM + "笔/日");
                                item.setCreateTime(createTime);
                                item.setDeductFee(deductFee);
                                item.setDeductTimesFee(deductTimesFee);
                                item.setPaidAmountNow(payed);
                                item.setShouldPayNow(planAmt);
                                item.setPlanId(planId);
                                item.setPlanStatus(planStatus);
                                // intValue drops the fraction, so a consumed value of 12.99 is
                                // shown as "12".
                                item.setConsumed(((int) (consumed.intValue())) + "");
                                BigDecimal b7 = new BigDecimal(payed);
                                BigDecimal b6 = new BigDecimal(planAmt);
                                // Progress is the whole-number share paid, e.g. payed 350 of
                                // planAmt 1000 gives 350 * 100 / 1000 = 35, shown as "35%"; a plan
                                // amount of 0 shows "0%" instead of dividing by zero.
                                item.setPlanProgress(((int) (b6.intValue() == 0 ? 0 : b7.intValue() * 100 / (b6.intValue()))) + "%");
                                // The cycle text is the start day and end day joined by "至", both
                                // as yyyy-MM-dd.
                                item.setPlanCycle(dateFormat.format(new Date(startTime)) + "至" + dateFormat.format(new Date(endTime)));
                                // List.contains uses PlanItem's equals, so whether a repeat is
                                // skipped depends on how that class compares items.
                                if (planItemList.contains(item)) {

                                } else {
                                    planItemList.add(item);
                                }
                            }
                        }
                        // No matching record with status "10A" or "10B" means the user goes to
                        // plan setup, with the chosen zhia mode.
                        if (!panduan) {
                            Intent intent = new Intent();
                            intent.setClass(LookCreditActivity.this, ChooseAccountActivity1.class);
                            intent.putExtra("bankAccount", bankAccount);
                            intent.putExtra("limit", limit);
                            intent.putExtra("billDay", billDay);
                            intent.putExtra("zhia", zhia);
                            intent.putExtra("payDay", payDay);
                            intent.putExtra("bankCode", bankCode);
                            intent.putExtra("phone", phone);
                            intent.putExtra("cvn", cvn);
                            intent.putExtra("expiryDay", expiryDay);
                            intent.putExtra("bindId", bindId);
                            startActivity(intent);
                        } else {
                            // Otherwise the existing plan is shown; as in onClick, the bind id
                            // goes under "bankId" and this screen finishes.
                            Intent intent = new Intent();
                            intent.setClass(LookCreditActivity.this, LookPlanActivity.class);
                            intent.putExtra("bankAccount", bankAccount);
                            intent.putExtra("limit", limit);
                            intent.putExtra("billDay", billDay);
                            intent.putExtra("payDay", payDay);
                            intent.putExtra("bankCode", bankCode);
                            intent.putExtra("bankId", getIntent().getStringExtra("bindId"));
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        // A response code other than "00" shows a retry message and goes nowhere.
                        ViewUtils.makeToast(LookCreditActivity.this.context, "失败，稍后重试", 1500);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed record, a missing key or an unparsable time value ends the whole
                    // parse with the same retry message, so plans read before it are kept in the
                    // list but no screen opens.
                    ViewUtils.makeToast(LookCreditActivity.this.context, "失败，稍后重试", 1500);
                }
            }
        }).execute(url);


    }

    /**
     * Offers two ways to activate repayment, typing an activation code or paying online, and only
     * after checkCustomerInfoComplete passes; otherwise it asks for real-name verification.
     */
    void createDiglog() {
        if (!checkCustomerInfoComplete()) {
            ViewUtils.showChoseDialog(context, true, "请先进行实名认证", View.GONE, null);
        } else {
            final EditText text = new EditText(context);
            text.setHint("请输入激活码");
            new AlertDialog.Builder(context).setTitle("激活信用卡还款功能").setView(text).setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int i) {
                            // Created on each press of OK, even when the input is empty and no
                            // request follows.
                            final Dialog loadingDialog = ViewUtils.createLoadingDialog(context,
                                    "验证中。。。。", true);
                            // An empty code stops here with a hint and sends no request.
                            if (TextUtils.isEmpty(text.getText())) {
                                Toast.makeText(context, "请输入激活码", Toast.LENGTH_LONG).show();
                            } else {
                                HashMap<Integer, String> map = new HashMap<Integer, String>();
                                String customerNum = StorageCustomerInfoUtil.getInfo("customerNum",
                                        context);
                                map.put(0, "0700");
                                map.put(3, "190211");
                                map.put(8, text.getText().toString());
                                map.put(42, customerNum);
                                map.put(59, Constant.VERSION);//版本
                                // The typed activation code travels in field 8; as elsewhere,
                                // field 64 is computed last from the filled map.
                                map.put(64, Constant.getMacData(map));
                                String url = Constant.getUrl(map);
                                new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

                                    @Override
                                    public void isLoadingContent() {
                                        // The loading dialog is shown only once the request
                                        // actually starts.
                                        loadingDialog.show();
                                    }

                                    @Override
                                    public void isLoadedContent(String content) {
                                        loadingDialog.dismiss();
                                        dialog.dismiss();
                                        if (TextUtils.isEmpty(content)) {
                                            ViewUtils.makeToast(context, "网络异常", 1500);
                                            return;
                                        }
                                        try {
                                            JSONObject jo = new JSONObject(content);

                                            String code = jo.getString("39");
                                            // Each known response code gets its own message; any
                                            // other code produces no message and no change.
                                            if (code.equals("01")) {
                                                ViewUtils.makeToast(context, "激活码不对", 1500);
                                            } else if (code.equals("02")) {
                                                ViewUtils.makeToast(context, "激活码已被使用过", 1500);
                                            } else if (code.equals("03")) {
                                                ViewUtils.makeToast(context, "不属于你代理的激活码", 1500);
                                            } else if (code.equals("00")) {
                                                // Setting the field as well as storage means the
                                                // next tap on the design button opens the repayment
                                                // popup without reloading the screen.
                                                isYangka = "1";
                                                ViewUtils.makeToast(context, "激活成功", 1500);
                                                StorageCustomerInfo02Util.putInfo(context, "isYangka", "1");
                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }).execute(url);

                            }
                        }
                    }).setNegativeButton("取消", null).setNeutralButton("在线激活", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Online activation asks for a payment method in a dialog built from the
                    // wxalilayout view.
                    View view = LayoutInflater.from(context).inflate(R.layout.wxalilayout, null);
                    AlertDialog.Builder alert = new AlertDialog.Builder(context).setTitle("选择支付方式").setView(view);
                    alert.show();
                    String jhMoney = StorageCustomerInfo02Util.getInfo("jhMoney", context);
                    final BigDecimal big = new BigDecimal(jhMoney);
                    // The stored activation price is scaled by 100 before being passed on, e.g.
                    // jhMoney "9.9" becomes "990.0" because BigDecimal keeps one decimal place.
                    final String money = big.multiply(new BigDecimal("100")).toString();
                    view.findViewById(R.id.zfb_iv).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent();
                            i.setClass(context, weixinpayActivity.class);
                            i.putExtra("money", money);
                            i.putExtra("paytype", "z");
                            i.putExtra("isup", "yes");
                            i.putExtra("isjihuo", "2");
                            // Opens the payment screen with request code 1; onActivityResult here
                            // only calls super, so the result does not change isYangka on this
                            // screen.
                            startActivityForResult(i, 1);
                        }
                    });
                    view.findViewById(R.id.wx_iv).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The second payment option only reports that it is not open yet.
                            ViewUtils.makeToast(context, "暂未开放", 1000);
                        }
                    });
                }
            }).show();
        }
    }

    /**
     * Real-name data counts as complete only when the stored bank account and all three stored
     * image URLs are non-empty; any empty or missing one returns false.
     */
    private boolean checkCustomerInfoComplete() {

        String bankAcctNum = StorageCustomerInfo02Util.getInfo("bankAccount",
                context);
        String halfBodyImageUrl = StorageCustomerInfo02Util.getInfo("infoImageUrl_10M",
                context);
        String frontImageUrl = StorageCustomerInfo02Util.getInfo("infoImageUrl_10E",
                context);
        String backImageUrl = StorageCustomerInfo02Util.getInfo("infoImageUrl_10F",
                context);
        if (TextUtils.isEmpty(bankAcctNum) || TextUtils.isEmpty(halfBodyImageUrl) ||
                TextUtils.isEmpty(frontImageUrl) || TextUtils.isEmpty(backImageUrl)) {
            return false;
        }
        return true;
    }

    /**
     * Results, including the online activation payment with request code 1, get only the default
     * handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the repayment mode choice as a focusable popup in the middle of the screen, routing
     * its three entries to onClick.
     */
    private void showPopupWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.wuyuliulay, null);
        // Focusable is true so the popup takes key and touch input while shown.
        mPopWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchable(true);
        wuyuliu = (TextView) view.findViewById(R.id.wuyuliu);
        yuliu = (TextView) view.findViewById(R.id.yuliu);
        quxiao = (TextView) view.findViewById(R.id.quxiao);
        wuyuliu.setOnClickListener(this);
        yuliu.setOnClickListener(this);
        quxiao.setOnClickListener(this);
        // Returning false lets every touch reach the popup normally; the listener only logs.
        mPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("mengdd", "onTouch : ");
                return false;
            }
        });

        // The popup is anchored to a newly inflated copy of this screen's layout and placed at the
        // center with no offset.
        View view01 = LayoutInflater.from(context).inflate(R.layout.activity_look_credit, null);
        mPopWindow.showAtLocation(view01, Gravity.CENTER, 0, 0);
    }

}
