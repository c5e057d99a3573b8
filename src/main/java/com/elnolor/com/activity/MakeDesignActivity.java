/*
 * Collects a repayment amount, a per-day payment count and a start and end date for one bank card
 * passed in by the calling screen, checks them, and asks the server to price the plan before a
 * preview screen may open. The zhia extra picks the mode: when true, the fee-only request runs and
 * the amount cap is 100000; otherwise, the request that also returns a working fund runs and the
 * cap is 200000. A successful response stores snapshots of the amount and dates, sets isCalculate
 * and builds intent_previewPlan. gotoPreviewPlan refuses to continue unless those snapshots still
 * match the screen. Dates come from a nested calendar dialog that writes into the activity's text
 * views, and RESULT_OK from the preview closes this screen with RESULT_OK too.
 */
package com.elnolor.com.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.model.Area;
import com.elnolor.com.model.ChannelBean;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.DateUtil;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.Utils;
import com.elnolor.com.utils.ViewUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 制定设置天数还款设置
 */
public class MakeDesignActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title_des)
    TextView tv_title_des;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_bankName)
    TextView tv_bankName;
    @BindView(R.id.tv_bankEndNum)
    TextView tv_bankEndNum;
    @BindView(R.id.iv_bankIcon)
    ImageView iv_bankIcon;
    @BindView(R.id.tv_limit)
    TextView tv_limit;
    @BindView(R.id.tv_billDay)
    TextView tv_billDay;
    @BindView(R.id.tv_payDay)
    TextView tv_payDay;
    @BindView(R.id.tv_payStartDay)
    TextView tv_payStartDay;
    @BindView(R.id.tv_payEndDay)
    TextView tv_payEndDay;
    @BindView(R.id.spinner)
    Spinner spinner;
    private ArrayAdapter<String> adapter;
    /**
     * Number of repayments per day, sent as field 7: the spinner position plus one, so 1 or 2. The
     * starting value 1 matches the spinner's first entry before any selection event arrives.
     */
    private int payAmountPerDay = 1;
    @BindView(R.id.et_inputPayAmount)
    EditText et_inputPayAmount;
    @BindView(R.id.bt_calculateWorkingFund)
    Button bt_calculateWorkingFund;
    @BindView(R.id.bt_previewPlan)
    Button bt_previewPlan;
    @BindView(R.id.ll_calculateWorkingFund)
    LinearLayout ll_calculateWorkingFund;
    @BindView(R.id.tv_workingFund)
    TextView tv_workingFund;
    private List<String> list;
    @BindView(R.id.tv_fees)
    TextView tv_fees;
    @BindView(R.id.tv_payFee)
    TextView tv_payFee;
    @BindView(R.id.tv_pendingPayAmount)
    TextView tv_pendingPayAmount;
    @BindView(R.id.tv_feeLossAmount)
    TextView tv_feeLossAmount;
    @BindView(R.id.tv_payTimesFee)
    TextView tv_payTimesFee;
    /**
     * Card and plan details are copied from the launching intent in onCreate and forwarded to the
     * preview, area picker and LookDataActivity intents.
     */
    String acqcode;
    String bankAccount;
    String limit;
    String billDay;
    String payDay;
    String bankCode;
    /**
     * startDate and endDate are set from the trimmed date texts each time a request is built. The
     * response handler copies them into the preview intent and the change snapshots.
     */
    String startDate;
    String endDate;
    /**
     * Built only inside a successful server response. gotoPreviewPlan uses it only once
     * isCalculate is true, which is set in that same branch.
     */
    Intent intent_previewPlan;
    @BindView(R.id.tv_payCycleLimitDesc)
    TextView tv_payCycleLimitDesc;
    @BindView(R.id.tv_moneyLimit)
    TextView tv_moneyLimit;
    CheckBox rb_save_psw;
    @BindView(R.id.tishiyu)
    TextView tishiyu;
    @BindView(R.id.caidan)
    RelativeLayout caidan;
    /**
     * Mode flag read from the zhia intent extra in initData. True selects the fee-only request,
     * the 100000 amount cap and the 下一步 button label; false selects the working-fund request and
     * the 200000 cap.
     */
    boolean zhia;
    @BindView(R.id.zonge)
    RelativeLayout zonge;
    @BindView(R.id.zhouzhuanlay)
    RelativeLayout zhouzhuanlay;

    @BindView(R.id.viewa)
    View viewa;

    /**
     * Sent to the server as field 12 and passed on to the area picker, the preview and
     * LookDataActivity.
     */
    String bindId;
    @BindView(R.id.tv_choiceArea)
    TextView tv_choiceArea;
    /**
     * Area picked on ActivityChoiceArea, keyed by "province" and "city". It stays null until that
     * screen returns RESULT_OK for request code 1.
     */
    private HashMap<String, Area> area;
    private String selectCityId;
    private String selectPriId;

    /**
     * Industry JSON text returned with the area pick and forwarded to the preview as
     * industry_JSON.
     */
    private String industy_Json;
    private String selectMerName;
    private String selectMerNo;
    /**
     * When isLuodi and isZiXuan are both "1", checkCustomIndustry turns on the area requirement
     * and the area row.
     */
    String isLuodi;
    String isZiXuan;
    @BindView(R.id.laydiqu)
    LinearLayout laydiqu;
    /**
     * Set to tomorrow in initData. The calendar dialog reads it for its initial header and
     * selected date.
     */
    private Calendar calendar;
    ChannelBean.Channel channel;
    /**
     * Shared yyyy-MM-dd format used by the static calendar dialog, so chosen dates have the same
     * shape that initData gives the default start day.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Copies the card and plan extras before calling initData, since initData reads bankAccount,
     * bankCode, limit, billDay and payDay to fill the card views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_design);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        acqcode = intent.getStringExtra("acqcode");
        bankAccount = intent.getStringExtra("bankAccount");
        limit = intent.getStringExtra("limit");
        billDay = intent.getStringExtra("billDay");
        payDay = intent.getStringExtra("payDay");
        bankCode = intent.getStringExtra("bankCode");
        bindId = intent.getStringExtra("bindId");
        isLuodi = intent.getStringExtra("isLuodi");
        isZiXuan = intent.getStringExtra("isZiXuan");
        initData();
    }

    /**
     * 初始化还款开始日期和还款金额的输入变化事件
     */
    private void initListener() {// 监听添加的日期输入
        // Start-day watcher; only the afterTextChanged hook does any work.
        tv_payStartDay.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps a two-character start day at 31. If the first digit is above 3, as in "45",
                // the text becomes "31". If it is 1 to 3 and the value exceeds 31, as in "35", it
                // also becomes "31". A leading 0, as in "07", is left alone. A full yyyy-MM-dd
                // date has ten characters, so dates set by initData or the dialog pass through
                // untouched.
                if (s.length() == 2) {
                    int i = Integer.parseInt(s.toString().charAt(0) + "");
                    if (i > 3) {
                        s.clear();
                        s.append("31");
                    } else {
                        if (i != 0) {
                            int sd = Integer.parseInt(s.toString());
                            if (sd > 31) {
                                s.clear();
                                s.append("31");
                            }
                        }
                    }

                }
            }
        });
        // Amount watcher: onTextChanged only recolours the limit note, while afterTextChanged
        // clamps the text to the cap for the current mode.
        et_inputPayAmount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    int amount = Integer.parseInt(s.toString());
                    // Runs on every keystroke. Typing "500" turns the note red at "5" and "50" and
                    // restores the grey colour at "500".
                    if (amount < 500) {
                        tv_moneyLimit.setTextColor(Color.RED);
                    } else {
                        tv_moneyLimit.setTextColor(getResources().getColor
                                (R.color.color_hui));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    int i = Integer.parseInt(s.toString());
                    // Replacing the text re-runs this watcher, but the replacement equals the cap
                    // and is not above it, so the second pass changes nothing. Example with zhia
                    // false: "2000001" becomes "200000".
                    if (zhia) {
                        if (i > 100000) {
                            s.clear();
                            s.append("100000");
                        }
                    } else {

                        if (i > 200000) {
                            s.clear();
                            s.append("200000");
                        }
                    }
                }

            }
        });
    }

    /**
     * 调入数据
     */
    void initData() {
        tv_title_des.setText("制定计划");
        // Adds one day, so the default start is tomorrow. The same Calendar object also seeds the
        // calendar dialog.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,1);
        tv_payStartDay.setText(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
        // The list order matters: through the +1 in onItemSelected, position 0 means one payment a
        // day and position 1 means two.
        list = new ArrayList<String>();
        list.add("每日还款1笔");
        list.add("每日还款2笔");

        adapter = new ArrayAdapter<String>(MakeDesignActivity.this,
                R.layout.spinner_layout, list);
        adapter.setDropDownViewResource(R.layout.spiner_drop_down_stytle);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                payAmountPerDay = position + 1;

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The watchers are attached after the start day text is set above, so that initial date
        // never passes through the start-day watcher.
        initListener();
        String userName = StorageCustomerInfo02Util
                .getInfo("bankAccountName", this);
        // Shows the last four characters of the account; for example, "12345678" gives "尾号5678".
        // The substring needs at least four characters.
        if (null != bankAccount) {
            tv_bankEndNum.setText("尾号"
                    + bankAccount.substring(bankAccount.length() - 4,
                    bankAccount.length()));
        }
        // Read here, before the labels below and before any amount can be typed, because the
        // amount watcher and click both branch on it.
        zhia = getIntent().getBooleanExtra("zhia", false);
        if (zhia) {
            bt_previewPlan.setText("下一步");
            bt_calculateWorkingFund.setText("计算手续费");
            tishiyu.setVisibility(View.GONE);
            caidan.setVisibility(View.GONE);
            tv_moneyLimit.setText("注：还款金额不能低于500,不能超过100000");
        } else {
            bt_calculateWorkingFund.setText("计算周转金");
            tishiyu.setVisibility(View.VISIBLE);
            caidan.setVisibility(View.VISIBLE);
            tv_moneyLimit.setText("注：还款金额不能低于500,不能超过200000");
        }
        tv_userName.setText(userName);
        // The bank name is looked up in the shared bankCodeList by the bankCode extra.
        tv_bankName.setText(MyApplication.bankCodeList.get(bankCode));
        tv_limit.setText(limit);
        tv_billDay.setText(billDay);
        tv_payDay.setText(payDay);
        Utils.initBankCode(bankCode, iv_bankIcon, MakeDesignActivity.this);
        // In this class the channel object is only passed on to the area picker.
        channel = (ChannelBean.Channel) getIntent().getSerializableExtra("channel");
    }

    /**
     * Click handler for back, the two date rows, the two buttons and the area row. The date rows
     * open the same dialog class and tell it which view to fill through the fragment tag "start"
     * or "end".
     */
    @OnClick({R.id.ll_back, R.id.ll_payStartDay, R.id.ll_payEndDay,
            R.id.bt_calculateWorkingFund, R.id.bt_previewPlan, R.id
            .tv_choiceArea})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_payStartDay:
                DialogFragment timeDialog = new
                        SimpleCalendarDialogFragment();
                timeDialog.show(getFragmentManager(), "start");
                break;
            case R.id.ll_payEndDay:
                DialogFragment timeDialog1 = new
                        SimpleCalendarDialogFragment();
                timeDialog1.show(getFragmentManager(), "end");
                break;
            case R.id.bt_calculateWorkingFund:
                // The fields must pass CheckInfoIfComplete before either request is sent. In zhia
                // mode the working-fund row is hidden, because that request yields no working
                // fund.
                if (CheckInfoIfComplete()) {
                    if (zhia) {
                        zhouzhuanlay.setVisibility(View.GONE);
                        viewa.setVisibility(View.VISIBLE);
                        zonge.setVisibility(View.VISIBLE);
                        requestDatawuyuliu();
                    } else {
                        zhouzhuanlay.setVisibility(View.VISIBLE);
                        viewa.setVisibility(View.VISIBLE);
                        zonge.setVisibility(View.VISIBLE);
                        requestData();
                    }
                } else {
                    // A failed check clears isCalculate, so gotoPreviewPlan demands a new
                    // calculation even if an earlier one succeeded.
                    isCalculate = false;
                }
                break;
            case R.id.bt_previewPlan:
                gotoPreviewPlan();
                break;
            case R.id.tv_choiceArea:
                // Request code 1 is matched in onActivityResult to store the chosen area and
                // industry JSON.
                startActivityForResult(new
                        Intent(context, ActivityChoiceArea.class).putExtra
                                ("acqCode", acqcode).putExtra("onlyP_C", true)
                        .putExtra("bindid", bindId).putExtra("channel",
                                channel), 1);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the preview only after a successful calculation whose inputs are unchanged; otherwise
     * it says which button to press. With no calculation at all, it reruns CheckInfoIfComplete so
     * the first missing or invalid field is reported instead.
     */
    private void gotoPreviewPlan() {
        if (isCalculate) {
            if (checkDateChange()) {
                ll_calculateWorkingFund.setVisibility(View.VISIBLE);
                // The card extras are added here, on top of the pricing extras that the response
                // handler already put into the same intent.
                intent_previewPlan.putExtra("acqcode", acqcode);
                intent_previewPlan.putExtra("bankAccount", bankAccount);
                intent_previewPlan.putExtra("limit", limit);
                intent_previewPlan.putExtra("billDay", billDay);
                intent_previewPlan.putExtra("payDay", payDay);
                intent_previewPlan.putExtra("bankCode", bankCode);
                intent_previewPlan.putExtra("bindId", bindId);
                intent_previewPlan.putExtra("isLuodi", isLuodi);
                intent_previewPlan.putExtra("isZiXuan", isZiXuan);
                // Request code 1000 lets onActivityResult close this screen when the preview
                // reports RESULT_OK.
                if (zhia) {
                    startActivityForResult(intent_previewPlan, 1000);
                } else {
                    String workingFundText = tv_workingFund.getText().toString();
                    // The value that Utils.substring_workingFund extracts from the displayed
                    // working fund must lie between 200 and 10000 inclusive; for example, 150 or
                    // 12000 blocks the preview with a toast.
                    int workingFund = Utils.substring_workingFund(workingFundText);
                    if (workingFund < 200 || workingFund > 10000) {
                        ViewUtils.makeToast(this, "周转金不能低于200且不高于10000", 1500);
                    } else {
                        // When both isLuodi and isZiXuan are "1", an area must be picked before
                        // the preview opens.
                        if (checkCustomIndustry() && area == null) {
                            ViewUtils.makeToast(this, "请选择地区", 1500);
                            return;
                        }
                        intent_previewPlan.putExtra("industry_JSON", industy_Json);
                        // A picked area is sent as diquzhi with isGround set to true.
                        if (area != null) {
                            intent_previewPlan.putExtra("diquzhi", area);
                            intent_previewPlan.putExtra("isGround", true);
                            startActivityForResult(intent_previewPlan, 1000);
                        } else {
                            // Without a picked area, the preview gets a map holding only a
                            // "province" entry with id "-1" and an empty name, plus an industries
                            // JSON with businessName and mcc.
                            HashMap<String, Area> map = new HashMap<>();
                            Area area = new Area();
                            area.setId("-1");
                            area.setDivisionName("");
                            map.put("province", area);
                            intent_previewPlan.putExtra("diquzhi", map);
                            JSONObject json = new JSONObject();
                            try {
                                json.put("businessName", selectMerName);
                                json.put("mcc", selectMerNo);
                                intent_previewPlan.putExtra("industries", json.toString());
                                startActivityForResult(intent_previewPlan, 1000);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                ViewUtils.makeToast(this, "数据已修改，请重新计算" +
                        (zhia ? "请先计算手续费" : "请先计算周转金"), 1500);
            }
        } else {
            if (CheckInfoIfComplete()) {
                ViewUtils.makeToast(this, zhia ? "请先计算手续费"
                        : "请先计算周转金", 1500);
            }
        }
    }

    /**
     * True only when both extras are the string "1". TextUtils.equals gives false for a null
     * extra.
     */
    private boolean checkCustomIndustry() {
        return TextUtils.equals(isLuodi, "1") && TextUtils.equals(isZiXuan, "1");
    }

    /**
     * Checks fields in order and reports only the first problem: amount present, amount at least
     * 500, end date chosen, span at most 25 days, end strictly after start. For example, a 26-day
     * span fails the span check, and equal start and end dates fail the ordering check.
     */
    private boolean CheckInfoIfComplete() {
        String amount = et_inputPayAmount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ViewUtils.makeToast(context, "请输入还款金额", 1000);
            return false;
        } else if (Long.parseLong(amount) < 500) {
            ViewUtils
                    .makeToast(context, "还款金额不得小于500",
                            1000);
            return false;
        }

        String endTime = tv_payEndDay.getText().toString().trim();
        // The end day text still equals its placeholder until the dialog writes a date into it.
        if (endTime.equals("添加日期")) {
            ViewUtils.makeToast(context, "请选择还款结束时间", 1000);
            return false;
        }
        String startTime = tv_payStartDay.getText().toString();
        String Time = tv_payEndDay.getText().toString();
        // The span comes from DateUtil. A span over 25 also turns the cycle note red, besides the
        // toast.
        long time = DateUtil.getDayBetweenTWodDate(startTime, Time);
        if (time > 25) {
            tv_payCycleLimitDesc.setTextColor(Color.RED);
            ViewUtils.makeToast(this, "还款周期不能超过25天", 1000);
            return false;
        }
        try {
            Date startDay = DateUtil.parseDate(startTime);
            Date endDay = DateUtil.parseDate(Time);
            // compareTo on the parsed dates: a negative result means the start is earlier, which
            // is the only passing case. Zero and positive each get their own message.
            int result = startDay.compareTo(endDay);
            if (result < 0) {
                return true;
            } else if (result == 0) {
                ViewUtils.makeToast(context, "还款结束时间与" +
                        "还款开始时间不能为同一天", 1500);
                return false;
            } else {
                ViewUtils.makeToast(context, "还款结束时间不能早于" +
                        "还款开始时间", 1500);
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * True when the amount text and both date texts still equal the snapshots saved by the last
     * successful response. The amount is compared untrimmed and the dates trimmed, matching how
     * the snapshots were taken. For example, changing the amount from 1000 to 1200 after
     * calculating makes this false until the next calculation.
     */
    private boolean checkDateChange() {
        return TextUtils.equals(oldAmt, et_inputPayAmount.getText().toString
                ()) && TextUtils.equals(oldStartTime, tv_payStartDay.getText()
                .toString().trim()) && TextUtils.equals(oldEndTime, tv_payEndDay
                .getText().toString().trim());
    }

    /**
     * Created in showPopupWindow and dismissed from onClick.
     */
    private PopupWindow mPopWindow;
    /**
     * Input snapshots saved on a successful calculation. They are null until then, and
     * TextUtils.equals treats null as different from any text.
     */
    private String oldAmt;
    private String oldStartTime;
    private String oldEndTime;

    /**
     * Handles only the chongzhi view inside the popup shown for response code "ZZ". The popup is
     * dismissed first, then ZhanghuchongzhiActivity is started.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chongzhi:
                mPopWindow.dismiss();
                startActivity(new Intent(context, ZhanghuchongzhiActivity.class));
                break;
        }
    }

    private TextView wx_tv;
    private TextView zfb_tv;

    /**
     * Set true only in the success branch of either request handler, and set false only when
     * CheckInfoIfComplete fails from the calculate button.
     */
    boolean isCalculate = false;

    /**
     * 计算周转金确认
     */
    void requestData() {
        // Request fields are keyed by number. Keys 0 and 3 carry fixed codes, 7 the per-day count,
        // 8 the amount text, 9 a fixed "2", 10 the day list from DateUtil, 11 and 12 the card, 42
        // the stored customer number, 43 acqcode and 59 the app version.
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        map.put(0, "0700");
        map.put(3, "193000");
        map.put(7, payAmountPerDay + "");
        map.put(8, et_inputPayAmount.getText().toString());
        // days stays empty when either date fails to parse, and that empty string is still sent as
        // field 10.
        String days = "";
        try {
            startDate = tv_payStartDay.getText().toString().trim();
            endDate = tv_payEndDay.getText().toString().trim();
            days = DateUtil.getDateBetweenTwoDate(startDate,
                    endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        map.put(9, "2");
        map.put(10, days);
        map.put(11, bankAccount);
        map.put(12, bindId);
        map.put(42, StorageCustomerInfoUtil.getInfo
                ("customerNum", context));
        map.put(43, acqcode);
        map.put(59, Constant.VERSION);
        // Field 64 is put last, after getMacData has been handed the map holding every other
        // field.
        map.put(64, Constant.getMacData(map));
        // The loading dialog is shown from isLoadingContent and dismissed first thing in
        // isLoadedContent, whatever the response.
        final Dialog dialog = ViewUtils.createLoadingDialog(this, "正在查询。。。。",
                true);
        String url = Constant.getUrl(map);
        Log.d("-------------->", "request 193000");
        new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

            @Override
            public void isLoadedContent(String content) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(content)) {
                    JSONObject json;
                    try {
                        json = new JSONObject(content);
                        LogUtil.i("dsjdf", json.toString());

                        // "00" in field 39 is the only success case. Any other value is shown to
                        // the user as text.
                        if (json.getString("39").equals("00")) {
                            // Snapshots of the inputs used for this request let checkDateChange
                            // detect later edits.
                            oldAmt = et_inputPayAmount.getText().toString();
                            oldStartTime = startDate;
                            oldEndTime = endDate;
                            isCalculate = true;
                            ll_calculateWorkingFund.setVisibility(View.VISIBLE);
                            String f57 = json.getString("57");
                            String f41 = json.getString("41");
                            String f9 = json.getString("9");
                            String f7 = json.getString("7");
                            BigDecimal bFeeLossAmount = new BigDecimal(f41);
                            BigDecimal bPayFee = new BigDecimal(f9);
                            BigDecimal bPayTimesFee = new BigDecimal(f7);
                            String f40 = json.getString("40");
                            // Each amount is rounded half-up to two places; for example, "3.245"
                            // gives "3.25" and "12" gives "12.00".
                            f9 = bPayFee.setScale(2, BigDecimal.ROUND_HALF_UP)
                                    .toString();
                            f7 = bPayTimesFee.setScale(2, BigDecimal.ROUND_HALF_UP)
                                    .toString();
                            f41 = bFeeLossAmount.setScale(2, BigDecimal.ROUND_HALF_UP)
                                    .toString();
                            f40 = new BigDecimal(f40).setScale(2,
                                    BigDecimal.ROUND_HALF_UP).toString();
                            tv_workingFund.setText(f40);
                            tv_payFee.setText(f9);
                            tv_payTimesFee.setText(f7);
                            tv_fees.setText("周转金总额");
                            BigDecimal workingFund = new BigDecimal(f40);
                            BigDecimal fee = new BigDecimal(f9);
                            BigDecimal timesFee = new BigDecimal(f7);
                            // The pending amount is the working fund plus the two fees after
                            // rounding; for example, 500.00 + 3.25 + 1.00 gives 504.25.
                            String totalFee = workingFund.add(fee).add(timesFee).toString();
                            tv_pendingPayAmount.setText(totalFee);
                            // The area row appears only in the isLuodi and isZiXuan case, where
                            // gotoPreviewPlan requires an area.
                            if (checkCustomIndustry()) {
                                laydiqu.setVisibility(View.VISIBLE);
                            }
                            // A fresh intent on each success, so extras from an earlier
                            // calculation are not carried over.
                            intent_previewPlan = new
                                    Intent(
                                    context,
                                    PreViewPlanActivity.class);
                            intent_previewPlan.putExtra("f57", f57);
                            intent_previewPlan.putExtra("workingFund", f40);
                            intent_previewPlan.putExtra("totalFee", totalFee);
                            intent_previewPlan.putExtra("fee", f9);
                            intent_previewPlan.putExtra("timesFee", f7);
                            intent_previewPlan.putExtra("dayTimes",
                                    payAmountPerDay + "");
                            intent_previewPlan.putExtra("startTime", startDate);
                            intent_previewPlan.putExtra("endTime", endDate);
                            intent_previewPlan.putExtra("acqcode", acqcode);
                            // repayAmount is the typed amount rounded to two places; for example,
                            // "800" becomes "800.00".
                            intent_previewPlan.putExtra("repayAmount",
                                    new BigDecimal(et_inputPayAmount.getText()
                                            .toString()).setScale(2, BigDecimal
                                            .ROUND_HALF_UP).toString
                                            ());
                            intent_previewPlan.putExtra("feeLossAmount", f41);
                        } else {
                            ViewUtils.makeToast(MakeDesignActivity.this,
                                    json.getString("39"), 1500);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ViewUtils.makeToast(MakeDesignActivity.this, "计算周转金失败," +
                            "请重新提交", 1500);
                }
            }

            @Override
            public void isLoadingContent() {

                dialog.show();
            }
        }).execute(url);
    }

    /**
     * 查询手续费
     */
    void requestDatawuyuliu() {
        // Builds the same numbered fields as requestData, but with a different fixed code in field
        // 3 and no field 9.
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        map.put(0, "0700");
        map.put(3, "390048");
        map.put(7, payAmountPerDay + "");
        map.put(8, et_inputPayAmount.getText().toString());
        String days = "";
        try {
            startDate = tv_payStartDay.getText().toString().trim();
            endDate = tv_payEndDay.getText().toString().trim();
            days = DateUtil.getDateBetweenTwoDate(startDate,
                    endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        map.put(10, days);
        map.put(11, bankAccount);
        map.put(12, bindId);
        map.put(42, StorageCustomerInfoUtil.getInfo
                ("customerNum", context));
        map.put(43, acqcode);
        map.put(59, Constant.VERSION);
        // As in requestData, field 64 goes in after all other fields.
        map.put(64, Constant.getMacData(map));
        final Dialog dialog = ViewUtils.createLoadingDialog(this, "正在查询。。。。",
                true);
        String url = Constant.getUrl(map);
        Log.d("-------------->", "request 390048");
        new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

            @Override
            public void isLoadedContent(String content) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(content)) {
                    Log.d("agghhh", content);
                    try {
                        JSONObject json = new JSONObject(
                                content);
                        if (json.getString("39").equals("00")) {
                            // Same snapshot and isCalculate handling as in requestData, so the
                            // change check works the same in both modes.
                            oldAmt = et_inputPayAmount.getText().toString();
                            oldStartTime = startDate;
                            oldEndTime = endDate;
                            isCalculate = true;
                            ll_calculateWorkingFund.setVisibility
                                    (View.VISIBLE);
                            String f57 = json.getString("57");
                            String f41 = json.getString("41");
                            String f9 = json.getString("9");
                            String f7 = json.getString("7");
                            BigDecimal bFeeLossAmount = new BigDecimal(f41);
                            BigDecimal bPayFee = new BigDecimal(f9);
                            BigDecimal bPayTimesFee = new BigDecimal
                                    (f7);
                            f9 = bPayFee.setScale(2, BigDecimal.ROUND_HALF_UP)
                                    .toString();
                            f7 = bPayTimesFee.setScale(2,
                                    BigDecimal.ROUND_HALF_UP).toString();
                            f41 = bFeeLossAmount.setScale(2,
                                    BigDecimal.ROUND_HALF_UP).toString();
                            tv_payFee.setText(f9);
                            tv_payTimesFee.setText(f7);

                            BigDecimal fee = new BigDecimal(f9);
                            BigDecimal timesFee = new BigDecimal(f7);
                            // Here the pending amount is only the two rounded fees; for example,
                            // 3.25 + 1.00 gives 4.25. The preview receives "0" as the working
                            // fund, along with the zhia flag.
                            String totalFee = fee.add(timesFee).toString();
                            tv_pendingPayAmount.setText(totalFee);
                            intent_previewPlan = new Intent(
                                    context,
                                    PreViewPlanActivity.class);
                            intent_previewPlan.putExtra("f57", f57);
                            Log.d("asdfvbvcb", f57);
                            intent_previewPlan.putExtra("workingFund", "0");
                            intent_previewPlan.putExtra("zhia", zhia);
                            intent_previewPlan.putExtra("fee", f9);
                            intent_previewPlan.putExtra("timesFee", f7);
                            intent_previewPlan.putExtra("dayTimes",
                                    payAmountPerDay + "");
                            intent_previewPlan.putExtra("startTime", startDate);
                            intent_previewPlan.putExtra("endTime", endDate);
                            intent_previewPlan.putExtra("acqcode", acqcode);
                            intent_previewPlan.putExtra("repayAmount",
                                    new BigDecimal(et_inputPayAmount.getText()
                                            .toString()).setScale(2,
                                            BigDecimal.ROUND_HALF_UP).toString());
                            intent_previewPlan.putExtra("feeLossAmount", f41);
                        } else if ("ZZ".equals(json.getString("39"))) {
                            // 账户余额不够付手续费：提示去充值
                            showPopupWindow();
                        } else {
                            ViewUtils.makeToast(MakeDesignActivity.this, json
                                    .getString("39"), 1500);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ViewUtils.makeToast(MakeDesignActivity.this, "数据异常", 1500);
                }
            }

            @Override
            public void isLoadingContent() {

                dialog.show();
            }
        }).execute(url);
    }

    /**
     * Opens LookDataActivity with this screen's card fields plus expiryDay, cvn, phone and idCard
     * read from the launching intent.
     */
    public void onInputFinish_(String pwd) {
        Intent intent = new Intent();
        intent.setClass(MakeDesignActivity.this, LookDataActivity.class);
        intent.putExtra("bankAccount", bankAccount);
        intent.putExtra("limit", limit);
        intent.putExtra("billDay", billDay);
        intent.putExtra("payDay", payDay);
        intent.putExtra("bankCode", bankCode);
        intent.putExtra("expiryDay", getIntent().getStringExtra("expiryDay"));
        intent.putExtra("cvn", getIntent().getStringExtra("cvn"));
        intent.putExtra("bindId", bindId);
        intent.putExtra("phone", getIntent().getStringExtra("phone"));
        intent.putExtra("idCard", getIntent().getStringExtra("idCard"));
        startActivity(intent);
    }

    /**
     * Builds a focusable popup from R.layout.tishiwuyuliu whose chongzhi view routes its click to
     * this activity's onClick. The empty BitmapDrawable background together with
     * setOutsideTouchable lets a touch outside close the popup. The interceptor returns false,
     * leaving touches to normal handling.
     */
    private void showPopupWindow() {

        View view = LayoutInflater.from(context).inflate(R.layout
                .tishiwuyuliu, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchable(true);
        TextView queding = (TextView) view.findViewById(R.id.chongzhi);
        queding.setOnClickListener(this);

        mPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        // The popup is centred using a freshly inflated layout as its parent view.
        View customparent = LayoutInflater.from(context).inflate(R.layout
                .activity_look_credit, null);
        mPopWindow.showAtLocation(customparent, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 comes from the area picker: data holds the area map and the industry
        // JSON, and the label joins the province and city names with a dash, as in "A-B".
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            area = (HashMap<String, Area>) data.getSerializableExtra("data");
            industy_Json = data.getStringExtra("industry_JSON");
            tv_choiceArea.setText(area.get("province").getDivisionName() + "-" + area
                    .get("city").getDivisionName());
        } else if (Activity.RESULT_OK == resultCode && requestCode == 1000) {
            // RESULT_OK from the preview under request code 1000 is passed back to this screen's
            // caller before this screen closes.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Maps a Calendar.DAY_OF_WEEK value to the Chinese numeral shown after 周; for example,
     * Calendar.MONDAY gives "一" and Calendar.SUNDAY gives "日". Values outside 1 to 7 give an empty
     * string.
     */
    private String numToChinese(int i) {
        String flag = "";
        switch (i) {
            case Calendar.SUNDAY:
                flag = "日";
                break;
            case Calendar.MONDAY:
                flag = "一";
                break;
            case Calendar.TUESDAY:
                flag = "二";
                break;
            case Calendar.WEDNESDAY:
                flag = "三";
                break;
            case Calendar.THURSDAY:
                flag = "四";
                break;
            case Calendar.FRIDAY:
                flag = "五";
                break;
            case Calendar.SATURDAY:
                flag = "六";
                break;
            default:
                break;
        }
        return flag;
    }

    /**
     * 选择还款开始或结束日期的日历对话框
     */
    public static class SimpleCalendarDialogFragment extends DialogFragment
            implements OnDateSelectedListener {
        /**
         * Header views for year, month/day and weekday. They are found in onCreateDialog and
         * updated in onDateSelected, so onDateSelected relies on onCreateDialog having run first.
         */
        private TextView tv_year;// 年
        private TextView tv_monthAndDay;// 月日
        private TextView tv_weekDay;// 星期

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reads the activity's calendar field, which initData set to tomorrow, to fill the
            // header and preselect that day, whichever date row opened the dialog.
            MakeDesignActivity activity = (MakeDesignActivity) getActivity();
            Calendar calendar = activity.calendar;
            View view = getActivity().getLayoutInflater().inflate(R.layout
                    .dialog_basic, null);
            MaterialCalendarView widget = (MaterialCalendarView) view
                    .findViewById(R.id.calendarView);
            tv_year = (TextView) view.findViewById(R.id.tv_year);
            tv_monthAndDay = (TextView) view.findViewById(R.id
                    .tv_monthAndDay);
            tv_weekDay = (TextView) view.findViewById(R.id.tv_weekDay);
            tv_year.setText(calendar.get(Calendar.YEAR) + "年");
            // Calendar.MONTH counts from zero, hence the +1. Evaluation runs left to right, so the
            // month and 1 are added as numbers before "月" is appended.
            tv_monthAndDay.setText(calendar.get(Calendar.MONTH) + 1 + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "日");
            tv_weekDay.setText("周" + activity.numToChinese(calendar.get(Calendar
                    .DAY_OF_WEEK)));
            try {
                widget.setOnDateChangedListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            widget.setSelectedDate(calendar);
            // Days before the current moment are disabled by PrimeDayDisableDecorator, so they
            // cannot be picked.
            widget.addDecorator(new PrimeDayDisableDecorator());
            // The positive button has no listener, so pressing it only closes the dialog. The
            // chosen date was already written to the activity when it was selected.
            return new AlertDialog.Builder(getActivity())
                    .setView(view)
                    .setPositiveButton("确定", null)
                    .create();
        }

        @Override
        public void onDateSelected(MaterialCalendarView widget, CalendarDay
                date, boolean selected) {
            // The fragment tag set by click, "start" or "end", decides which date view receives
            // the chosen day. Any other tag writes nothing but still updates the header.
            String payType = getTag();
            MakeDesignActivity activity = (MakeDesignActivity) getActivity();
            // Uses the shared yyyy-MM-dd sdf, so the text has the same shape as the default start
            // day set in initData.
            String time = sdf.format(date.getDate());
            if (payType.equals("start")) {
                activity.tv_payStartDay.setText(time);
                // Clearing the compound drawables removes any icon shown beside the date text once
                // a date is chosen.
                activity.tv_payStartDay.setCompoundDrawablesWithIntrinsicBounds(null, null,null,null);
            } else if (payType.equals("end")) {
                activity.tv_payEndDay.setText(time);
                activity.tv_payEndDay.setCompoundDrawablesWithIntrinsicBounds(null, null,null,null);
            }
            tv_year.setText(date.getYear() + "年");
            // The month is incremented by one before the text is appended, as in onCreateDialog.
            tv_monthAndDay.setText(date.getMonth() + 1 + "月" + date
                    .getDay() + "日");
            tv_weekDay.setText("周" + activity.numToChinese(date.getCalendar()
                    .get(Calendar.DAY_OF_WEEK)));
        }
    }

    /**
     * 设置可选择的时间段
     */
    private static class PrimeDayDisableDecorator implements
            DayViewDecorator {

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Compares each day's Calendar with the current instant. Only Calendar.compareTo's -1
            // result, meaning the day lies before now, marks the day for decoration.
            Calendar calendar = Calendar.getInstance();
            if (day.getCalendar().compareTo(calendar) == -1) {
                return true;
            } else
                return false;
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Every decorated day is disabled, so the dialog cannot select it.
            view.setDaysDisabled(true);
        }
    }
}
