/*
 * Shows a repayment plan for preview before it is submitted, lets the user change the region or
 * merchant chosen for each plan item, and then posts the plan. onCreate copies the launching
 * Intent's extras into fields, and initData parses the plan JSON into cardPlanLists and binds it
 * to the list. An item tap starts ActivityChoiceArea and saves the tapped row in mPosition, which
 * onActivityResult later uses to update that row. The submit button picks one of two request paths
 * from hideWorkingFund. Both paths post a 1500 ms delayed message to handler on a "00" result, and
 * handler then opens LookPlanActivity and finishes.
 */
package com.elnolor.com.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.antbyte.mmsh.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.elnolor.com.adapter.IndustriesAdapter;
import com.elnolor.com.adapter.PreviewDetailPlanAdapter;
import com.elnolor.com.model.Area;
import com.elnolor.com.model.CardPlanList;
import com.elnolor.com.utils.ButtonUtils;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.MyAsyncTask2;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 还款计划预览
 */
public class PreviewDetailPlanActivity extends BaseActivity {

    /**
     * List of plan rows. Its CardPlanList objects are the ones the adapter displays and the ones
     * serialised into field 57 on submit, so region edits made in onActivityResult reach the
     * request.
     */
    RecyclerView lv_plan_detail;
    List<CardPlanList> cardPlanLists = new ArrayList<>();
    private PreviewDetailPlanAdapter adapter;
    TextView tv_title_des;
    TextView tv_prePayFee;
    TextView tv_repayCycle;
    Button bt_submit_plan;
    TextView tv_preRepayAmount;
    TextView tv_preTimesAmount;
    TextView tv_workingFund;
    View viewa;
    TextView tv_workingFundLabel;
    /**
     * Card details that are only passed on to LookPlanActivity after a successful submit.
     */
    String bankAccount, limit, billDay, payDay;
    String CardPlanList_json;
    /**
     * Amounts passed in by the previous screen as strings; they are shown and sent as they are,
     * with no parsing or checks here.
     */
    String repayAmount, fee, timesFee, dayTimes, workingFund;
    String feeLossAmount, payTotalMoney;
    String acqcode;
    /**
     * Plan start and end times. They are boxed Longs, but getLongExtra defaults them to 0 when the
     * extra is missing, so the later toString calls always have a value.
     */
    Long sTime;
    Long eTime;
    String startTime, endTime, bankCode, bindId;
    boolean isGround;
    /**
     * The flag comes from the "zhia" extra in initData. It hides the working-fund views and sends
     * submission through Finish_submitwuyuliu.
     */
    boolean hideWorkingFund;//当期工作资金隐藏标记（上层页面传过来的）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_detail_plan);
        lv_plan_detail = (RecyclerView) findViewById(R.id.lv_plan_detail);
        tv_title_des = (TextView) findViewById(R.id.tv_title_des);
        tv_prePayFee = (TextView) findViewById(R.id.tv_prePayFee);
        tv_repayCycle = (TextView) findViewById(R.id.tv_repayCycle);
        bt_submit_plan = (Button) findViewById(R.id.bt_submit_plan);
        tv_preRepayAmount = (TextView) findViewById(R.id.tv_preRepayAmount);
        tv_preTimesAmount = (TextView) findViewById(R.id.tv_preTimesAmount);
        tv_workingFund = (TextView) findViewById(R.id.tv_workingFund);
        tv_workingFundLabel = (TextView) findViewById(R.id.tv_workingFundLabel);
        viewa = findViewById(R.id.viewa);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(v);
            }
        };
        findViewById(R.id.ll_back).setOnClickListener(listener);
        bt_submit_plan.setOnClickListener(listener);
        Intent intent = getIntent();
        bankAccount = intent.getStringExtra("bankAccount");
        limit = intent.getStringExtra("limit");
        billDay = intent.getStringExtra("billDay");
        payDay = intent.getStringExtra("payDay");
        CardPlanList_json = intent.getStringExtra("CardPlanList_json");
        repayAmount = intent.getStringExtra("repayAmount");
        fee = intent.getStringExtra("fee");
        timesFee = intent.getStringExtra("timesFee");
        dayTimes = intent.getStringExtra("dayTimes");
        workingFund = intent.getStringExtra("workingFund");
        feeLossAmount = intent.getStringExtra("feeLossAmount");
        payTotalMoney = intent.getStringExtra("payTotalMoney");
        acqcode = intent.getStringExtra("acqcode");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        bankCode = intent.getStringExtra("bankCode");
        bindId = intent.getStringExtra("bindId");
        // A missing time extra becomes 0 and is sent as "0" in the request.
        sTime = intent.getLongExtra("sTime", 0);
        eTime = intent.getLongExtra("eTime", 0);
        isGround = intent.getBooleanExtra("isGround", false);
        // Region map handed over by the caller; the cast assumes the extra was put as a HashMap of
        // String to Area.
        area = (HashMap<String, Area>) intent.getSerializableExtra("area");
        // Must run after the extras are read, because initData uses CardPlanList_json,
        // hideWorkingFund and the amount fields.
        initData();
    }

    void initData() {
        hideWorkingFund = getIntent().getBooleanExtra("zhia", false);
        tv_title_des.setText("预览详细计划");
        Gson gson = new Gson();
        // fastjson parses the serialized plan into CardPlanList objects. This replaces the empty
        // list from the field initialiser, so the adapter and the submit code share this parsed
        // list.
        cardPlanLists = JSONArray.parseArray(CardPlanList_json, CardPlanList.class);
        lv_plan_detail.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the same list instance and the hide flag, so its rows can hide the
        // per-item working fund in the same way as the summary below.
        adapter = new PreviewDetailPlanAdapter(cardPlanLists,hideWorkingFund);
        adapter.bindToRecyclerView(lv_plan_detail);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CardPlanList data = (CardPlanList) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.industry:
                        // The merchant-only picker gets the row's current region map (getDiqu) so
                        // it can start from the existing choice. The result comes back under
                        // request code 998.
                        Intent inm = new Intent(context, ActivityChoiceArea.class);
                        inm.putExtra("onlyMer", true);
                        inm.putExtra("area", data.getDiqu());
                        inm.putExtra("bindid", bindId);
                        inm.putExtra("acqCode", acqcode);
                        startActivityForResult(inm, 998);
                        break;

                    case R.id.ll_area:
                        // The full region picker starts with no current area and returns under
                        // request code 997, where province, city and merchant are all updated.
                        Intent ina = new Intent(context, ActivityChoiceArea.class);
                        ina.putExtra("bindid", bindId);
                        ina.putExtra("acqCode", acqcode);
                        startActivityForResult(ina, 997);
                        break;

                }
                // The row is saved after the picker is started, but before any result can arrive,
                // since onActivityResult runs later on the same thread. Every child click
                // overwrites it, including clicks on views that match neither case.
                mPosition = position;
            }
        });
        tv_preRepayAmount.setText(repayAmount);
        // When hidden, the label, value and divider view are all set to GONE so no empty row
        // remains in the summary.
        if (!hideWorkingFund){
            tv_workingFund.setText(workingFund);
            tv_workingFund.setVisibility(View.VISIBLE);
            tv_workingFundLabel.setVisibility(View.VISIBLE);
            viewa.setVisibility(View.VISIBLE);
        }else {
            tv_workingFund.setVisibility(View.GONE);
            tv_workingFundLabel.setVisibility(View.GONE);
            viewa.setVisibility(View.GONE);
        }

        tv_prePayFee.setText(fee);
        tv_preTimesAmount.setText(timesFee);
        // Example: startTime "2024-01-01" and endTime "2024-01-31" show as the cycle label
        // followed by "2024-01-01至2024-01-31".
        tv_repayCycle.setText("还款周期: " + startTime + "至" + endTime);
    }


    private PopupWindow mPopWindow;
    HashMap<String, Area> area;
    private int mPosition;
    private IndustriesAdapter adapter2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns a HashMap under "data"; the code expects a "mer" key here. That map
        // replaces the row's whole region map, not just the merchant entry.
        if (requestCode == 998) {
            if (resultCode == RESULT_OK) {
                HashMap<String, Area> dataz = (HashMap<String, Area>) data.getSerializableExtra("data");
                CardPlanList data1 = adapter.getData().get(mPosition);
                data1.setDiqu(dataz);
                // The visible TextView is set directly and the row is also rebound with
                // notifyItemChanged, so the new name shows right away and stays after the row is
                // recycled.
                TextView tv = (TextView) adapter.getViewByPosition(mPosition, R.id.industry);
                tv.setText(dataz.get("mer").getDivisionName());
                adapter.notifyItemChanged(mPosition);
            }
        }
        if (requestCode == 997) {
            if (resultCode == RESULT_OK) {
                // The full picker's map must contain "province", "city" and "mer"; the area label
                // is built as "province-city", for example "Guangdong-Shenzhen".
                HashMap<String, Area> dataz = (HashMap<String, Area>) data.getSerializableExtra("data");
                CardPlanList data1 = adapter.getData().get(mPosition);
                data1.setDiqu(dataz);
                TextView tv = (TextView) adapter.getViewByPosition(mPosition, R.id.tv_area);
                TextView industry = (TextView) adapter.getViewByPosition(mPosition, R.id.industry);
                industry.setText(dataz.get("mer").getDivisionName());
                tv.setText(dataz.get("province").getDivisionName() + "-" + dataz.get("city").getDivisionName());
                adapter.notifyItemChanged(mPosition);
            }
        }
    }

    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Back from the title bar asks for confirmation, because leaving drops any region
                // edits made on this screen; only OK finishes.
                ViewUtils.showChoseDialog(context, true, "返回将不保存修改信息", View.VISIBLE, new ViewUtils.OnChoseDialogClickCallback() {
                    @Override
                    public void clickOk() {
                        finish();
                    }

                    @Override
                    public void clickCancel() {

                    }
                });


                break;

            case R.id.bt_submit_plan:
                // Repeated taps within ButtonUtils' double-click window are dropped, so one tap
                // cannot send two submissions.
                if (ButtonUtils.isFastDoubleClick(view.getId())) {
                    return;
                }
                // In hidden-fund mode the user must accept a credit-reporting notice first. Only
                // the positive button submits, and the negative button just closes the dialog.
                if (hideWorkingFund){
                    new AlertDialog.Builder(PreviewDetailPlanActivity.this,5)
                            .setTitle("提示")
                            .setMessage("我公司接入人民银行征信系统，网络小额贷款黑名单，支付宝黑名单等多种风控体系。公司将定期将不守信的用户上送各大征信平台。")
                            .setPositiveButton("我会守信", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Finish_submitwuyuliu();
                                }
                            })
                            .setNegativeButton("我不会守信", null)
                            .show();
                }else {
                    Finish_submit();
                }

                break;
        }
    }

    private void Finish_submit() {
        final Dialog dialog = ViewUtils.createLoadingDialog(PreviewDetailPlanActivity.this, "正在提交。。。。", true);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://gateway.example:6442/posp-proxy/request.app?", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loading dialog is dismissed before parsing so that it closes on success, on
                // a server error code and on a JSON failure alike.
                dialog.dismiss();
                try {

                    JSONObject data = new JSONObject(response);
                    // Field "39" of the JSON reply is the result code, and only "00" counts as
                    // success. Any other code is shown to the user as raw text.
                    String  code = (String) data.get("39");
                    if ("00".equals(code)) {
                        ViewUtils.makeToast(PreviewDetailPlanActivity.this, "提交成功", 1500);
                        // Navigation waits 1500 ms so the success toast can be seen; handler then
                        // moves to LookPlanActivity with what 0.
                        handler.sendEmptyMessageDelayed(0, 1500);
                    } else {
                        ViewUtils.makeToast(PreviewDetailPlanActivity.this, code, 1000);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ViewUtils.makeToast(PreviewDetailPlanActivity.this, getString(R.string.server_error), 1500);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                ViewUtils.makeToast(PreviewDetailPlanActivity.this, getString(R.string.server_error), 1500);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                String customerNum = StorageCustomerInfoUtil.getInfo("customerNum", PreviewDetailPlanActivity.this);
                // Request fields use numeric string keys. The values are taken from the activity's
                // fields when Volley builds the body, not when the request is created.
                params.put("0", "0700");
                params.put("3", "190210");
                params.put("8", repayAmount);
                params.put("9",workingFund);
                params.put("10", sTime.toString());
                params.put("11", eTime.toString());
                params.put("12", fee);
                params.put("13", timesFee);
                params.put("14", dayTimes);
                // isGround is encoded as "2" when true and "1" when false.
                params.put("16",isGround?"2":"1");
                params.put("42", customerNum);
                params.put("43", acqcode);
                // The plan list is sent as its toString output, so the wire format depends on the
                // list and CardPlanList toString implementations.
                params.put("57", cardPlanLists.toString());
                params.put("59", Constant.VERSION);
                // The MAC is computed over every entry put so far, so it has to stay the last put;
                // any field added after it would be missing from the MAC.
                params.put("64", Constant.getMacDatabyString(params));
                LogUtil.i("dsdsdf", params.toString());
                return params;
            }
        };
        // Each attempt has an 18-second timeout, there is one retry, and the backoff multiplier of
        // 1.0 keeps the timeout at 18 seconds for the retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                18000,
                1,
                1.0f));
        newRequestQueue.add(stringRequest);

    }
    /**
     * Handles the delayed what 0 message from either submit path. It opens LookPlanActivity with
     * the card details, reports RESULT_OK to the caller, and closes this screen so that back does
     * not return to the submitted preview.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==0){
                    bt_submit_plan.setEnabled(true);
                    Intent intent = new Intent();
                    intent.setClass(PreviewDetailPlanActivity.this, LookPlanActivity.class);
                    intent.putExtra("bankAccount", bankAccount);
                    intent.putExtra("limit", limit);
                    intent.putExtra("billDay", billDay);
                    intent.putExtra("payDay", payDay);
                    intent.putExtra("bankCode", bankCode);
                    // The bind id is passed under the key "bankId", which is the name
                    // LookPlanActivity receives it by here.
                    intent.putExtra("bankId", bindId);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
            }
        }
    };


    /**
     * 无预留方法提交
     */

    private void Finish_submitwuyuliu() {
        final Dialog dialog = ViewUtils.createLoadingDialog(PreviewDetailPlanActivity.this, "正在提交。。。。", true);
        dialog.show();
        // This path keys the request by Integer rather than String and signs it with getMacData.
        // It uses its own processing code and leaves out the working fund, daily times and
        // isGround fields that the other path sends.
        final HashMap<Integer,String> params = new HashMap<>();
        String customerNum = StorageCustomerInfoUtil.getInfo("customerNum", PreviewDetailPlanActivity.this);
        params.put(0, "0700");
        params.put(3, "390049");
        params.put(8, repayAmount);
        params.put(10, sTime.toString());
        params.put(11, eTime.toString());
        params.put(12, fee);
        params.put(13, timesFee);
        params.put(42, customerNum);
        params.put(43, acqcode);
        params.put(57, cardPlanLists.toString());
        params.put(59, Constant.VERSION);
        // As in the other path, the MAC entry is added last so that it covers every other field.
        params.put(64, Constant.getMacData(params));


        new MyAsyncTask2(new MyAsyncTask2.LoadResourceCall() {
            @Override
            public void isLoadingContent() {

            }
            @Override
            public void isLoadedContent(String s) {
                Log.i("TAG","=="+s);
                // MyAsyncTask2 returns an empty string when it gets no usable reply. That case
                // dismisses the loading dialog, re-enables the button and shows the server error
                // toast, without parsing.
                if (StringUtil.isEmpty(s)) {
                    dialog.dismiss();
                    bt_submit_plan.setEnabled(true);
                    ViewUtils.makeToast(PreviewDetailPlanActivity.this, getString(R.string.server_error), 1500);
                    return;
                }
                try {
                    dialog.dismiss();
                    JSONObject data = new JSONObject(s);
                    String  code = (String) data.get("39");
                    // Same success rule as Finish_submit: "00" starts the delayed navigation, and
                    // any other code is shown as a toast.
                    if(code.equals("00")){
                        ViewUtils.makeToast(PreviewDetailPlanActivity.this, "提交成功", 1500);
                        handler.sendEmptyMessageDelayed(0, 1500);
                    } else {
                        ViewUtils.makeToast(PreviewDetailPlanActivity.this, code, 1500);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure the button is re-enabled so the user can try the
                    // submission again.
                    bt_submit_plan.setEnabled(true);
                    ViewUtils.makeToast(PreviewDetailPlanActivity.this, getString(R.string.server_error), 1500);
                }
            }
        }).execute(params);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key shows the same confirmation as the title-bar back. super.onKeyDown
        // is skipped for this key, so the screen closes only through clickOk.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ViewUtils.showChoseDialog(context, true, "返回将不保存修改信息", View.VISIBLE, new ViewUtils.OnChoseDialogClickCallback() {
                @Override
                public void clickOk() {
                    finish();
                }

                @Override
                public void clickCancel() {

                }
            });

            return false;
        }
        return super.onKeyDown(keyCode, event);

    }
}
