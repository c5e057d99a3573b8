/*
 * Shows a preview of a generated card repayment plan and submits it. onCreate reads the plan
 * figures, the card details and the plan entries (a JSON array in the f57 extra) from the
 * launching Intent. initData then turns those entries into CardPlanList objects in cardPlanLists
 * and fills the summary views. The same list is either handed as Gson JSON to
 * PreviewDetailPlanActivity or sent to the server by one of two submit paths, chosen by the zhia
 * flag. A server code "00" schedules handler message 0, which opens LookPlanActivity and finishes
 * with RESULT_OK; a RESULT_OK from the detail screen also finishes this screen.
 */
package com.elnolor.com.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.antbyte.mmsh.R;
import com.google.gson.Gson;
import com.elnolor.com.fragment.PayFragment;
import com.elnolor.com.model.Area;
import com.elnolor.com.model.CardPlanList;
import com.elnolor.com.utils.ButtonUtils;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.MyAsyncTask2;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.Utils;
import com.elnolor.com.utils.ViewUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreViewPlanActivity extends BaseActivity {
    Button bt_submit_plan;

    /**
     * Plan entries built by initData from f57 in array order. The detail screen receives them as
     * Gson JSON, and both submit paths send their List.toString form as field 57.
     */
    List<CardPlanList> cardPlanLists = new ArrayList<CardPlanList>();
    TextView tv_day_times;
    TextView tv_fee;
    TextView tv_fee2;
    TextView tv_feeLossAmount;
    TextView tv_zhouzhuanjin;
    TextView tv_total_money;
    TextView tv_money_cyc;

    String feeLossAmount;
    String workingFund;
    String totalFee;
    String dayTimes;
    String fee;
    String timesFee;
    String repayAmount;
    String acqcode;
    String startTime;
    String endTime;
    String f57;
    TextView tv_title_des;
    TextView tv_limit;
    TextView tv_limit2;
    TextView tv_billDay;
    TextView tv_payDay;
    ImageView iv_bankIcon;
    TextView tv_userName;
    TextView tv_bankName;
    TextView tv_bankEndNum;
    TextView diqu;
    TextView tv_repay_cyc;

    /**
     * Area map from the Intent; initData reads its "province" and "city" entries when it attaches
     * a consumption area to sale entries.
     */
    HashMap<String, Area> diquzhi;
    public RequestQueue newRequestQueue;

    boolean isGround;
    String payTotalMoney;
    /**
     * Chooses the flow. When true, the custom industry area and the extra summary rows are
     * skipped, and submitting first asks for confirmation in a dialog, then uses
     * Finish_submitwuyuliu.
     */
    boolean zhia;
    /**
     * Start and end of the repayment period as epoch milliseconds, set at the end of initData and
     * sent as fields 10 and 11; they stay 0 until then.
     */
    Long sTime = 0l;
    Long eTime = 0l;
    String limit;
    String bankAccount;
    String bankCode;
    String billDay;
    String payDay;
    String bindId;
    String industry_JSON;
    String isLuodi;
    String isZiXuan;
    private PayFragment fragment;
    /**
     * Sum of fee and timesFee rounded to two places, copied into each plan entry.
     */
    private BigDecimal payFee;

    /**
     * Only message 0 is used. It is posted 1500 ms after a successful submit so the success toast
     * can show, then opens LookPlanActivity with the card details and finishes with RESULT_OK for
     * the caller.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Re-enabled here because the submit click disabled it.
                    bt_submit_plan.setEnabled(true);

                    Intent intent = new Intent();
                    intent.setClass(PreViewPlanActivity.this, LookPlanActivity.class);
                    intent.putExtra("bankAccount", bankAccount);
                    intent.putExtra("limit", limit);
                    intent.putExtra("billDay", billDay);
                    intent.putExtra("payDay", payDay);
                    intent.putExtra("bankCode", bankCode);
                    intent.putExtra("bankId", bindId);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    PreViewPlanActivity.this.finish();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_view_plan);
        bt_submit_plan = (Button) findViewById(R.id.bt_submit_plan);
        tv_day_times = (TextView) findViewById(R.id.tv_day_times);
        tv_fee = (TextView) findViewById(R.id.tv_fee);
        tv_fee2 = (TextView) findViewById(R.id.tv_fee2);
        tv_feeLossAmount = (TextView) findViewById(R.id.tv_feeLossAmount);
        tv_zhouzhuanjin = (TextView) findViewById(R.id.tv_zhouzhuanjin);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        tv_money_cyc = (TextView) findViewById(R.id.tv_money_cyc);
        tv_title_des = (TextView) findViewById(R.id.tv_title_des);
        tv_limit = (TextView) findViewById(R.id.tv_limit);
        tv_limit2 = (TextView) findViewById(R.id.tv_limit2);
        tv_billDay = (TextView) findViewById(R.id.tv_billDay);
        tv_payDay = (TextView) findViewById(R.id.tv_payDay);
        iv_bankIcon = (ImageView) findViewById(R.id.iv_bankIcon);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_bankName = (TextView) findViewById(R.id.tv_bankName);
        tv_bankEndNum = (TextView) findViewById(R.id.tv_bankEndNum);
        diqu = (TextView) findViewById(R.id.diqu);
        tv_repay_cyc = (TextView) findViewById(R.id.tv_repay_cyc);
        // One listener forwards every click to the activity's onClick, which switches on the view
        // id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreViewPlanActivity.this.onClick(v);
            }
        };
        findViewById(R.id.ll_back).setOnClickListener(listener);
        findViewById(R.id.bt_changePlan).setOnClickListener(listener);
        findViewById(R.id.bt_plan_detail).setOnClickListener(listener);
        bt_submit_plan.setOnClickListener(listener);
        // initData parses fee and timesFee with BigDecimal and f57 with JSONArray, so these extras
        // must be present and well formed.
        Intent intent = getIntent();
        feeLossAmount = intent.getStringExtra("feeLossAmount");
        workingFund = intent.getStringExtra("workingFund");
        totalFee = intent.getStringExtra("totalFee");
        dayTimes = intent.getStringExtra("dayTimes");
        fee = intent.getStringExtra("fee");
        timesFee = intent.getStringExtra("timesFee");
        repayAmount = intent.getStringExtra("repayAmount");
        acqcode = intent.getStringExtra("acqcode");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        f57 = intent.getStringExtra("f57");
        limit = intent.getStringExtra("limit");
        bankAccount = intent.getStringExtra("bankAccount");
        bankCode = intent.getStringExtra("bankCode");
        billDay = intent.getStringExtra("billDay");
        payDay = intent.getStringExtra("payDay");
        bindId = intent.getStringExtra("bindId");
        industry_JSON = intent.getStringExtra("industry_JSON");
        isLuodi = intent.getStringExtra("isLuodi");
        isZiXuan = intent.getStringExtra("isZiXuan");
        diquzhi = (HashMap<String, Area>) intent.getSerializableExtra("diquzhi");
        isGround = intent.getBooleanExtra("isGround", false);
        initData();
    }

    void initData() {

        // One Volley queue per activity instance, stopped in onDestroy.
        newRequestQueue = Volley.newRequestQueue(this);
        zhia = getIntent().getBooleanExtra("zhia", false);
        // Example: fee "1.235" and timesFee "2" give 3.235, which is rounded half up to 3.24.
        payFee = new BigDecimal(fee).add(new BigDecimal(timesFee)).setScale(2, BigDecimal.ROUND_HALF_UP);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            JSONArray jsonArray = null;
            int length = 0;
            // The industry list is optional; when it is empty, length stays 0 and no merchant is
            // picked.
            if (!TextUtils.isEmpty(industry_JSON)) {

                jsonArray = new JSONArray(industry_JSON);
                length = jsonArray.length();
            }

            // Each element must carry time, cardNo, bindID and money. A missing one throws
            // JSONException, which ends the loop and keeps only the entries already added.
            JSONArray cardPlanJson_jsonArray = new JSONArray(f57);

            for (int a = 0; a < cardPlanJson_jsonArray.length(); a++) {
                CardPlanList cardPlanList = new CardPlanList();
                JSONObject jsonObject = new JSONObject(cardPlanJson_jsonArray.get(a).toString());
                // time uses the yyyy-MM-dd HH:mm:ss pattern in the device time zone; an unparsable
                // value throws ParseException, with the same effect as a JSON error.
                Date date = sdf.parse(jsonObject.getString("time"));
                // optString returns an empty string when the key is absent, so both missing and
                // empty group numbers become "0".
                String groupNum = jsonObject.optString("groupNum");
                if(TextUtils.isEmpty(groupNum)){
                    groupNum = "0";
                }
                cardPlanList.setPlanTime(date.getTime());
                // The same card, bind id and amount fill both the from and to sides of every
                // entry.
                cardPlanList.setFromCard(jsonObject.getString("cardNo"));
                cardPlanList.setToCard(jsonObject.getString("cardNo"));
                cardPlanList.setFromBindId(jsonObject.getString("bindID"));
                cardPlanList.setToBindId(jsonObject.getString("bindID"));
                String moneyString = jsonObject.getString("money");
                // BigDecimal built from the string keeps the exact decimal amount.
                cardPlanList.setToMoney(new BigDecimal(moneyString));
                cardPlanList.setFromMoney(new BigDecimal(moneyString));
                cardPlanList.setType(jsonObject.optString("type"));
                cardPlanList.setStatus(jsonObject.optString("status"));
                cardPlanList.setPayFee(payFee);
                cardPlanList.setGroupNum(groupNum);
                Random random = new Random();
                // A merchant is attached only when zhia is false, isLuodi is "1" and the industry
                // array has at least one item. isLuodi must then be non-null, since equals is
                // called on it.
                if (!zhia) {
                    if (isLuodi.equals("1")) {

                        if (!TextUtils.isEmpty(industry_JSON)) {
                            if (length >= 1) {
                                // Each entry draws its own random merchant, so entries in one plan
                                // can name different merchants; with 3 merchants, nextInt(3)
                                // yields 0, 1 or 2.
                                JSONObject industryJSONObject = jsonArray.getJSONObject(random.nextInt(length));
                                Area mer = new Area();
                                if (industryJSONObject!=null){
                                    mer.setId(industryJSONObject.getString("acqMerchantNo"));
                                    mer.setDivisionName(industryJSONObject.getString("acqMerchantName"));
                                    HashMap<String, Area> map = new HashMap<>();
                                    map.put("province", diquzhi.get("province"));
                                    map.put("city", diquzhi.get("city"));
                                    map.put("mer", mer);
                                    // Only entries of type sale get the area, and only when the
                                    // province id is not "-1"; diquzhi must contain a province
                                    // entry at this point.
                                    if ("sale".equals(jsonObject.optString("type")) && !map.get("province").getId().equals("-1")) {
                                        cardPlanList.setDiqu(map);
                                    }
                                }
                            }
                        }
                    }
                }


                // Inserting at index a appends, since a equals the current list size on every
                // pass.
                cardPlanLists.add(a, cardPlanList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tv_title_des.setText("预览计划");
        tv_limit2.setText("还款金额：" + repayAmount);
        tv_repay_cyc.setText("还款周期: " + startTime + "至" + endTime);
        // The detailed rows show only when zhia is false and checkCustomIndustry holds; otherwise
        // the fee total replaces the working fund total.
        if (!zhia && checkCustomIndustry()) {
            tv_day_times.setText("日还款笔数: " + dayTimes + "笔");
            tv_money_cyc.setText("周转金: " + workingFund);
            // The region line comes from the first entry alone, so at least one entry is needed.
            // It is hidden when that entry got no area, for example when its type is not sale.
            if (cardPlanLists.get(0).getDiqu() == null) {
                diqu.setText("消费地区：无");
                diqu.setVisibility(View.GONE);
            } else {
                diqu.setVisibility(View.VISIBLE);
                String content = "消费地区：" + cardPlanLists.get(0).getDiqu().get("province").getDivisionName() + "-"
                        + cardPlanLists.get(0).getDiqu().get("city").getDivisionName() + "-"
                        + cardPlanLists.get(0).getDiqu().get("mer").getDivisionName();
                diqu.setText(content);

            }
            tv_zhouzhuanjin.setText("周转金总额:" + totalFee.toString());
        } else {
            tv_day_times.setVisibility(View.GONE);
            tv_money_cyc.setVisibility(View.GONE);
            diqu.setVisibility(View.GONE);
            diqu.setText("消费地区：无");
            // Same value as payFee: fee plus timesFee, rounded half up to two places.
            tv_zhouzhuanjin.setText("手续费总额: " + new BigDecimal(fee).add(new BigDecimal(timesFee)).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        }

        tv_fee2.setText("还款笔数费: " + timesFee);
        tv_fee2.setVisibility(View.VISIBLE);
        tv_fee.setText("还款手续费: " + fee.toString());
        tv_zhouzhuanjin.setVisibility(View.VISIBLE);
        tv_feeLossAmount.setText("手续费损耗金: " + feeLossAmount);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Both start as the current time, so a date that fails to parse leaves sTime or eTime at
        // the current time instead of the plan date.
        Date date1 = new Date(), date2 = new Date();

        try {
            // yyyy-MM-dd gives local midnight; startTime and endTime one day apart give eTime
            // minus sTime of 86,400,000 ms when no daylight saving change falls between them.
            date1 = simpleDateFormat.parse(startTime);
            date2 = simpleDateFormat.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        sTime = date1.getTime();
        eTime = date2.getTime();

        String customerName = StorageCustomerInfo02Util.getInfo("bankAccountName", this);
        if (bankAccount != null) {
            // Shows the last four characters, for example "123456789" shows "6789"; the account
            // needs at least four characters.
            tv_bankEndNum.setText("尾号" + bankAccount.substring(bankAccount.length() - 4, bankAccount.length()));
        }
        tv_userName.setText(customerName);
        tv_bankName.setText(MyApplication.bankCodeList.get(bankCode));
        tv_limit.setText(limit);
        tv_billDay.setText(billDay);
        tv_payDay.setText(payDay);
        Utils.initBankCode(bankCode, iv_bankIcon, this);
    }

    /**
     * Back and change plan both close this screen without setting a result.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_changePlan:
                finish();
                break;
            case R.id.bt_plan_detail:
                // The detail screen gets the entries as JSON plus every figure needed to submit
                // from there; request code 1000 lets onActivityResult recognise its answer.
                Intent intent = new Intent(PreViewPlanActivity.this, PreviewDetailPlanActivity.class);
                Gson gson = new Gson();
                String json = gson.toJson(cardPlanLists);
                intent.putExtra("isGround", isGround);
                intent.putExtra("CardPlanList_json", json);
                intent.putExtra("acqcode", acqcode);
                intent.putExtra("workingFund", workingFund);
                intent.putExtra("fee", fee);
                intent.putExtra("feeLossAmount", feeLossAmount);
                intent.putExtra("timesFee", timesFee);
                intent.putExtra("dayTimes", dayTimes + "");
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                intent.putExtra("zhia", zhia);
                intent.putExtra("repayAmount", repayAmount);
                intent.putExtra("payTotalMoney", payTotalMoney);
                intent.putExtra("area", diquzhi);
                intent.putExtra("sTime", sTime);
                intent.putExtra("eTime", eTime);
                intent.putExtra("bankAccount", bankAccount);
                intent.putExtra("limit", limit);
                intent.putExtra("billDay", billDay);
                intent.putExtra("payDay", payDay);
                intent.putExtra("bankCode", bankCode);
                intent.putExtra("bindId", bindId);
                LogUtil.i("f57", f57);
                startActivityForResult(intent, 1000);
                break;
            case R.id.bt_submit_plan:
                // A second tap within the guard's interval is ignored. After that, the button
                // stays disabled until a submit outcome or a dialog dismissal enables it again.
                if (ButtonUtils.isFastDoubleClick(R.id.bt_submit_plan)) {
                    return;
                }
                bt_submit_plan.setEnabled(false);
                if (zhia) {
                    // The positive button submits through Finish_submitwuyuliu, while the negative
                    // button or cancelling re-enables the submit button so the user can try again.
                    new AlertDialog.Builder(this, 5).setTitle("提示").setMessage(
                            "我公司接入人民银行征信系统，网络小额贷款黑名单，支付宝黑名单等多种风控体系。公司将定期将不守信的用户上送各大征信平台。")
                            .setPositiveButton("我会守信",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            Finish_submitwuyuliu();
                                        }
                                    }).setNegativeButton("我不会守信", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            bt_submit_plan.setEnabled(true);
                                        }
                                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            bt_submit_plan.setEnabled(true);
                                        }
                                    }).show();


                } else {

                    Finish_submit();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode , data);

        // When the detail screen ends with RESULT_OK, this screen passes RESULT_OK on to its
        // caller and closes too.
        if (requestCode == 1000 & resultCode == RESULT_OK)
        {
            setResult(RESULT_OK);
            PreViewPlanActivity.this.finish();
        }
    }

    /**
     * True only when both isLuodi and isZiXuan equal "1". TextUtils.equals treats null as unequal
     * to "1", so absent extras give false.
     */
    private boolean checkCustomIndustry() {
        if (TextUtils.equals(isLuodi, "1") && TextUtils.equals(isZiXuan, "1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the plan as a form POST through the Volley queue and shows a loading dialog until the
     * answer arrives. Field 39 of the JSON reply is the result code: "00" shows a success toast
     * and posts handler message 0 after 1500 ms. Any other code is shown as a toast, and the
     * button is enabled again. A reply that is not JSON or lacks field 39, and any network error,
     * show the server error text.
     */
    private void Finish_submit() {
        final Dialog dialog = ViewUtils.createLoadingDialog(PreViewPlanActivity.this, "正在提交。。。。", true);
        dialog.show();

        StringRequest request = new StringRequest(Request.Method.POST, "https://pay.example:6442/posp-proxy/request.app?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = (String) jsonObject.get("39");
                            if ("00".equals(code)) {
                                ViewUtils.makeToast(PreViewPlanActivity.this, "提交成功", 1500);
                                handler.sendEmptyMessageDelayed(0, 1500);
                            } else {
                                bt_submit_plan.setEnabled(true);
                                ViewUtils.makeToast(PreViewPlanActivity.this, code, 1000);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            bt_submit_plan.setEnabled(true);
                            ViewUtils.makeToast(PreViewPlanActivity.this, getString(R.string.server_error), 1500);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                bt_submit_plan.setEnabled(true);
                ViewUtils.makeToast(PreViewPlanActivity.this, getString(R.string.server_error), 1500);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                String customerNum = StorageCustomerInfoUtil.getInfo("customerNum",
                        PreViewPlanActivity.this);
                Map<String, String> params = new HashMap<String, String>();
                params.put("0", "0700");
                params.put("3", "190210");
                params.put("8", repayAmount);
                params.put("9", workingFund);
                params.put("10", sTime.toString());
                params.put("11", eTime.toString());
                params.put("12", fee);
                params.put("13", timesFee);
                params.put("14", dayTimes);
                // Field 16 is "2" when isGround is set, else "1".
                params.put("16", isGround ? "2" : "1");
                params.put("42", customerNum);
                params.put("43", acqcode);
                // List.toString wraps the entries' toString results in brackets, separated by a
                // comma and a space.
                params.put("57", cardPlanLists.toString());

                params.put("59", Constant.VERSION);
                // Field 64 is computed from the map's contents, so it is put after every other
                // field.
                params.put("64", Constant.getMacDatabyString(params));
                return params;
            }

        };
        // A 30 second timeout and zero retries mean a submission that times out is not resent
        // automatically; the error listener re-enables the button.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                0, 1.0f));
        newRequestQueue.add(request);
    }

    /**
     * Submit path used when zhia is true. It builds an integer-keyed map with a different field 3
     * value and without fields 9, 14 and 16, and runs it through MyAsyncTask2 rather than Volley.
     * The reply is handled like Finish_submit's, and an empty reply counts as a server error.
     */
    private void Finish_submitwuyuliu() {
        final Dialog dialog = ViewUtils.createLoadingDialog(PreViewPlanActivity.this, "正在提交。。。。", true);
        dialog.show();
        HashMap<Integer, String> map = new HashMap<Integer, String>();


        String customerNum = StorageCustomerInfoUtil.getInfo("customerNum",
                this);
        map.put(0, "0700");
        map.put(3, "390049");
        map.put(8, repayAmount);
        map.put(10, sTime.toString());
        map.put(11, eTime.toString());
        map.put(12, fee);
        map.put(13, timesFee);
        map.put(42, customerNum);
        map.put(43, acqcode);
        map.put(57, cardPlanLists.toString());
        Log.i("TAGAA", "== :" + cardPlanLists.toString());
        map.put(59, Constant.VERSION);
        // Computed last, from the fields already in the map.
        map.put(64, Constant.getMacData(map));

        new MyAsyncTask2(
                new MyAsyncTask2.LoadResourceCall() {
                    @Override
                    public void isLoadedContent(String content) {
                        Log.i("TAG", "==" + content);
                        // Empty content counts as a failed request here, so the dialog is closed
                        // and the button re-enabled before returning.
                        if (StringUtil.isEmpty(content)) {
                            dialog.dismiss();
                            bt_submit_plan.setEnabled(true);
                            ViewUtils.makeToast(PreViewPlanActivity.this, getString(R.string.server_error), 1500);

                            return;
                        }

                        try {
                            dialog.dismiss();
                            JSONObject jsonObject = new JSONObject(content);
                            String retCode = (String) jsonObject.get("39");

                            if (retCode.equals("00")) {
                                ViewUtils.makeToast(PreViewPlanActivity.this, "提交成功", 1500);
                                handler.sendEmptyMessageDelayed(0, 1500);

                            } else {
                                bt_submit_plan.setEnabled(true);
                                ViewUtils.makeToast(PreViewPlanActivity.this, retCode, 1500);
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            bt_submit_plan.setEnabled(true);
                            ViewUtils.makeToast(PreViewPlanActivity.this, getString(R.string.server_error), 1500);
                        }
                    }

                    @Override
                    public void isLoadingContent() {
                        // Shows the loading dialog when the task reports it is loading; it is
                        // already visible from the start of the method.
                        dialog.show();

                    }

                }).execute(map);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatchers of the queue created in initData, so requests still queued are not
        // processed after the activity is gone.
        if (newRequestQueue != null) {
            newRequestQueue.stop();
        }
    }

}
