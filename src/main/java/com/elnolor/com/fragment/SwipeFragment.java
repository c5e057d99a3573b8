/*
 * Runs a collection screen where a numeric keypad builds an amount, a tip shows the fee and the
 * net amount, and two paths start a payment. Keypad presses edit the calculator_num buffer, which
 * is formatted into money_text. setData then recomputes the tip from that text and from tradeRate,
 * which apiUserInfo fetches on each onResume. The confirm button checks stored merchant data and
 * then routes by paytype to another screen. Tapping the carousel item sends the amount in toPay
 * and hands the returned order to the wallet client, whose callback starts apiQuery to poll the
 * order status until it settles or the poll count runs out.
 */
package com.elnolor.com.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenretix.sdk.wepay.interfaces.WalletPay;
import com.fenretix.sdk.wepay.net.bean.AuthType;
import com.fenretix.sdk.wepay.net.bean.AuthTypeName;
import com.elnolor.com.activity.BankCardListActivity;
import com.elnolor.com.activity.MainActivity;
import com.elnolor.com.activity.PayActivity;
import com.elnolor.com.model.PayBean;
import com.elnolor.com.model.PayTypeModel;
import com.elnolor.com.model.UserBean;
import com.elnolor.com.model.UserResultBean;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.DeviceUtils;
import com.elnolor.com.utils.FullScreenUtils;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ToastUtil;
import com.elnolor.com.utils.UserUtil;
import com.elnolor.com.utils.Utils;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;
import com.elnolor.com.view.viewpager_layoutmanager.CenterSnapHelper;
import com.elnolor.com.view.viewpager_layoutmanager.ScaleLayoutManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SwipeFragment extends Fragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Captured in onCreate from getActivity(), so it is null before onCreate runs; every toast and
     * intent in this class uses it.
     */
    Activity context;
    TextView money_text;
    private LinearLayout bankLlt;
    RecyclerView recyclerView;

    private StringBuffer content = null;
    /**
     * The raw keypad input, such as "12.5". It is recreated empty by initMoneyShow on every
     * onResume, so the typed amount restarts each time the fragment comes back.
     */
    private StringBuffer calculator_num = null;
    private String tradeType = "";
    /**
     * Starts as "wk", so the confirm button takes the bank-card branch unless this field is
     * changed elsewhere.
     */
    private String paytype = "wk";
    private ButtonAdapter adapter;
    private Dialog dialog;
    /**
     * tradeRate is a percentage string from the user-info response; setData hides the tip while it
     * is empty. moneyVal is the amount that the buttons in showDialog read.
     */
    private String tradeRate, moneyVal;
    private String zhifutype, ztype, wtype, stype, ktype;//通道相关
    private String feeRate;

    ImageView zhifu_image, bankIv;
    TextView banktv, tips_tv;
    TextView bankAccount;

    private String TAG = "SwipeFragment";

    ScaleLayoutManager scaleLayoutManager;

    /**
     * Mirrors the carousel's snapped position, updated when scrolling comes to rest.
     */
    int itemPosition = 0;
    /**
     * Order id from the pay response. apiQuery does nothing while this is empty, so polling can
     * only start after toPay has succeeded once.
     */
    private String requestId;
    Handler handler = new Handler();
    public Dialog loadingDialog;
    /**
     * MAX and times bound the polling. times is reset to 0 before each chain and counts processed
     * responses. Traced: responses one to five raise times from 0 to 5, and the sixth meets times
     * == MAX and ends with "请求超时".
     */
    private final int MAX = 5;
    private int times = 0;
    private String topFeeRate;
    /**
     * A single shared wallet client; its callback is installed once in initData and is reused by
     * every payment started in toPay.
     */
    WalletPay walletPay = WalletPay.Companion.getInstance();

    public SwipeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field so that later callbacks need no fresh getActivity() call.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's own root layout parameters are not applied
        // against the container.
        View view = inflater.inflate(R.layout.activity_pay_money, null);
        zhifutype = StorageCustomerInfo02Util.getInfo("zhifutype", context);
        if (!TextUtils.isEmpty(zhifutype)) {
            // The stored channel string is read as four 2-character codes, kept in wtype, ztype,
            // stype and ktype in that order. It must be at least 8 characters long. When it is
            // empty these fields stay null and every channel is open. A code equal to "w2", "z2",
            // "s2" or "k2" makes the matching channel answer "暂未开放".
            wtype = zhifutype.substring(0, 2);
            ztype = zhifutype.substring(2, 4);
            stype = zhifutype.substring(4, 6);
            ktype = zhifutype.substring(6, 8);
        }
        // initData must run after the channel codes are read. It only wires views, but every later
        // click relies on wtype to ktype already being set.
        initData(view);
        return view;
    }


    /**
     * Finds the views, sets up the one-item carousel and the keypad listeners, and installs the
     * wallet callback. It runs once for each created view.
     */
    void initData(View view) {
        view.findViewById(R.id.view1).setVisibility(View.VISIBLE);
        tips_tv = view.findViewById(R.id.tips_tv);
        // Sizes the spacer view to the status bar height, so that the title does not sit under the
        // status bar.
        view.findViewById(R.id.view1).getLayoutParams().height = FullScreenUtils.getStatusBarHeight(getActivity());
        ((TextView) view.findViewById(R.id.tv_title_des)).setText("收款");
        view.findViewById(R.id.ll_back).setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.recyclerView);
        money_text = view.findViewById(R.id.money);
         bankLlt = view.findViewById(R.id.bank_llt);
         banktv =view. findViewById(R.id.bank_tv);
       bankAccount = view.findViewById(R.id.bankAccount);
        zhifu_image =view.findViewById(R.id.zhifu_image);
        bankIv =view. findViewById(R.id.bank_iv);
        // The carousel holds a single payment-type item with id 1. Its image is the tap target
        // that leads to onItemChildClick.
        List<PayTypeModel> list = new ArrayList<>();
        PayTypeModel weichatPay = new PayTypeModel();
        weichatPay.setId(1);
        weichatPay.setPic(R.drawable.quick_pay_select);
        list.add(weichatPay);
       loadingDialog = ViewUtils.createLoadingDialog(getActivity(), getString(R.string.loading_wait), false);

        scaleLayoutManager = new ScaleLayoutManager.Builder(context, DeviceUtils.Dp2px(context, 20f)
        ).setMinScale(1f).setMaxVisibleItemCount(3).build();
        scaleLayoutManager.setInfinite(false);
        recyclerView.setLayoutManager(scaleLayoutManager);
        recyclerView.setAdapter(adapter = new ButtonAdapter());
        adapter.setNewData(list);
        adapter.setOnItemChildClickListener(this);
        // The snap helper stops the carousel with an item centred, so getCurrentPosition below
        // reads the centred item.
        new CenterSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The position is read only when scrolling stops. Reading it mid-fling would mark
                // an item that is just passing through.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.setCheckedPosi(scaleLayoutManager.getCurrentPosition());
                    itemPosition = scaleLayoutManager.getCurrentPosition();
                }
            }
        });
        // Every keypad key and the confirm button share the one onClick below, which tells them
        // apart by view id.
        view.findViewById(R.id.calculator_one_menu).setOnClickListener(this);
        view.findViewById(R.id.calculator_two_menu).setOnClickListener(this);
        view.findViewById(R.id.calculator_three_menu).setOnClickListener(this);
        view.findViewById(R.id.calculator_four_menu).setOnClickListener(this);
        view.findViewById(R.id.calculator_five_menu).setOnClickListener(this);
        view.findViewById(R.id.calculator_six_menu).setOnClickListener(this);
        view.findViewById(R.id.calculator_seven_menu).setOnClickListener(this);
        view.findViewById(R.id.calculator_eight_menu).setOnClickListener(this);
        view.findViewById(R.id.calculator_nine_menu).setOnClickListener(this);
        view.findViewById(R.id.calculator_point_menu).setOnClickListener(this);
        view.findViewById(R.id.calculator_twozero_menu).setOnClickListener(this);
        view.findViewById(R.id.calculator_zero_menu).setOnClickListener(this);
        view.findViewById(R.id.confirmswipe).setOnClickListener(this);
        walletPay.setWalletPayCallback(new WalletPay.WalletPayCallback() {
            @Override
            public void callback(String s, String s1, String s2) {
                LogUtil.e(TAG, "s->" + s + "s1->" + s1 + "s2->" + s2);
                // All wallet dialogs are closed first, whatever the outcome, so no branch below
                // leaves one on screen.
                walletPay.dismissAllDialog();
                if (StringUtil.isNotEmpty(s2)) {
                    if (!s2.trim().equals("用户取消")) {
                        ToastUtil.ToastMessage(s2);
                        LogUtil.e(TAG, s2);
                    }
                } else {
                    if ("APP_PAY".equals(s)) {
                        times = 0;
                        apiQuery();
                    }

                }
            }
        });
    }


    /**
     * Asks the server for the order's status and maps INIT, SUCCESS, FAILED and CANCEL to 0 to 3.
     * INIT schedules the same call again after 3000 ms, while every other outcome closes the
     * loading dialog. A network failure closes it without any message.
     */
    private void apiQuery() {
        if (!StringUtil.isNotEmpty(requestId)) {
            return;
        }
        // The dialog is shown only if it is not already up, because repeated polls reuse the one
        // dialog.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        HttpManager.getInstance().sendPostRequest(getActivity(), "app/pays/orderQuery/" + requestId, null,
                new HttpManager.WebCallBack() {
                    @Override
                    public void onWebSuccess(String result, String message) {
                        // The count is checked before the body is read, so the sixth response is
                        // reported as a timeout whatever its status.
                        if (times < MAX) {
                            times++;
                        } else {
                            loadingDialog.dismiss();
                            ToastUtil.ToastMessage("请求超时");
                            return;
                        }
                        String status = "";
                        // A body that fails to parse leaves status as "", which maps to -1 and
                        // falls to the default branch: the dialog closes and nothing is shown.
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            status = jsonObject.optString("status");
                        } catch (Exception e) {
                        }
                        int currentStatu = -1;
                        switch (status) {
                            case "INIT"://初始化
                                currentStatu = 0;
                                break;
                            case "SUCCESS"://成功
                                currentStatu = 1;
                                break;
                            case "FAILED":
                                currentStatu = 2;
                                break;
                            case "CANCEL":
                                currentStatu = 3;
                                break;
                        }
                        switch (currentStatu) {
                            case 0:
                                // Each poll is posted on the field handler with a 3000 ms delay.
                                // With INIT every time, the timeout toast comes after five
                                // 3-second waits.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        apiQuery();
                                    }
                                }, 3000);
                                break;
                            case 1:
                                loadingDialog.dismiss();
                                ToastUtil.ToastMessage("交易成功");
                                break;
                            case 2:
                                loadingDialog.dismiss();
                                // For FAILED, the toast shows the server's message string, not a
                                // fixed text.
                                ToastUtil.ToastMessage(message);
                                break;
                            case 3:
                                loadingDialog.dismiss();
                                ToastUtil.ToastMessage("用户取消");
                                break;
                            default:
                                loadingDialog.dismiss();
                                break;
                        }
                    }

                    @Override
                    public void onWebFailed(String message) {
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                ViewUtils.overridePendingTransitionBack(context);
                break;
            case R.id.confirmswipe:
                // The checks run in a fixed order: stored merchant data, review status "10B", the
                // double-tap guard, a non-zero amount, the pay type, and then the "isAuth" flag.
                // Only a tap that passes all of them reaches the channel branches.
                if (!checkCustomerInfoComplete()) {
                    ViewUtils.makeToast(context, "请先进入商户信息进行实名认证", 1000);
                    return;
                }
                if (!StorageCustomerInfo02Util.getInfo("freezeStatus", context).equals("10B")) {
                    ViewUtils.makeToast(context, "实名认证审核未通过", 1000);
                    return;
                }
                // The double-tap guard comes after the two review checks, so their toasts appear
                // on every tap.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // The commas are stripped because the display may group thousands; for example
                // "1,234.00" becomes "1234.00" before the checks and before it is passed on.
                String money = money_text.getText().toString().replace(",", "");
                if (StringUtil.isEmpty(money) || "0.00".equals(money)) {
                    ViewUtils.makeToast(context, getString(R.string.money_is_null), 1500);
                    return;
                }
                if (TextUtils.isEmpty(paytype)) {
                    ViewUtils.makeToast(context, "请选择支付方式", 1000);
                    return;
                }
                if (StorageCustomerInfo02Util.getInfo("isAuth", context).equals("0")) {
                    ViewUtils.makeToast(context, "暂无信用卡，请先去信用卡认证添加信用卡", 1000);
                    return;
                }
                // Each channel is first checked against its stored code from onCreateView. If the
                // code marks the channel as closed, the branch returns before any screen starts.
                if (paytype.equals("shuaka")) {
                    if ("s2".equals(stype)) {
                        ViewUtils.makeToast(context, "暂未开放", 500);
                        return;
                    }
                    if (Integer.parseInt(CommonUtils.formatMoneyToFen(CommonUtils.format(money)).toString()) < 10000) {
                        ViewUtils.makeToast(context, getString(R.string.money_is_100), 1500);
                        return;
                    }
                    // This branch stores the amount for showDialog and starts no screen itself.
                    this.moneyVal = money;
                } else if (paytype.equals("hb")) {
                    ViewUtils.makeToast(context, "暂未开放", 500);
                } else if (paytype.equals("weixin")) {
                    if ("w2".equals(wtype)) {
                        ViewUtils.makeToast(context, "暂未开放", 500);
                        return;
                    }
                    String jinMoney = CommonUtils.formatMoneyToFen(CommonUtils.format(money)).toString();
                    Intent intent = new Intent();
                    intent.setClass(context, PayActivity.class);
                    intent.putExtra("money", jinMoney);
                    intent.putExtra("isUp", "no");
                    intent.putExtra("payType", "w");
                    startActivity(intent);
                } else if (paytype.equals("zhifubao")) {
                    if ("z2".equals(ztype)) {
                        ViewUtils.makeToast(context, "暂未开放", 500);
                        return;
                    }
                    String jinMoney = CommonUtils.formatMoneyToFen(CommonUtils.format(money)).toString();
                    Intent intent = new Intent();
                    intent.setClass(context, PayActivity.class);
                    intent.putExtra("money", jinMoney);
                    intent.putExtra("isUp", "no");
                    intent.putExtra("payType", "z");
                    startActivity(intent);
                } else if (paytype.equals("wk")) {
                    if ("k2".equals(ktype)) {
                        ViewUtils.makeToast(context, "暂未开放", 500);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("money", money);
                    intent.setClass(context, BankCardListActivity.class);
                    intent.putExtra("is2Pay", true);
                    startActivity(intent);
                } else {
                    ViewUtils.makeToast(context, "请选择支付方式", 1000);
                    return;
                }
                // The transition runs for every branch that did not return early.
                ViewUtils.overridePendingTransitionCome(context);
                break;
            case R.id.calculator_one_menu:
                // Each digit key first asks limitNumberLength. Past the limit the press is ignored
                // and the display is unchanged.
                if (limitNumberLength(calculator_num.length())) {
                    return;
                }
                calculator_num.append("1");
                // The display always shows the formatted buffer, never the raw buffer, which keeps
                // the digits actually typed.
                money = CommonUtils.format(calculator_num.toString());
                money_text.setText(money);
                break;
            case R.id.calculator_two_menu:
                if (limitNumberLength(calculator_num.length())) {
                    return;
                }
                calculator_num.append("2");
                money = CommonUtils.format(calculator_num.toString());
                money_text.setText(money);
                break;
            case R.id.calculator_three_menu:
                if (limitNumberLength(calculator_num.length())) {
                    return;
                }
                calculator_num.append("3");
                money = CommonUtils.format(calculator_num.toString());
                money_text.setText(money);
                break;
            case R.id.calculator_four_menu:
                if (limitNumberLength(calculator_num.length())) {
                    return;
                }
                calculator_num.append("4");
                money = CommonUtils.format(calculator_num.toString());
                money_text.setText(money);
                break;
            case R.id.calculator_five_menu:
                if (limitNumberLength(calculator_num.length())) {
                    return;
                }
                calculator_num.append("5");
                money = CommonUtils.format(calculator_num.toString());
                money_text.setText(money);
                break;
            case R.id.calculator_six_menu:
                if (limitNumberLength(calculator_num.length())) {
                    return;
                }
                calculator_num.append("6");
                money = CommonUtils.format(calculator_num.toString());
                money_text.setText(money);
                break;
            case R.id.calculator_seven_menu:
                if (limitNumberLength(calculator_num.length())) {
                    return;
                }
                calculator_num.append("7");
                money = CommonUtils.format(calculator_num.toString());
                money_text.setText(money);
                break;
            case R.id.calculator_eight_menu:
                if (limitNumberLength(calculator_num.length())) {
                    return;
                }
                calculator_num.append("8");
                money = CommonUtils.format(calculator_num.toString());
                money_text.setText(money);
                break;
            case R.id.calculator_nine_menu:
                if (limitNumberLength(calculator_num.length())) {
                    return;
                }
                calculator_num.append("9");
                money = CommonUtils.format(calculator_num.toString());
                money_text.setText(money);
                break;
            case R.id.calculator_point_menu:
                // A point is accepted only after at least one digit and only once, so "12" becomes
                // "12.", while a leading "." or a second "." is ignored.
                if (calculator_num.length() > 0) {
                    if (!calculator_num.toString().contains(".")) {
                        calculator_num.append(".");
                        money = CommonUtils.format(calculator_num.toString());
                        money_text.setText(money);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                break;
            // This key deletes the last character. If that character is '.', the digit before it
            // goes too: "12." becomes "1", and "12.5" becomes "12.". An empty buffer ignores the
            // press.
            case R.id.calculator_twozero_menu:
                if (calculator_num.length() < 1) {
                    return;
                }
                if (calculator_num.charAt(calculator_num.length() - 1) == '.') {
                    calculator_num.deleteCharAt(calculator_num.length() - 1);
                    calculator_num.deleteCharAt(calculator_num.length() - 1);
                } else {
                    calculator_num.deleteCharAt(calculator_num.length() - 1);
                }
                // format00 is used here, unlike the other keys, to redisplay the shortened buffer.
                money = CommonUtils.format00(calculator_num.toString());
                money_text.setText(money);
                break;
            case R.id.calculator_zero_menu:
                if (limitNumberLength(calculator_num.length())) {
                    return;
                }
                // The zero is appended first, and two results are then rewritten. "0" plus 0 gives
                // "00", which is reset to "0", and "0.0" plus 0 gives "0.00", which is reset to
                // "0.0". Both return before the display is updated.
                calculator_num.append("0");
                if (calculator_num.toString().equals("0.00")) {
                    calculator_num = new StringBuffer();
                    calculator_num.append("0.0");
                    return;
                }
                if (calculator_num.toString().equals("00")) {
                    calculator_num = new StringBuffer();
                    calculator_num.append("0");
                    return;
                }
                money = CommonUtils.format(calculator_num.toString());
                money_text.setText(money);
                break;
        }
        setData();
    }

    /**
     * Sends the amount to the pay endpoint. On success it starts the wallet app flow with the
     * returned merchant id, wallet id and token, and keeps the request id for apiQuery. On failure
     * it toasts the server message.
     */
    private void toPay(String amount) {
        final long startTime = System.currentTimeMillis();
        loadingDialog.show();
        Map<String, Object> param = new HashMap<>();
        param.put("amount", amount);
        HttpManager.getInstance().sendPostRequest(getActivity(), "app/pays/pay", param, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String result, String message) {
                loadingDialog.dismiss();
                PayBean payBean = JsonUtil.parseJsonToBean(result, PayBean.class);
                try {
                    walletPay.init(getActivity());
                    LogUtil.e(AuthTypeName.valueOf(AuthType.APP_PAY.name()).code + "的业务预下单的总时间:" + (System.currentTimeMillis() - startTime));
                    walletPay.evoke(payBean.getMerchantId(), payBean.getWalletId(), payBean.getToken(), AuthType.APP_PAY.name());
                    // requestId is stored after evoke. When the wallet callback later calls
                    // apiQuery, the guard there sees this id.
                    requestId = payBean.getRequestId();
                } catch (ExceptionInInitializerError e) {
                    Log.e("exception->", e.getMessage(), e);
                }
            }

            @Override
            public void onWebFailed(String message) {
                loadingDialog.dismiss();
                ToastUtil.ToastMessage(message);
            }
        });
    }

    /**
     * The caller passes the current buffer length. Without a '.' the buffer may reach 6
     * characters, so "123456" blocks further digits. With a '.' it may reach 9, so "123456.78" is
     * full.
     */
    private boolean limitNumberLength(int length) {
        String sbuf = new String(calculator_num);
        if (sbuf.contains(".")) {
            return length >= 9;
        } else {
            return length >= 6;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initMoneyShow();
        apiUserInfo();
    }

    /**
     * Recreates the buffer and shows the default amount text. The keypad handlers rely on this
     * having run, because calculator_num is null until then.
     */
    public void initMoneyShow() {
        calculator_num = new StringBuffer();
        money_text.setText(R.string.defaultnum);
        setData();
    }

    /**
     * True only if all four stored values (the bank account and three image entries) are
     * non-empty; one missing value fails the check.
     */
    private boolean checkCustomerInfoComplete() {
        String bankNO = StorageCustomerInfo02Util.getInfo("bankAccount", context);
        String arg10M = StorageCustomerInfo02Util.getInfo("infoImageUrl_10M", context);
        String arg10E = StorageCustomerInfo02Util.getInfo("infoImageUrl_10E", context);
        String arg10F = StorageCustomerInfo02Util.getInfo("infoImageUrl_10F", context);
        if (TextUtils.isEmpty(bankNO) || TextUtils.isEmpty(arg10M) || TextUtils.isEmpty(arg10E) || TextUtils.isEmpty(arg10F)) {
            return false;
        } else {
            return true;
        }


    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A user who is not logged in is sent to MainActivity before anything else is checked.
        if (!UserUtil.isLogin()) {
            startActivity(new Intent(getActivity(), MainActivity.class));
            return;
        }
        PayTypeModel payTypeModel = (PayTypeModel) adapter.getItem(position);
        // When the authorisation check passes, the same amount rules as the confirm button apply,
        // and then toPay runs with the comma-stripped string.
        if (Utils.judgeIfIsAuthorizing(getActivity())) {
            String money = money_text.getText().toString().replace(",", "");
            if (StringUtil.isEmpty(money) || "0.00".equals(money)) {
                ViewUtils.makeToast(context, getString(R.string.money_is_null), 1500);
                return;
            }
            toPay(money);
        } else {
            ViewUtils.makeToast(context, "实名认证审核未通过", 1000);
        }

    }

    /**
     * Builds a bottom dialog with two buttons and a cancel action. Each button closes the dialog
     * before checking its channel code, so the dialog is gone even when "暂未开放" is shown.
     */
    private void showDialog() {
        dialog = new Dialog(getActivity(), R.style.DialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_type_saoma, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(inflate);
        //初始化控件
        TextView wxTV = (TextView) dialog.findViewById(R.id.wx_tv);
        TextView zfbTV = dialog.findViewById(R.id.zfb_tv);
        TextView cancelTV = (TextView) dialog.findViewById(R.id.cancel);
        wxTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if ("w2".equals(wtype)) {
                    ViewUtils.makeToast(context, "暂未开放", 500);
                    return;
                }
                // This reads moneyVal, so it depends on the shuaka branch of onClick having stored
                // an amount first.
                String jinMoney = CommonUtils.formatMoneyToFen(CommonUtils.format(moneyVal)).toString();
                Intent intent = new Intent();
                intent.setClass(context, PayActivity.class);
                intent.putExtra("money", jinMoney);
                intent.putExtra("isUp", "no");
                intent.putExtra("payType", "w");
                startActivity(intent);
            }
        });
        zfbTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if ("z2".equals(ztype)) {
                    ViewUtils.makeToast(context, "暂未开放", 500);
                    return;
                }
                String jinMoney = CommonUtils.formatMoneyToFen(CommonUtils.format(moneyVal)).toString();
                Intent intent = new Intent();
                intent.setClass(context, PayActivity.class);
                intent.putExtra("money", jinMoney);
                intent.putExtra("isUp", "no");
                intent.putExtra("payType", "z");
                startActivity(intent);
            }
        });
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Anchored to the bottom and stretched to full width; FILL_PARENT is the older name for
        // MATCH_PARENT.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Fetches the user profile and merges it into the cached user record, updating both the
     * user-info and user fields. It then stores the trade rate and redraws the tip. A failed
     * request changes nothing, so the last known rate stays in use.
     */
    private void apiUserInfo() {
        HttpManager.getInstance().sendPostRequest(getActivity(),
                "app/user/userInfo", null, new HttpManager.WebCallBack() {
                    @Override
                    public void onWebSuccess(String result, String message) {
                        UserResultBean userResultBean = JsonUtil.parseJsonToBean(result, UserResultBean.class);
                        UserBean userBean = userResultBean.getUserInfo();
                        UserResultBean userinfo = UserUtil.getUserinfo();
                        userinfo.setUserInfo(userBean);
                        userinfo.setUser(userBean);
                        UserUtil.setUserinfo(userinfo);
                        tradeRate = userResultBean.getTradeRate();
                        LogUtil.e("tradeRate->", userBean.toString());
                        setData();
                    }

                    @Override
                    public void onWebFailed(String message) {
                    }
                });
    }

    /**
     * Shows the rate and the net amount. The tip is hidden while no rate is known; otherwise the
     * fee is rate × amount / 100, rounded up to 2 places, and the net is amount − fee, rounded
     * down.
     */
    private void setData() {
        if (StringUtil.isNotEmpty(tradeRate)) {
            tips_tv.setVisibility(View.VISIBLE);
        } else {
            tips_tv.setVisibility(View.GONE);
            return;
        }
        BigDecimal moneyBigDecimal;
        String money = money_text.getText().toString().replace(",", "");

        String moneyResult = "0.00";
        // A zero or empty amount skips the arithmetic and shows a net of "0.00".
        if (!StringUtil.isEmpty(money) && !"0.00".equals(money)) {
            moneyBigDecimal = new BigDecimal(money);
            BigDecimal rateDB = new BigDecimal(tradeRate);
            BigDecimal one_hundred = new BigDecimal(100);
            // fee is rounded up, the amount received is rounded down
            BigDecimal newRate = rateDB.multiply(moneyBigDecimal).divide(one_hundred).setScale(2, BigDecimal.ROUND_UP);
            LogUtil.e("newRate->", newRate + "moneyVal->" + moneyBigDecimal);
            moneyResult = "" + moneyBigDecimal.subtract(newRate).setScale(2, BigDecimal.ROUND_DOWN);
            LogUtil.e("newRate->", newRate + "moneyVal->" + moneyResult);
        }
        // Both the rate and the net amount are wrapped in a red font tag, which Html.fromHtml
        // renders as coloured spans.
        String feeAndMoneyStr = "费率为<font color=\"#DA2844\">" + tradeRate + "%</font>,实际到账金额为<font color=\"#DA2844\">" + moneyResult + "元</font>";
        tips_tv.setText(Html.fromHtml(feeAndMoneyStr));
    }

    /**
     * Inner adapter for the carousel; being inner, it can reach the fragment's getResources().
     */
    class ButtonAdapter extends BaseQuickAdapter<PayTypeModel, BaseViewHolder> {

        /**
         * Set from the snapped position by the scroll listener.
         */
        private int checkedPosi = 0;

        public ButtonAdapter() {
            super(R.layout.page_pay);
        }

        public void setCheckedPosi(int checkedPosi) {
            this.checkedPosi = checkedPosi;
            // Redraws every item, not just the two whose state changed.
            notifyDataSetChanged();
        }

        public int getCheckedPosi() {
            return checkedPosi;
        }

        @Override
        protected void convert(BaseViewHolder helper, PayTypeModel item) {
            helper.setImageDrawable(R.id.pay_iv, getResources().getDrawable(item.getPic()));
            // Registering the image as a child-click view is what routes its taps to
            // onItemChildClick.
            helper.addOnClickListener(R.id.pay_iv);
        }

    }

}
