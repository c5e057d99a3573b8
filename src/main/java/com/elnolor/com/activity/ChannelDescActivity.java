/*
 * Shows a channel's description image and starts a card payment order for the chosen channel,
 * using the channel, card and amount passed in the launching intent. The confirm button either
 * posts the order directly through placeAnOrder or, for acquirer codes 8058, 8062 and 8068, first
 * runs requestluodi to check the card's status. When canMerChoice is set, the user instead picks a
 * merchant in ActivityChoiceArea; onActivityResult stores that choice on the channel as
 * acqMerchantNo and then runs the same check. A successful order finishes this screen with
 * RESULT_OK, after opening nocardwebActivity when the server returns a URL.
 */
package com.elnolor.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.antbyte.mmsh.R;
import com.bumptech.glide.Glide;
import com.elnolor.com.model.Area;
import com.elnolor.com.model.BindCard;
import com.elnolor.com.model.ChannelBean;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.GlideUtil;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.view.ChoicePopWindows;
import com.elnolor.com.view.CodePop;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelDescActivity extends BaseActivity implements View.OnClickListener {

    ChoicePopWindows choicePopWindows;

    String bindid;
    /**
     * Amount string from the intent; getParams parses it with new BigDecimal, so it must be a
     * plain decimal number.
     */
    String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_desc);
        // channel and bindCard are dereferenced by the click and result handlers without null
        // checks, so the launching intent must supply both extras.
        channel = (ChannelBean.Channel) getIntent().getSerializableExtra("channel");
        bindid = getIntent().getStringExtra("bindid");
        money = getIntent().getStringExtra("money");
        bindCard = (BindCard) getIntent().getSerializableExtra("bindCard");
        this.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both Glide caches are cleared before loading, so the description image is fetched again
        // instead of coming from a cache.
        GlideUtil instance = GlideUtil.getInstance();
        instance.clearImageAllCache(this);
        instance.clearImageDiskCache(this);
        Glide.with(this)
                .load(getIntent().getStringExtra("url"))
                .into((ImageView) findViewById(R.id.iv_channelDesc));
        ((TextView) findViewById(R.id.tv_title_des)).setText("通道说明");
        TextView bt_confirm2 = (TextView) this.findViewById(R.id.bt_confirm2);
        bt_confirm2.setOnClickListener(this);
        // With canMerChoice, the description block and confirm2 are hidden and confirm1 is shown
        // instead, so the flow goes through merchant selection first.
        if (getIntent().getBooleanExtra("canMerChoice", false)) {
            this.findViewById(R.id.luodi_desc).setVisibility(View.GONE);
            bt_confirm2.setVisibility(View.GONE);
            bt_confirm2.setText("跳过，直接收款");
            View bt_confirm1 = this.findViewById(R.id.bt_confirm1);
            bt_confirm1.setVisibility(View.VISIBLE);
            bt_confirm1.setOnClickListener(this);
        } else {
            bt_confirm2.setText("开始收款");
        }
    }

    /**
     * Result map from ActivityChoiceArea; only its "mer" entry is read.
     */
    private HashMap<String, Area> area;

    ChannelBean.Channel channel;

    BindCard bindCard;

    /**
     * 下单
     */
    private void placeAnOrder(final BindCard bindCard, final String acqMerchantNo) {
        // Form POST. The response is JSON keyed by numeric field names as strings.
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, "https://proxy.example:6442/posp-proxy/request.app?", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (s == null) {
                    ViewUtils.makeToast(context, "数据异常", 1000);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Field "39" is the status code: "00" continues, any other value is shown to
                    // the user as is, and a missing field gives a generic failure toast.
                    if (jsonObject.has("39")) {
                        String statusCode = (String) jsonObject.get("39");
                        if ("00".equals(statusCode)) {
                            String url = (String) jsonObject.get("30");

                            // A field "30" value of "00" means there is no web step, so the screen
                            // closes with RESULT_OK; any other value is opened as a URL in
                            // nocardwebActivity.
                            if (url.equals("00")) {
                                ViewUtils.makeToast(context, "下单成功请稍等，交易是否成功以您信用卡的扣款为准", 1500);
                                setResult(RESULT_OK);
                                finish();
                                return;
                            }

                            Intent i = new Intent();
                            i.putExtra("url", url);
                            i.setClass(context, nocardwebActivity.class);
                            context.startActivity(i);

                            ViewUtils.makeToast(context, "下单成功请稍等", 1500);
                            ViewUtils.overridePendingTransitionCome(context);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ViewUtils.makeToast(context, statusCode, 1000);
                        }
                    } else {
                        ViewUtils.makeToast(context, "刷卡失败：暂时无法交易，稍候再试", 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("aa", e.toString());
                    ViewUtils.makeToast(context, "数据解析异常", 1000);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ViewUtils.makeToast(context, "数据解析异常", 1000);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                String customerNum = StorageCustomerInfoUtil.getInfo("customerNum", context);

                // Converts the amount to hundredths as a whole number: "12.345" moves to 1234.5,
                // rounds HALF_UP to 1235 and is sent as "1235".
                String tmis_amout = new BigDecimal(money).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();

                Map<String, String> param = new HashMap<>();
                param.put("0", "0700");
                param.put("3", "190959");
                param.put("5", tmis_amout);
                // Field 40 is sent only when a merchant number exists, either from the channel or
                // from onActivityResult.
                if (!TextUtils.isEmpty(acqMerchantNo)) {
                    param.put("40", acqMerchantNo);
                }
                param.put("41", bindCard.getBANK_ACCOUNT());//结算卡号
                param.put("42", customerNum);//商户号
                param.put("43", channel.getAcqcode());//通道号
                param.put("44", channel.getRate());//通道费率

                param.put("45", bindCard.getCvn());//cvn
                // Slashes are stripped from the expiry, so "ab/cd" is sent as "abcd".
                param.put("46", bindCard.getExpdate().replace("/", ""));
                param.put("59", Constant.VERSION);
                // The MAC is computed over every entry already in param, so it must be added last;
                // anything put afterwards would not be covered.
                param.put("64", Constant.getMacDatabyString(param));
                return param;
            }
        };
        // 30-second timeout with zero retries, so a timed-out order POST is not sent a second
        // time.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        newRequestQueue.add(mStringRequest);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm2:

                // These three acquirer codes need the card status check before ordering.
                if (channel.getAcqcode().equals("8058") || channel.getAcqcode().equals("8062") || channel.getAcqcode().equals("8068")) {
                    requestluodi();
                } else {
                    placeAnOrder(bindCard, channel.getAcqMerchantNo());
                }

                break;
            case R.id.bt_confirm1:
                // Request code 1 is the one onActivityResult matches.
                startActivityForResult(new Intent(context, ActivityChoiceArea.class).putExtra("bindid", bindCard.getID()), 1);
                break;
        }
    }


    // 查询卡的开通状态：已开通则验证后下单，否则跳转补充资料
    void requestluodi() {
        String customerNum = StorageCustomerInfoUtil.getInfo("customerNum", context);
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        map.put(0, "0700");
        map.put(3, "390021");
        map.put(42, customerNum);
        map.put(45, bindCard.getBANK_ACCOUNT());//卡号
        // The MAC covers fields 0, 3, 42 and 45 and is added last, before the map is turned into
        // the request URL.
        map.put(64, Constant.getMacData(map));
        String url = Constant.getUrl(map);
        new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {
            @Override
            public void isLoadedContent(String content) {
                LogUtil.d(MakeDesignActivity.class.getSimpleName(), "390021  : " + content);

                if (TextUtils.isEmpty(content)) {
                    ViewUtils.makeToast(context, "数据异常", 1000);
                    return;
                }
                try {
                    JSONObject root = new JSONObject(content);
                    // Field "36" holds a JSON array encoded as a string. If it is missing,
                    // getString throws, and the catch below shows a parse-error toast.
                    String a36 = root.getString("36");
                    JSONArray array = new JSONArray(a36);
                    // The loop does not stop at a match, so each item of type "03" triggers its
                    // own action.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        String type = item.getString("type");
                        if (TextUtils.equals(type, "03")) {
                            String status = item.getString("status");
                            if (TextUtils.equals(status, "开通")) {
                                String phone = StorageCustomerInfo02Util.getInfo("phone", context);
                                // The order is placed only from the popup's Ok callback, after the
                                // check bound to the stored phone and the card's ID.
                                new CodePop(context, phone, bindCard.getID(), R.layout.activity_channel_desc).setCallBackListener(new CodePop.OnClickCallBackListener() {
                                    @Override
                                    public void Ok() {
                                        placeAnOrder(bindCard, channel.getAcqMerchantNo());
                                    }
                                });
                            } else {
                                // Any other status sends the user to LookDataActivity to fill in
                                // the card details.
                                onInputFinish_(bindCard);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ViewUtils.makeToast(context, "数据解析异常", 1000);
                }
            }

            @Override
            public void isLoadingContent() {
            }
        }).execute(url);
    }

    /**
     * Copies the card's fields into extras for LookDataActivity; the repayment day is turned into
     * a string by concatenation.
     */
    public void onInputFinish_(BindCard member) {
        Intent intent = new Intent();
        intent.setClass(context, LookDataActivity.class);
        intent.putExtra("bankAccount", member.getBANK_ACCOUNT());
        intent.putExtra("limit", member.getLIMIT_MONEY());
        intent.putExtra("billDay", member.getBILL_DAY());
        intent.putExtra("payDay", "" + member.getREPAYMENT_DAY());
        intent.putExtra("bankCode", member.getBANK_NAME());
        intent.putExtra("expiryDay", member.getExpdate());
        intent.putExtra("cvn", member.getCvn());
        intent.putExtra("bindId", member.getID());
        intent.putExtra("phone", member.getBANK_PHONE());
        intent.putExtra("idCard", member.getID_CARD_NUMBER());
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Assumes data is non-null whenever resultCode is RESULT_OK.
            area = (HashMap<String, Area>) data.getSerializableExtra("data");
            if (area.get("mer") != null) {
                // 8058 and 8062 take the selected Area's id as the merchant number, while 8068
                // takes its division name.
                if (channel.getAcqcode().equals("8058") || channel.getAcqcode().equals("8062")) {
                    channel.setAcqMerchantNo(area.get("mer").getId());
                } else if (channel.getAcqcode().equals("8068")) {
                    channel.setAcqMerchantNo(area.get("mer").getDivisionName());
                }
                // Only these codes go on to the status check; for any other code the result is
                // ignored.
                if (channel.getAcqcode().equals("8058") || channel.getAcqcode().equals("8062") || channel.getAcqcode().equals("8068")) {
                    requestluodi();
                }
            }
        }
    }
}
