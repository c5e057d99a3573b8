/*
 * Shows the user's bound credit cards in a pull-to-refresh list and drives each card's actions:
 * paying a given amount, opening repayment plans, unbinding, and unlocking the plan feature with
 * an activation code or an online payment. onCreate reads the launch extras, builds the adapter
 * and calls autoRefresh, whose listener runs apiRequestData to load the list. Later actions end by
 * refreshing the same way, either directly or through onActivityResult. Taps on row children
 * arrive in onItemChildClick, which stores the tapped card in clickBindCard before branching, so
 * requestData and the plan screen act on that card. Two request styles are used: HttpManager POSTs
 * to named paths, and MyAsyncTask calls whose URL is built from a map keyed by field numbers.
 */
package com.elnolor.com.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.antbyte.mmsh.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.elnolor.com.activity.card.AddCreditActivity;
import com.elnolor.com.model.BindCard;
import com.elnolor.com.model.CreditCardBean;
import com.elnolor.com.model.PlanItem;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.Utils;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankCardListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    /**
     * The zfb_iv choice in the online-activation dialog also uses this request code, so a
     * RESULT_OK from that payment screen finishes this activity.
     */
    private static final int REQUEST_PAY_CHOOSE_ACCOUNT = 1;
    final static private String TAG = BankCardListActivity.class.getSimpleName();
    /**
     * Option views of the popup built by showPopupWindow; their clicks reach this activity's
     * onClick.
     */
    private TextView wuyuliu, yuliu, quxiao;
    /**
     * Kept so onClick can dismiss the popup after any of its three options is picked;
     * showPopupWindow replaces it on each call.
     */
    private PopupWindow mPopWindow;
    private boolean panduan;
    /**
     * Holds "1" once the plan feature is activated. It is read from storage in onCreate and set
     * again after a successful activation code, and it picks between the popup and the activation
     * dialog.
     */
    private String isYangka;
    /**
     * Either this flag or isCardManager hides every row's expandable menu once both are passed to
     * the adapter.
     */
    private boolean is2Pay;
    private boolean isCardManager;
    private List<PlanItem> planItemList = new ArrayList<>();
    /**
     * Card of the last tapped row; requestData and the plan screen send it on, so it must be set
     * before they run.
     */
    private CreditCardBean clickBindCard;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * When non-empty, tapping a row asks to pay this amount with that card instead of expanding
     * its menu.
     */
    private String money;
    private String title;

    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    BankCardAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_list);
        isYangka = StorageCustomerInfo02Util.getInfo("isYangka", context);
        is2Pay = getIntent().getBooleanExtra("is2Pay", false);
        isCardManager = getIntent().getBooleanExtra("isCardManager", false);
        money = getIntent().getStringExtra("money");
        title = getIntent().getStringExtra("title");
        LogUtil.e("money->", money + "qqq");
        // Falls back to the "卡包" (card wallet) title when no title extra is given.
        if (TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_title_des)).setText("卡包");
        } else {
            ((TextView) findViewById(R.id.tv_title_des)).setText(title);
        }

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BankCardListActivity.this.finish();
            }
        });
        findViewById(R.id.add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding a card needs the Utils.judgeIfIsAuthorizing check to pass. Request code
                // 1222 makes onActivityResult reload the list whatever the result.
                if (Utils.judgeIfIsAuthorizing(context)) {
                    startActivityForResult(new Intent(context, AddCreditActivity.class),
                            1222);
                } else {
                    ViewUtils.makeToast(BankCardListActivity.this, "请先进行实名认证", 1000);
                }
            }
        });

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Every refresh, whether pulled by the user or started by autoRefresh, reloads the list
        // through apiRequestData.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                apiRequestData();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the launch flags only once, here, so they fix whether menus and delete
        // buttons show for the life of the screen.
        recyclerView.setAdapter(mAdapter = new BankCardAdapter(is2Pay, isCardManager));
        mAdapter.setOnItemChildClickListener(this);

        // Starts the refresh animation and fires the listener above, which performs the first
        // load.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The checks run in order and the first match wins. A resultCode of 1556 from any request,
        // or any result of the add-card request, reloads directly. Request 1000 with RESULT_OK,
        // request 10001 with any result and request 10002 with RESULT_OK refresh through the
        // header. RESULT_OK on request 1 closes the screen. For example, requestCode 1 with
        // resultCode 1556 reloads the list and does not finish.
        if (resultCode == 1556 || requestCode == 1222) {
            apiRequestData();

        } else if (requestCode == 1000 && RESULT_OK == resultCode) {
            smartRefreshLayout.autoRefresh();
        } else if (requestCode == 10001) {
            smartRefreshLayout.autoRefresh();
        } else if (resultCode == RESULT_OK && requestCode == 10002) {
            smartRefreshLayout.autoRefresh();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PAY_CHOOSE_ACCOUNT) {
            this.finish();
        }
    }

    /**
     * Returns true only when the stored freezeStatus equals "10B" and the stored bank account and
     * all four info image URLs are non-empty. In any other state createDiglog shows the real-name
     * prompt instead of the activation dialog.
     */
    private boolean checkCustomerInfoComplete() {
        String freezeStatus = StorageCustomerInfo02Util.getInfo("freezeStatus", context);
        if (!"10B".equals(freezeStatus)) return false;
        String bankAccount = StorageCustomerInfo02Util.getInfo("bankAccount", context);
        String infoImageUrl_10M = StorageCustomerInfo02Util.getInfo("infoImageUrl_10M", context);
        String infoImageUrl_10E = StorageCustomerInfo02Util.getInfo("infoImageUrl_10E", context);
        String infoImageUrl_10F = StorageCustomerInfo02Util.getInfo("infoImageUrl_10F", context);
        String infoImageUrl_10K = StorageCustomerInfo02Util.getInfo("infoImageUrl_10K", context);

        if (TextUtils.isEmpty(bankAccount) || TextUtils.isEmpty(infoImageUrl_10M) || TextUtils.isEmpty(infoImageUrl_10E)
                || TextUtils.isEmpty(infoImageUrl_10F) || StringUtil.isEmpty(infoImageUrl_10K)) {
            return false;
        }
        return true;

    }

    /**
     * Posts without parameters and replaces the whole adapter list with the parsed "data" array.
     * finishRefresh is called on success, on a parse failure and on a network failure, so the
     * header stops spinning on every path.
     */
    private void apiRequestData() {
        HttpManager.getInstance().sendPostRequest(BankCardListActivity.this,
                "app/quickPayCard/getBankCardList",
                null,
                new HttpManager.WebCallBack() {
                    @Override
                    public void onWebSuccess(String result, String sign) {
                        try {
                            JSONObject jObject = new JSONObject(result);
                            // An exception thrown before setNewData lands in the catch, shows a
                            // data-error toast and leaves the current list unchanged.
                            List<CreditCardBean> creditCardBeanList = JsonUtil.parseJsonToList(jObject.optString("data"),
                                    new TypeToken<List<CreditCardBean>>() {
                                    }.getType());
                            smartRefreshLayout.finishRefresh();
                            mAdapter.setNewData(creditCardBeanList);
                        } catch (Exception e) {
                            smartRefreshLayout.finishRefresh();
                            ViewUtils.makeToast(BankCardListActivity.this, "数据异常", 1500);
                        }
                    }

                    @Override
                    public void onWebFailed(String errorMsg) {
                        // A network failure only stops the header; the current list stays and no
                        // message is shown.
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // wuyuliu and yuliu differ only in the flag passed to requestData, which forwards it to
        // ChooseAccountActivity1; quxiao just closes the popup.
        switch (view.getId()) {
            case R.id.wuyuliu:
                mPopWindow.dismiss();
                requestData(true);
                break;
            case R.id.yuliu:
                mPopWindow.dismiss();
                requestData(false);
                break;
            case R.id.quxiao:
                mPopWindow.dismiss();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Storing the row's card in clickBindCard lets later callbacks, such as the popup choices
        // and requestData, act on the card that was tapped.
        CreditCardBean bindCard = (CreditCardBean) adapter.getItem(position);
        clickBindCard = bindCard;
        switch (view.getId()) {
            case R.id.item:
                LogUtil.e("money->", money + "qqq1");
                // In payment mode a row tap confirms "交易 <money> 元" and then calls apiTrade with
                // the card's account number. Otherwise the tap toggles that row's menu: tapping
                // the expanded row sets -1 and collapses all rows, and tapping another row moves
                // the expansion there. notifyDataSetChanged rebinds every row, so the previously
                // expanded menu also closes.
                if (StringUtil.isNotEmpty(money)) {
                    ViewUtils.showChoseDialog02(BankCardListActivity.this, true, "交易" + money + "元", "取消", "确定", new ViewUtils.OnChoseDialogClickCallback() {
                        @Override
                        public void clickOk() {
                            apiTrade(BankCardListActivity.this, bindCard.getAccNo(), BankCardListActivity.this.money);
                        }

                        @Override
                        public void clickCancel() {
                        }
                    });
                } else {
                    if (mAdapter.getExpandIndex() == position) {
                        mAdapter.setExpandIndex(-1);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.setExpandIndex(position);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.ll_makeDesign:
                // A planStatus of 1 shows a tip dialog and returns, so neither the popup nor the
                // activation dialog opens for that card.
                if (bindCard.getPlanStatus() == 1) {
                    Dialog dialog = new Dialog(this, R.style.MyProgressDialog);
                    dialog.setContentView(R.layout.dialog_plan_tip);
                    TextView btn = dialog.findViewById(R.id.btn);
                    dialog.setCanceledOnTouchOutside(true);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });

                    dialog.show();
                    return;
                }
                // Activated users choose between two options in the popup; others go to
                // createDiglog, which first checks the stored customer info.
                if ("1".equals(isYangka)) {
                    showPopupWindow();
                } else createDiglog();
                break;
            case R.id.ll_lookPlan:
                Intent intent9 = new Intent();
                intent9.setClass(BankCardListActivity.this, LookPlanActivity.class);
                intent9.putExtra("creditCardBean", clickBindCard);
                startActivity(intent9);
                break;
            // The menu's unbind entry and the manager-mode delete button share one confirmation
            // dialog. Only its positive button calls apiUnBindCard. Other registered child ids,
            // such as ll_lookData, reach the default branch and do nothing.
            case R.id.ll_cardBind:
            case R.id.btn_del:
                new AlertDialog.Builder(this).setTitle("解绑信用卡")
                        .setMessage("是否解绑信用卡")
                        .setPositiveButton("解绑", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                apiUnBindCard(bindCard);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the card id as a string under "id". On success it toasts, dismisses the loading dialog
     * and calls autoRefresh, so the list reloads from the server. On failure it toasts the
     * server's message and leaves the list alone.
     */
    private void apiUnBindCard(CreditCardBean bindCard) {
        loadingDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("id", "" + bindCard.getId());
        HttpManager.getInstance().sendPostRequest(BankCardListActivity.this,
                "app/quickPayCard/unbindBankCard",
                params,
                new HttpManager.WebCallBack() {
                    @Override
                    public void onWebSuccess(String result, String sign) {

                        ViewUtils.makeToast(BankCardListActivity.this, "解绑成功", 1500);
                        smartRefreshLayout.autoRefresh();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onWebFailed(String errorMsg) {
                        ViewUtils.makeToast(BankCardListActivity.this, errorMsg, 1500);
                        loadingDialog.dismiss();
                    }
                });


    }

    /** Pays money on the card accNo for activity (this screen, or BindCardActivity once it has bound the card). */
    static void apiTrade(final BaseActivity activity, String accNo, String money) {
        // Uses the given activity's loading dialog, and finishes that activity only on success; on
        // failure the activity stays open and shows the error text. cardNo and trxAmt are sent
        // exactly as passed, so the amount goes out as the unparsed string.
        activity.loadingDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("cardNo", accNo);
        params.put("trxAmt", money);
        HttpManager.getInstance().sendPostRequest(activity,
                "app/trading/pay",
                params, new HttpManager.WebCallBack() {
                    @Override
                    public void onWebSuccess(String result, String sign) {


                        activity.loadingDialog.dismiss();
                        ViewUtils.makeToast(activity, "交易成功", 1500);
                        activity.finish();
                    }

                    @Override
                    public void onWebFailed(String errorMsg) {
                        activity.loadingDialog.dismiss();
                        ViewUtils.makeToast(activity, errorMsg, 1500);
                    }
                });

    }


    /**
     * Binds each card row with the last four characters of its account number, a background chosen
     * from the bank name, an optional delete button and a menu that at most one row shows
     * expanded.
     */
    public static class BankCardAdapter extends BaseQuickAdapter<CreditCardBean, BaseViewHolder> {

        /**
         * Position of the row whose menu is open, or -1 for none; the activity sets it and then
         * calls notifyDataSetChanged.
         */
        int expandIndex = -1;
        boolean is2Pay;
        boolean isManager;

        public int getExpandIndex() {
            return expandIndex;
        }

        public void setExpandIndex(int expandIndex) {
            this.expandIndex = expandIndex;
        }

        public BankCardAdapter(boolean is2Pay, boolean isManager) {
            super(R.layout.item_bank_card);
            this.is2Pay = is2Pay;
            this.isManager = isManager;
        }

        @Override
        protected void convert(BaseViewHolder helper, CreditCardBean item) {

            // Only the row itself always forwards clicks. The menu's children are registered only
            // on the expanded row, and btn_del only in manager mode.
            helper.addOnClickListener(R.id.item);
            // indexOf returns the first list element equal to item, so equal cards all get the
            // position of the first one.
            int position = getData().indexOf(item);
            LinearLayout menuLayout = helper.getView(R.id.menu_layout);
            ImageView btnDel = helper.getView(R.id.btn_del);

            // Menus stay hidden when nothing is expanded or in pay or manager mode, so menu taps
            // can only come from the one expanded row in plain list mode.
            if (expandIndex == -1 || is2Pay || isManager) {
                menuLayout.setVisibility(View.GONE);
            } else {
                if (position == expandIndex) {
                    helper.addOnClickListener(R.id.ll_makeDesign);
                    helper.addOnClickListener(R.id.ll_lookPlan);
                    helper.addOnClickListener(R.id.ll_lookData);
                    helper.addOnClickListener(R.id.ll_cardBind);
                    menuLayout.setVisibility(View.VISIBLE);
                } else {
                    menuLayout.setVisibility(View.GONE);
                }
            }
            if (isManager) {
                btnDel.setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.btn_del);
            } else {
                btnDel.setVisibility(View.GONE);
            }
            // The bank name is looked up in MyApplication.getBankCode() to get a tag that
            // Utils.initBankBg uses to style the row background.
            String bankTag = MyApplication.getBankCode().get(item.getBankName());
            Utils.initBankBg(bankTag, (RelativeLayout) helper.getView(R.id.rl_bank_bg));

            String id = item.getAccNo();
            // Keeps the last four characters: "1234567890123456" becomes "3456" and is shown as
            // "**** **** **** 3456". An account number shorter than four characters is shown
            // whole, and null prints as "null".
            if (id != null && id.length() >= 4) {
                id = id.substring(id.length() - 4, id.length());
            }

            helper.setText(R.id.tv_bankNum, "**** **** **** " + id);
        }
    }


    /**
     * Opens LookDataActivity with the BindCard's fields as extras, the repayment day turned into a
     * string. Request code 10001 makes onActivityResult refresh the list whatever the result.
     */
    public void onInputFinish_(String phone, BindCard bean) {

        Intent intent = new Intent();
        intent.setClass(BankCardListActivity.this, LookDataActivity.class);
        intent.putExtra("bankAccount", bean.getBANK_ACCOUNT());
        intent.putExtra("limit", bean.getLIMIT_MONEY());
        intent.putExtra("billDay", bean.getBILL_DAY());
        intent.putExtra("payDay", "" + bean.getREPAYMENT_DAY());
        intent.putExtra("bankCode", bean.getBANK_NAME());
        intent.putExtra("expiryDay", bean.getExpdate());
        intent.putExtra("cvn", bean.getCvn());
        intent.putExtra("bindId", bean.getID());
        intent.putExtra("phone", bean.getBANK_PHONE());
        intent.putExtra("idCard", bean.getID_CARD_NUMBER());
        startActivityForResult(intent, 10001);

    }

    /**
     * Unlocks the plan feature. If checkCustomerInfoComplete fails it only shows the real-name
     * prompt. Otherwise a non-cancelable dialog offers three choices: confirm an activation code,
     * cancel, or activate online.
     */
    void createDiglog() {
        if (!checkCustomerInfoComplete()) {
            ViewUtils.showChoseDialog(context, true, "请先进行实名认证", View.GONE, null);
            return;
        }
        final EditText text = new EditText(context);
        text.setHint("请输入激活码");
        new AlertDialog.Builder(context).setTitle("激活信用卡还款功能").setView(text).setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // A new loading dialog is created on each confirm tap and is shown through
                        // MyAsyncTask's isLoadingContent callback.
                        final Dialog loadingDialog = ViewUtils.createLoadingDialog(
                                context, "验证中。。。。", true);
                        // An empty code only shows a toast and sends nothing.
                        if (TextUtils.isEmpty(text.getText())) {
                            Toast.makeText(context, "请输入激活码", Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            // Request fields are keyed by number; key 8 carries the entered code
                            // and key 42 the stored customer number.
                            HashMap<Integer, String> map = new HashMap<Integer, String>();
                            String customerNum = StorageCustomerInfoUtil.getInfo(
                                    "customerNum", context);
                            map.put(0, "0700");
                            map.put(3, "190211");
                            map.put(8, text.getText().toString());
                            map.put(42, customerNum);
                            map.put(59, Constant.VERSION);
                            // getMacData receives the map holding the entries put so far, so a new
                            // field must be put before this line to be in what it receives.
                            map.put(64, Constant.getMacData(map));
                            String url = Constant.getUrl(map);
                            MyAsyncTask async = new MyAsyncTask(
                                    new MyAsyncTask.LoadResourceCall() {

                                        @Override
                                        public void isLoadingContent() {
                                            loadingDialog.show();
                                        }

                                        @Override
                                        public void isLoadedContent(String result) {
                                            // Both the loading dialog and the activation dialog
                                            // close whatever the reply; an empty reply shows a
                                            // network-error toast.
                                            loadingDialog.dismiss();
                                            dialog.dismiss();
                                            if (TextUtils.isEmpty(result)) {
                                                ViewUtils.makeToast(context,
                                                        "网络异常", 1500);
                                            } else {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(
                                                            result);
                                                    // getString throws JSONException when "39" is
                                                    // missing; that exception is caught and only
                                                    // printed. "01", "02" and "03" show wrong code, code
                                                    // already used and code not belonging to this agent;
                                                    // any other value except "00" shows nothing.
                                                    String errorCode = jsonObject
                                                            .getString("39");
                                                    if (errorCode.equals("01")) {
                                                        ViewUtils.makeToast(
                                                                context,
                                                                "激活码不对",
                                                                1500);
                                                    } else if (errorCode
                                                            .equals("02")) {
                                                        ViewUtils.makeToast(
                                                                context,
                                                                "激活码已被使用过",
                                                                1500);
                                                    } else if (errorCode
                                                            .equals("03")) {
                                                        ViewUtils.makeToast(
                                                                context,
                                                                "不属于你代理的激活码",
                                                                1500);
                                                    } else if (errorCode
                                                            .equals("00")) {
                                                        // Success updates both the field and storage, so the
                                                        // next ll_makeDesign tap, in this or a later
                                                        // session, opens the popup instead of this dialog.
                                                        isYangka = "1";
                                                        ViewUtils.makeToast(
                                                                context,
                                                                "激活成功",
                                                                1500);
                                                        StorageCustomerInfo02Util
                                                                .putInfo(context,
                                                                        "isYangka",
                                                                        "1");
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                            async.execute(url);

                        }

                    }
                }).setNegativeButton("取消", null).
                        setNeutralButton("在线激活", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialogInterface, int which) {
                                LayoutInflater inflater = LayoutInflater.from(context);
                                View view = inflater.inflate(R.layout.wxalilayout, null);
                                new AlertDialog.Builder(context).setTitle("选择支付方式").setView(view).show();

                                // Reads the stored price and multiplies it by 100 before it is
                                // passed as the "money" extra. Because BigDecimal keeps the
                                // operands' scale, "12.5" becomes "1250.0".
                                String jhMoney = StorageCustomerInfo02Util
                                        .getInfo("jhMoney", context);
                                BigDecimal mm = new BigDecimal(jhMoney);
                                final String yuan = mm.multiply(new BigDecimal("100")).toString();
                                String zhifuType = StorageCustomerInfo02Util
                                        .getInfo("zhifutype", context);
                                // The stored zhifutype must be at least 16 characters long, since
                                // characters 10 to 12 become weixin and characters 13 to 15 become
                                // zfb. A value of "sw2" for weixin or "sz2" for zfb stops that
                                // choice with a "暂未开放" toast.
                                final String weixin = zhifuType.substring(10, 13);
                                final String zfb = zhifuType.substring(13, 16);

                                view.findViewById(R.id.zfb_iv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (zfb.equals("sz2")) {
                                            ViewUtils.makeToast(context,
                                                    "暂未开放", 1500);
                                            return;
                                        }
                                        Intent intent = new Intent();
                                        intent.setClass(context, weixinpayActivity.class);
                                        intent.putExtra("money", yuan);
                                        intent.putExtra("paytype", "z");
                                        intent.putExtra("isup", "yes");
                                        intent.putExtra("isjihuo", "2");
                                        // Started for a result under request code 1, so a
                                        // RESULT_OK from weixinpayActivity finishes this screen
                                        // through onActivityResult.
                                        startActivityForResult(intent, 1);
                                    }
                                });
                                view.findViewById(R.id.wx_iv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (weixin.equals("sw2")) {
                                            ViewUtils.makeToast(context,
                                                    "暂未开放", 1500);
                                            return;
                                        }
                                        Intent intent = new Intent();
                                        intent.setClass(context, weixinpayActivity.class);
                                        intent.putExtra("money", yuan);
                                        intent.putExtra("paytype", "w");
                                        intent.putExtra("isup", "yes");
                                        intent.putExtra("isjihuo", "2");
                                        // Started without a result, so unlike the zfb_iv choice
                                        // nothing comes back to onActivityResult from this screen.
                                        startActivity(intent);
                                    }
                                });
                            }
                        }).show();
    }

    /**
     * Builds a focusable, wrap-content popup whose three options send their clicks to this
     * activity's onClick, and shows it centered.
     */
    private void showPopupWindow() {
        // 加载popupWindow的布局文件
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.wuyuliulay, null);
        mPopWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置允许在外点击消失
        mPopWindow.setOutsideTouchable(true);
        // 设置可触摸，否则无法点击
        mPopWindow.setTouchable(true);
        wuyuliu = (TextView) contentView.findViewById(R.id.wuyuliu);
        yuliu = (TextView) contentView.findViewById(R.id.yuliu);
        quxiao = (TextView) contentView.findViewById(R.id.quxiao);
        wuyuliu.setOnClickListener(this);
        yuliu.setOnClickListener(this);
        quxiao.setOnClickListener(this);
        mPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("mengdd", "onTouch : ");
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        View rootview = LayoutInflater.from(context).inflate(
                R.layout.activity_look_credit, null);
        mPopWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
    }

    /**
     * Sends the same kind of numeric-field request as the activation flow, without a code. On
     * success it opens ChooseAccountActivity1 for clickBindCard under request code 1000, so a
     * RESULT_OK from that screen refreshes the list.
     */
    void requestData(boolean isWuYuLiu) {
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        String customerNum = StorageCustomerInfoUtil.getInfo("customerNum",
                context);
        map.put(0, "0700");
        map.put(3, "190212");
        map.put(42, customerNum);
        map.put(59, Constant.VERSION);
        map.put(64, Constant.getMacData(map));
        String url = Constant.getUrl(map);
        MyAsyncTask async = new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

            @Override
            public void isLoadingContent() {
            }

            @Override
            public void isLoadedContent(String result) {

                // An empty reply shows a network-error toast and stops.
                if (TextUtils.isEmpty(result)) {
                    ViewUtils.makeToast(context, "网络异常", 1500);
                    return;
                }
                try {
                    JSONObject js = new JSONObject(result);
                    // A "39" other than "00" shows the raw code in a toast. A missing "39" or a
                    // malformed "57" throws JSONException, which is only printed, so no screen
                    // opens.
                    if (js.getString("39").equals("00")) {
                        String querySettleInfo = js.optString("57");
                        // An empty or absent "57" opens the account screen at once and also passes
                        // isWuYuLiu under its own key.
                        if (TextUtils.isEmpty(querySettleInfo)) {
                            Intent intent = new Intent();
                            intent.setClass(BankCardListActivity.this,
                                    ChooseAccountActivity1.class);
                            intent.putExtra("zhia", isWuYuLiu);
                            intent.putExtra("BindCard", clickBindCard);
                            intent.putExtra("isWuYuLiu", isWuYuLiu);
                            startActivityForResult(intent, 1000);
                            return;
                        }
                        // When "57" holds an array, the screen opens only while panduan is false,
                        // and this intent carries zhia and BindCard but no isWuYuLiu extra.
                        JSONArray sja = new JSONArray(querySettleInfo);

                        for (int i = 0; i < sja.length(); i++) {
                        }
                        if (!panduan) {
                            Intent intent = new Intent();
                            intent.setClass(BankCardListActivity.this,
                                    ChooseAccountActivity1.class);
                            intent.putExtra("zhia", isWuYuLiu);
                            intent.putExtra("BindCard", clickBindCard);
                            startActivityForResult(intent, 1000);
                        }
                    } else {
                        ViewUtils.makeToast(context, "" + js.getString("39"),
                                1500);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        async.execute(url);
    }
}
