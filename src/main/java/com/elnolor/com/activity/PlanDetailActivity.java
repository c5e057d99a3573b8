/*
 * Shows one plan's summary and its list of scheduled items, with the list folded to five rows
 * until the user expands it. onCreate reads the card and plan beans from the intent, ButterKnife
 * fills the view fields, and initData fills the summary and then starts apiLoadDetailList, whose
 * callback replaces cardPlanLists and refreshes MyAdapter. The showMore flag is shared between the
 * look-more click handler and MyAdapter.getCount. The remaining request methods fill a map of
 * numbered fields, add a MAC as field 64, send it through MyAsyncTask, and react to the code found
 * in response field 39.
 */
package com.elnolor.com.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.antbyte.mmsh.R;
import com.google.gson.reflect.TypeToken;
import com.elnolor.com.model.BankPlanBean;
import com.elnolor.com.model.BankPlanDetailListBean;
import com.elnolor.com.model.CreditCardBean;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;
import com.elnolor.com.view.MyListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanDetailActivity extends BaseActivity {
    MyListView myListView;
    TextView tv_title_des;
    TextView tv_planId;
    TextView tv_planCycle;
    TextView tv_planProgress;
    TextView tv_payType;
    TextView tv_orderStatus;
    TextView tv_frozenAmount;
    TextView tv_preRepayAmount;
    TextView tv_workingFund;
    TextView tv_prePayFee;
    TextView tv_preTimesAmount;
    TextView tv_paidAmountNow;
    TextView tv_consumed;
    TextView tv_deductFee;
    TextView tv_deductTimesFee;
    TextView tv_bankEndNum;
    Button bt_cancelPlan;
    Button btn;
    /**
     * Backing list read directly by MyAdapter; it is refilled in place with clear and addAll, so
     * the adapter keeps reading the same list object.
     */
    List<BankPlanDetailListBean> cardPlanLists = new ArrayList<BankPlanDetailListBean>();
    /**
     * Read only by requestSTAS: when true, a successful response there goes on to requestxiugai.
     */
    private boolean panduan;
    String type;
    private BankPlanBean bankPlanBean;
    private CreditCardBean creditCardBean;
    private LinearLayout ll_lookMore;
    /**
     * False folds the list to five rows; the look-more row flips it, and MyAdapter.getCount reads
     * it on every redraw.
     */
    private boolean showMore = false;
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_detail);
        // Must come after setContentView, because the generated binding looks the views up in the
        // window's decor view and throws when a required view is absent.
        ButterKnife.bind(this);
        creditCardBean = (CreditCardBean) getIntent().getSerializableExtra("creditCardBean");
        // initData dereferences bankPlanBean straight away, so this extra must be present or the
        // screen fails while it is being created.
        bankPlanBean = (BankPlanBean) getIntent().getSerializableExtra("bankPlanBean");
        initData();
    }

    void initData() {
        // The look-more row sits below the list in the activity layout (a ListView can hold no
        // such child).
        ll_lookMore = (LinearLayout) findViewById(R.id.ll_lookMore);
        ll_lookMore.setVisibility(View.GONE);
        ll_lookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCount reads the flag, so the list redraws with all items or with five.
                showMore = !showMore;
                myAdapter.notifyDataSetChanged();
            }
        });
        // Attached below by setAdapter; the look-more handler and the list request's callback both
        // notify this same instance.
        myAdapter = new MyAdapter();
        tv_title_des.setText("计划详情");
        tv_planProgress.setText(bankPlanBean.getRemarks());
        try {
            // Keeps the text before the first space of each time, so a date-and-time value shows
            // only its date part; a null time throws, the empty catch swallows it, and the cycle
            // text stays as the layout set it.
            String[] startTimes = bankPlanBean.getStartTime().split(" ");
            String[] endTimes = bankPlanBean.getEndTime().split(" ");
            tv_planCycle.setText("计划周期：" + startTimes[0] + "至" + endTimes[0]);
        } catch (Exception e) {

        }
        tv_preRepayAmount.setText(bankPlanBean.getPlanAmt());
        tv_workingFund.setText(bankPlanBean.getCbAmt());
        // The status must be non-null, since equals is called on it; codes 10A to 10E get a label,
        // and any other code is shown exactly as received.
        String status = bankPlanBean.getStatus();
        if (status.equals("10A")) {
            status = "正在执行";
        } else if (status.equals("10B")) {
            status = "执行中";
        } else if (status.equals("10C")) {
            status = "已完成";
        } else if (status.equals("10D")) {
            status = "失败";
        } else if (status.equals("10E")) {
            status = "异常";
        }

        tv_orderStatus.setText(status);
        myListView.setAdapter(myAdapter);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Until this request's callback fills cardPlanLists, getCount returns 0 and the list shows
        // no rows.
        apiLoadDetailList();
    }

    private void apiLoadDetailList() {
        Map<String, Object> parameterMap = new HashMap<>();
        // The plan id goes as text under key id; the success callback expects JSON with the item
        // array under data.
        parameterMap.put("id", bankPlanBean.getId() + "");
        HttpManager.getInstance().sendPostRequest(this, "app/dhPlan/findPlanItems"
                , parameterMap, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String content, String description) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String s = jsonObject.optString("data");
                    List<BankPlanDetailListBean> list = JsonUtil.parseJsonToList(s, new TypeToken<List<BankPlanDetailListBean>
                            >() {
                    }.getType());
                    // Clearing first makes each load replace the list rather than append to it, so
                    // loading again adds no duplicate rows.
                    cardPlanLists.clear();
                    cardPlanLists.addAll(list);
                    // For example, 6 items show the look-more row, while 5 items all fit in the
                    // folded view and the row stays hidden.
                    ll_lookMore.setVisibility(cardPlanLists.size() > 5 ? View.VISIBLE : View.GONE);
                } catch (Exception e) {

                }
                // Runs even when parsing throws, so in that case the list redraws with whatever
                // cardPlanLists held before.
                myAdapter.notifyDataSetChanged();
            }

            // A failed request leaves the list and the look-more row as they were.
            @Override
            public void onWebFailed(String errorInfo) {

            }

        });
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // With 8 items, getCount returns 5 while folded and 8 once expanded; with 3 items it
            // returns 3 in both states.
            int size = cardPlanLists.size();
            //未展开时只展示五条
            if(size>5&&!showMore){
                size = 5;
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            return cardPlanLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row passed in by the list is reused, but its child views are still looked
            // up again on every call.
            if (null == convertView) {
                // Inflated without a parent, so the layout params set on the item layout's root
                // view are not applied.
                convertView = LayoutInflater.from(PlanDetailActivity.this.context).inflate(R.layout.item_plan_detail, null);
            }
            TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            TextView tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            ImageView iv_payType = (ImageView) convertView.findViewById(R.id.iv_payType);
            ImageView iv_dealStatus = (ImageView) convertView.findViewById(R.id.iv_dealStatus);
            TextView tv_payStatus = (TextView) convertView.findViewById(R.id.tv_payStatus);
            TextView tv_area = (TextView) convertView.findViewById(R.id.tv_area);
            TextView tv_industry = (TextView) convertView.findViewById(R.id.tv_industry);
            final TextView tv_fail_reason = (TextView) convertView.findViewById(R.id.tv_fail_reason);
            final BankPlanDetailListBean cardPlanList = cardPlanLists.get(position);

            tv_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 1){
                        ViewUtils.showTipDialog(context, "预交手续费说明", "");
                    }
                }
            });
            tv_area.setVisibility(View.GONE);
            tv_industry.setVisibility(View.GONE);


            // Two decimal places, rounded half up, so 12.5 becomes 12.50 and 12.345 becomes 12.35.
            String money = cardPlanList.getToMoney().setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            // A null status throws at the switch below, because switching on a null String raises
            // NullPointerException.
            String status = cardPlanList.getStatus();
            int statusN = -1;
            // Codes 10A through 10I map in order to 0 through 8; for example 10H gives 7, which
            // shows as 扣款成功. Any other code leaves -1, which matches no label below, so the status
            // text is empty.
            switch (status) {
                case "10A":
                    statusN = 0;
                    break;
                case "10B":
                    statusN = 1;
                    break;
                case "10C":
                    statusN = 2;
                    break;
                case "10D":
                    statusN = 3;
                    break;
                case "10E":
                    statusN = 4;
                    break;
                case "10F":
                    statusN = 5;
                    break;
                case "10G":
                    statusN = 6;
                    break;
                case "10H":
                    statusN = 7;
                    break;
                case "10I":
                    statusN = 8;
                    break;
            }
            String statusMessage = "";
            switch (statusN) {
                case 0:
                    statusMessage = "创建";
                    break;
                case 1:
                    statusMessage = "扣款";
                    break;
                case 2:
                    statusMessage = "代还";
                    break;
                case 3:
                    statusMessage = "扣款失败";
                    break;
                case 4:
                    statusMessage = "代还失败";
                    break;
                case 5:
                    statusMessage = "成功";
                    break;
                case 6:
                    statusMessage = "失败";
                    break;
                case 7:
                    statusMessage = "扣款成功";
                    break;
                case 8:
                    statusMessage = "代还成功";
                    break;
            }

            tv_payStatus.setText(statusMessage);
            tv_money.setText("手续费：" + money);
            tv_date.setText(cardPlanList.getPlanTime());
            return convertView;
        }

    }

    /**
     * Handles the clicks that the generated binding forwards here. The delete case asks for
     * confirmation and then sends the plan id and the customer number. Both fee-description ids
     * show the same tip dialog. Ids without a case here do nothing.
     */
    @Deprecated
    void click(View view) {
        switch (view.getId()){
            case R.id.delete_btn:
                new AlertDialog.Builder(context).setTitle("提示").setMessage("是否删除计划，计划删除将无法恢复").
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                HashMap<Integer, String> integerStringHashMap = new HashMap<Integer, String>();
                                integerStringHashMap.put(0, "0700");
                                integerStringHashMap.put(3, "390002");
                                // The customer number comes from local storage and goes into field
                                // 42.
                                String cnumm = StorageCustomerInfoUtil.getInfo("customerNum", context);
                                integerStringHashMap.put(8, bankPlanBean.getId() + "");
                                integerStringHashMap.put(42, cnumm);
                                integerStringHashMap.put(59, Constant.VERSION);
                                // getMacData receives the map before key 64 is added, and its
                                // result is stored as field 64; getUrl then builds the URL from
                                // every field in the map.
                                String macData = Constant.getMacData(integerStringHashMap);
                                integerStringHashMap.put(64, macData);
                                String url = Constant.getUrl(integerStringHashMap);
                                new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {
                                    @Override
                                    public void isLoadedContent(final String content) {
                                        // Empty content is treated as a network failure.
                                        if (!TextUtils.isEmpty(content)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(content);
                                                // get returns the raw value, so success needs a
                                                // String equal to 00; a missing field 39 throws
                                                // JSONException, which is only logged.
                                                if (jsonObject.get("39").equals("00")) {
                                                    ViewUtils.makeToast(context, "删除成功", 1500);
                                                    // setResult must come before finish for result code
                                                    // 1003 to reach the caller.
                                                    setResult(1003);
                                                    finish();
                                                } else {
                                                    // On any code other than 00 the screen stays open,
                                                    // and the code itself is shown as the toast text.
                                                    ViewUtils.makeToast(context, jsonObject.getString("39"), 1500);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        } else {
                                            ViewUtils.makeToast(context, "网络异常", 1500);

                                        }
                                    }

                                    @Override
                                    public void isLoadingContent() {

                                    }
                                }).execute(url);
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case R.id.tv_payFee:
            case R.id.ll_descriptionPreFee:
                ViewUtils.showTipDialog(context, "预交手续费说明", "");
                break;
        }

    }

    /**
     * Maps a plan status code to a label. For 10B it also hides bt_cancelPlan while keeping its
     * space (INVISIBLE); for 10C it relabels the button and disables it. Unknown codes come back
     * unchanged, and a null status throws.
     */
    private String getStatus(String status) {
        if (status.equals("10A")) {
            status = "正在执行";
        } else if (status.equals("10B")) {
            status = "执行中";
            bt_cancelPlan.setVisibility(View.INVISIBLE);
        } else if (status.equals("10C")) {
            status = "已取消";
            bt_cancelPlan.setText("暂停");
            bt_cancelPlan.setEnabled(false);
        } else if (status.equals("10D")) {
            status = "失败";
        } else if (status.equals("10E")) {
            status = "完成";
        }
        return status;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the customer number with 190212 in field 3. On code 00 it reads field 57 as a JSON
     * array; an empty field 57 ends the handling there, and otherwise requestxiugai runs when
     * panduan is true. Other codes are toasted, empty content gives a network toast, and JSON
     * errors are only logged.
     */
    void requestSTAS() {
        final HashMap<Integer, String> map = new HashMap<Integer, String>();
        final String cnum = StorageCustomerInfoUtil.getInfo("customerNum", context);
        map.put(0, "0700");
        map.put(3, "190212");
        map.put(42, cnum);
        map.put(59, Constant.VERSION);
        String macData = Constant.getMacData(map);
        map.put(64, macData);
        String url = Constant.getUrl(map);
        new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {
            @Override
            public void isLoadedContent(final String content) {

                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // getString throws JSONException when field 39 is missing; the catch below
                        // only logs it.
                        if (jsonObject.getString("39").equals("00")) {
                            String s = jsonObject.optString("57");
                            if (TextUtils.isEmpty(s)) {
                                return;

                            }
                            // A field 57 that is not a JSON array throws here and ends in the same
                            // catch.
                            JSONArray cardArr = new JSONArray(s);
                            for (int i = 0; i < cardArr.length(); i++) {
                            }

                            if (panduan == true) {
                                requestxiugai();
                            }
                        } else {
                            ViewUtils.makeToast(context, jsonObject.getString("39"), 1500);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    ViewUtils.makeToast(context, "网络异常", 1500);

                }

            }

            @Override
            public void isLoadingContent() {

            }
        }).execute(url);
    }

    /**
     * Sends the plan id with 190214 in field 3 and no customer number, behind a loading dialog
     * that isLoadingContent shows and isLoadedContent closes. A 00 result gives no message; any
     * other code is toasted.
     */
    void request() {
        final Dialog dialog = ViewUtils.createLoadingDialog(context, "请求中。。。。", true);
        HashMap<Integer, String> integerStringHashMap = new HashMap<Integer, String>();
        integerStringHashMap.put(0, "0700");
        integerStringHashMap.put(3, "190214");
        integerStringHashMap.put(59, Constant.VERSION);
        integerStringHashMap.put(8, bankPlanBean.getId() + "");
        String macData = Constant.getMacData(integerStringHashMap);
        integerStringHashMap.put(64, macData);
        String url = Constant.getUrl(integerStringHashMap);
        new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {
            @Override
            public void isLoadedContent(final String content) {
                // Dismissed before any branch, so the dialog closes on the empty, error and
                // success paths alike.
                dialog.dismiss();
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        if (!jsonObject.getString("39").equals("00")) {
                            ViewUtils.makeToast(context, jsonObject.getString("39"), 1500);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                } else {
                    ViewUtils.makeToast(context, "网络异常", 1500);

                }
            }

            @Override
            public void isLoadingContent() {
                dialog.show();
            }
        }).execute(url);
    }

    /**
     * Only delegates to request, so it needs the same bankPlanBean that request reads.
     */
    void requestxiugai() {
        request();
    }
}
