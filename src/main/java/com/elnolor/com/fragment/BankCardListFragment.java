/*
 * Shows the user's bound credit cards in a pull-to-refresh list and runs the actions offered on
 * each card. A refresh posts to the card-list endpoint and replaces the adapter's data. Child
 * clicks on a row can expand it, unbind the card after a confirmation, open the plan screen, or
 * start the repayment-plan flow. The plan flow picks a tip dialog, the two-option popup, or the
 * activation dialog, using the card's plan status and the stored isYangka flag. clickBindCard is
 * the state they share: each item click sets it, and the popup buttons and requestData later read
 * it. Returning activities with known request codes trigger a new refresh.
 */
package com.elnolor.com.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.antbyte.mmsh.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.elnolor.com.activity.BankCardListActivity;
import com.elnolor.com.activity.ChooseAccountActivity1;
import com.elnolor.com.activity.LookDataActivity;
import com.elnolor.com.activity.LookPlanActivity;
import com.elnolor.com.activity.card.AddCreditActivity;
import com.elnolor.com.activity.weixinpayActivity;
import com.elnolor.com.model.BindCard;
import com.elnolor.com.model.CreditCardBean;
import com.elnolor.com.model.PlanItem;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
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

/**
 * Acts as the listener for two sources: adapter child views call onItemChildClick, and the three
 * popup buttons call onClick.
 */
public class BankCardListFragment extends Fragment implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    /**
     * Loaded from storage in onActivityCreated. When it equals "1", a plan click opens the popup
     * instead of the activation dialog. A "00" activation reply sets it to "1" here and in
     * storage.
     */
    String isYangka;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    public Dialog loadingDialog;
    /**
     * Adapter reused from BankCardListActivity. It keeps a single expand index, which
     * onItemChildClick toggles.
     */
    BankCardListActivity.BankCardAdapter mAdapter;
    private TextView wuyuliu, yuliu, quxiao;
    /**
     * Replaced each time showPopupWindow runs. onClick dismisses it, so the popup buttons only
     * work after showPopupWindow has assigned it.
     */
    private PopupWindow mPopWindow;
    /**
     * Read only in requestData; when true, the account screen is not started for a reply with a
     * non-empty field 57.
     */
    private boolean panduan;
    /**
     * Set at the top of every onItemChildClick before the switch, so the popup buttons and
     * requestData send the card clicked most recently.
     */
    private CreditCardBean clickBindCard;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private List<PlanItem> planItemList = new ArrayList<>();
    private static final String TAG = "BankCardListFragment";
    /**
     * Builds the fragment with an empty argument Bundle; nothing in this class reads arguments.
     */
    public static BankCardListFragment newInstance() {

        Bundle args = new Bundle();
        BankCardListFragment fragment = new BankCardListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not taken from the
        // container.
        return inflater.inflate(R.layout.activity_bank_card_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView myTitleDes = view.findViewById(R.id.tv_title_des);
        myTitleDes.setText("示例应用");
        // Created once and reused by apiUnBindCard for every unbind request.
        loadingDialog = ViewUtils.createLoadingDialog(getActivity(),
                getString(R.string.loading_wait), false);
        Paint paint = new Paint();
        paint.setFakeBoldText(true);// 设置字体为粗体
        TextView tv_title_des = view.findViewById(R.id.tv_title_des);// 标题
        view.findViewById(R.id.view1).setVisibility(View.VISIBLE);
        tv_title_des.getPaint().setFakeBoldText(true);
        tv_title_des.setTextColor(getResources().getColor(R.color.black));
        view.findViewById(R.id.title).setBackgroundColor(getResources().getColor(R.color.white));
        view.findViewById(R.id.ll_back).setVisibility(View.GONE);

        // Adding a card needs authorization first. Its result uses request code 1222, which
        // onActivityResult answers with a refresh whatever the result code.
        view.findViewById(R.id.add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.judgeIfIsAuthorizing(getActivity())) {
                    Intent intent = new Intent(getActivity(), AddCreditActivity.class);
                    startActivityForResult(intent, 1222);
                } else {
                    ViewUtils.makeToast(getActivity(), "请先进行实名认证", 1000);
                }
            }
        });

        // These fields are wired up in onActivityCreated, which the framework calls after
        // onViewCreated, so they are non-null by then.
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read again every time the activity is created, so a value stored by another screen is
        // picked up on recreation.
        isYangka = StorageCustomerInfo02Util.getInfo("isYangka", getActivity());
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                apiRequestData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BankCardListActivity.BankCardAdapter(false, false);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        // autoRefresh fires the listener set above, which calls apiRequestData, so the first load
        // starts here without a user pull.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 comes from the popup buttons and requestData. It refreshes only on result
        // -1 (Activity.RESULT_OK); the other listed codes refresh on any result.
        if ( requestCode == 1000){
            if (-1 == resultCode) {
                smartRefreshLayout.autoRefresh();
            }
        } else if (requestCode == 10001 || requestCode == 10002 || requestCode == 1222) {
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Returns false unless freezeStatus is exactly "10B". After that it returns true only when
     * bankAccount and both of the 10E and 10F image entries are non-empty.
     */
    private boolean checkCustomerInfoComplete(){
        boolean isStatus10B = "10B".equals(StorageCustomerInfo02Util.getInfo("freezeStatus",getActivity()));
        if(!isStatus10B) return false;

        String infoAccount = StorageCustomerInfo02Util.getInfo("bankAccount", getActivity());
        String infoIsLicense = StorageCustomerInfo02Util.getInfo("infoImageUrl_10M", getActivity());
        String idCard = StorageCustomerInfo02Util.getInfo("infoImageUrl_10E", getActivity());
        String idCardEnd = StorageCustomerInfo02Util.getInfo("infoImageUrl_10F", getActivity());
        if (TextUtils.isEmpty(infoAccount) || TextUtils.isEmpty(idCard)
                || TextUtils.isEmpty(idCardEnd)) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Posts with no parameters. On success, the JSON "data" field becomes a list of CreditCardBean
     * that replaces the adapter's content. On failure the refresh spinner stops and the previous
     * list stays.
     */
    private void apiRequestData() {
        HttpManager.getInstance().sendPostRequest(getActivity(), "app/quickPayCard/getBankCardList", null, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String result, String message) {
                try {
                    JSONObject object = new JSONObject(result);
                    List<CreditCardBean> data = JsonUtil.parseJsonToList(object.optString("data"), new TypeToken<List<CreditCardBean>>() {
                    }.getType());
                    // Parsing comes before finishRefresh, so a body that fails to parse goes to the
                    // catch block, which ends the refresh and shows a message.
                    smartRefreshLayout.finishRefresh();
                    mAdapter.setNewData(data);

                } catch (Exception e) {
                    smartRefreshLayout.finishRefresh();
                    ViewUtils.makeToast(getActivity(), "数据异常", 1500);
                }
            }

            @Override
            public void onWebFailed(String error) {
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the three popup buttons. wuyuliu sends zhia true and yuliu sends zhia false;
        // both use request 1000, so a successful return refreshes the list. quxiao only closes the
        // popup.
        switch (v.getId()) {
            case R.id.wuyuliu:
                mPopWindow.dismiss();
                Intent intent = new Intent();
                intent.setClass(getActivity(), ChooseAccountActivity1.class);
                intent.putExtra("BindCard", clickBindCard);
                intent.putExtra("zhia", true);
                startActivityForResult(intent,1000);
                break;
            case R.id.yuliu:
                mPopWindow.dismiss();
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), ChooseAccountActivity1.class);
                intent1.putExtra("BindCard", clickBindCard);
                intent1.putExtra("zhia", false);
                 startActivityForResult(intent1,1000);
                break;
            case R.id.quxiao:
                mPopWindow.dismiss();
                break;
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's bean is cast from the adapter and stored before the switch, so every branch
        // and any later popup callback sees the same card.
        final CreditCardBean bindCard = (CreditCardBean) adapter.getItem(position);
        clickBindCard = bindCard;
        switch (view.getId()) {
            case R.id.item:
                // Tapping the row that is already expanded collapses it (index -1); tapping any
                // other row expands that one. Only one row is open at a time, and
                // notifyDataSetChanged redraws all rows so the row opened before collapses.
                if (mAdapter.getExpandIndex() == position) {
                    mAdapter.setExpandIndex(-1);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.setExpandIndex(position);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_cardBind:
                // The unbind request is sent only from the positive button; the negative button
                // has a null listener and just closes the dialog.
                new AlertDialog.Builder(getActivity()).setTitle("解绑信用卡")
                        .setMessage("是否解绑信用卡").
                        setPositiveButton("解绑", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                apiUnBindCard(bindCard);
                            }
                        })
                        .setNegativeButton("取消", null).show();
                break;
            case R.id.ll_makeDesign: //还款计划
                // A plan status of 1 only shows a tip dialog, closed by its button or a touch
                // outside, and the plan flow does not start. "1".equals below also copes with a
                // null isYangka.
                if (bindCard.getPlanStatus() == 1) {
                    final Dialog dialog = new Dialog(getActivity(), R.style.MyProgressDialog);
                    dialog.setContentView(R.layout.dialog_plan_tip);
                    TextView btn = (TextView) dialog.findViewById(R.id.btn);
                    dialog.setCanceledOnTouchOutside(true);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if ("1".equals(isYangka)) {
                    showPopupWindow();
                } else createDiglog();
                break;
            // Starts a plain activity with no request code, so coming back does not refresh the
            // list.
            case R.id.ll_lookPlan: //查看详细计划
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(), LookPlanActivity.class);
                intent2.putExtra("creditCardBean", clickBindCard);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Sends the card id as a string, e.g. id 42 becomes "42". On success it toasts, refreshes the
     * list and hides the shared loading dialog; on failure it shows the server's error text.
     */
    private void apiUnBindCard(CreditCardBean bindCard) {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + bindCard.getId());
        HttpManager.getInstance().sendPostRequest(getActivity(), "app/quickPayCard/unbindBankCard", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String result, String message) {
                ViewUtils.makeToast(getActivity(), "解绑成功", 1500);
                smartRefreshLayout.autoRefresh();
                loadingDialog.dismiss();
            }

            @Override
            public void onWebFailed(String error) {
                ViewUtils.makeToast(getActivity(), error, 1500);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Without authorization it shows a prompt and returns before building the dialog. The
     * activation dialog cannot be cancelled, so only its three buttons close it.
     */
    void createDiglog() {
        boolean has_auth_status = Utils.judgeIfIsAuthorizing(getActivity());
        if (!has_auth_status) {
            ViewUtils.showChoseDialog(getActivity(), true, "请先进行实名认证", View.GONE, null);
            return;
        }
        final EditText text = new EditText(getActivity());
        text.setHint("请输入激活码");
        new AlertDialog.Builder(getActivity()).setTitle("激活信用卡还款功能").setView(text).setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A new local loading dialog is built on every tap and hides the shared
                        // field of the same name inside this callback.
                        final Dialog loadingDialog = ViewUtils.createLoadingDialog(getActivity(), "验证中。。。。", true);

                        // An empty code only shows a toast, and no request is sent.
                        if (TextUtils.isEmpty(text.getText())) {
                            Toast.makeText(getActivity(), "请输入激活码", Toast.LENGTH_LONG).show();
                        } else {
                            // The request is an integer-keyed map. Key 64 comes from
                            // Constant.getMacData over the entries already put, so it has to be
                            // added after every other key. Constant.getUrl then builds the request
                            // URL from the whole map.
                            HashMap<Integer, String> params = new HashMap<Integer, String>();
                            String customerNum = StorageCustomerInfoUtil.getInfo("customerNum",
                                    getActivity());
                            params.put(0, "0700");
                            params.put(3, "190211");
                            params.put(8, text.getText().toString());
                            params.put(42, customerNum);
                            params.put(59, Constant.VERSION);
                            params.put(64, Constant.getMacData(params));
                            final String uu = Constant.getUrl(params);

                            MyAsyncTask task1 = new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {
                                @Override
                                public void isLoadingContent() {
                                    loadingDialog.show();
                                }

                                @Override
                                public void isLoadedContent(String result) {
                                    // An empty result means a network error. Field 39 picks the
                                    // message: "01", "02" and "03" are rejections, and "00" sets
                                    // isYangka in memory and in storage so the next plan click
                                    // opens the popup. Any other code shows nothing, and a parse
                                    // error is only logged.
                                    loadingDialog.dismiss();
                                    dialog.dismiss();
                                    if (!TextUtils.isEmpty(result)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            String resultCode = jsonObject.getString("39");
                                            if (resultCode.equals("01")) {
                                                ViewUtils.makeToast(getActivity(), "激活码不对", 1500);
                                            } else if (resultCode.equals("02")) {
                                                ViewUtils.makeToast(getActivity(), "激活码已被使用过", 1500);
                                            } else if (resultCode.equals("03")) {
                                                ViewUtils.makeToast(getActivity(), "不属于你代理的激活码", 1500);
                                            } else if (resultCode.equals("00")) {
                                                isYangka = "1";
                                                ViewUtils.makeToast(getActivity(), "激活成功", 1500);
                                                StorageCustomerInfo02Util.putInfo(getActivity(), "isYangka",
                                                        "1");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        ViewUtils.makeToast(getActivity(), "网络异常", 1500);
                                    }
                                }
                            });
                            task1.execute(uu);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .setNeutralButton("在线激活", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The neutral button opens a payment chooser. The stored jhMoney is
                        // multiplied by 100 as a BigDecimal, e.g. "9.9" becomes "990.0". It must
                        // hold a decimal number, or the constructor throws.
                        LayoutInflater layout = LayoutInflater.from(getActivity());
                        View view = layout.inflate(R.layout.wxalilayout, null);
                        new AlertDialog.Builder(getActivity()).setTitle("选择支付方式").setView(view).show();
                        String jhjine = StorageCustomerInfo02Util.getInfo("jhMoney", getActivity());
                        BigDecimal b1 = new BigDecimal(jhjine);
                        BigDecimal b2 = new BigDecimal("100");
                        final String money = b1.multiply(b2).toString();
                        String zhifutype = StorageCustomerInfo02Util.getInfo("zhifutype", getActivity());
                        // zhifutype must have at least 16 characters, or substring throws.
                        // Characters 10–12 gate the wx_iv view and 13–15 gate the zfb_iv view.
                        // Each shows a not-open toast when it equals "sw2" or "sz2" respectively.
                        String index = zhifutype.substring(10, 13);
                        final String ztype = zhifutype.substring(13, 16);
                        View zfb_iv = view.findViewById(R.id.zfb_iv);
                        zfb_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ztype.equals("sz2")) {
                                    ViewUtils.makeToast(getActivity(), "暂未开放", 1500);
                                    return;
                                }
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), weixinpayActivity.class);
                                intent.putExtra("money", money);
                                intent.putExtra("paytype", "z");
                                intent.putExtra("isup", "yes");
                                intent.putExtra("isjihuo", "2");
                                // This path uses request code 1, which onActivityResult ignores;
                                // the wx_iv path below uses startActivity with no result.
                                startActivityForResult(intent, 1);
                            }
                        });
                        final String wtype = index;
                        view.findViewById(R.id.wx_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (wtype.equals("sw2")) {
                                    ViewUtils.makeToast(getActivity(), "暂未开放", 1500);
                                    return;
                                }
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), weixinpayActivity.class);
                                intent.putExtra("money", money);
                                intent.putExtra("paytype", "w");
                                intent.putExtra("isup", "yes");
                                intent.putExtra("isjihuo", "2");
                                startActivity(intent);
                            }
                        });
                    }
                }).show();

    }


    /**
     * Shows a centered popup with the two plan options. The fourth constructor argument makes it
     * focusable. The background drawable together with setOutsideTouchable lets a touch outside
     * close it.
     */
    private void showPopupWindow() {

        // 加载popupWindow的布局文件
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.wuyuliulay, null);
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);

        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchable(true);
        wuyuliu = contentView.findViewById(R.id.wuyuliu);
        yuliu = contentView.findViewById(R.id.yuliu);
        quxiao = contentView.findViewById(R.id.quxiao);

        wuyuliu.setOnClickListener(this);
        yuliu.setOnClickListener(this);
        quxiao.setOnClickListener(this);
        // The interceptor only logs and returns false, so touches still reach the popup's normal
        // handling.
        mPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("mengdd", "onTouch : ");
                return false;
            }
        });
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(R.layout.activity_look_credit, null);
        mPopWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Sends the same kind of request as activation but with a different key 3 value and no code
     * field. On "00" with an empty field 57 it starts the account screen without a result.
     * Otherwise field 57 is parsed as a JSON array, and unless panduan is true it starts with
     * request 1000. Other codes toast the raw code.
     */
    void requestData(final boolean isQykMode) {
        HashMap<Integer, String> params = new HashMap<Integer, String>();
        String customerNum = StorageCustomerInfoUtil.getInfo("customerNum", getActivity());
        params.put(0, "0700");
        params.put(3, "190212");
        params.put(42, customerNum);
        params.put(59, Constant.VERSION);
        params.put(64, Constant.getMacData(params));
        final String uu = Constant.getUrl(params);
        MyAsyncTask task1 = new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {
            @Override
            public void isLoadingContent() {
            }

            @Override
            public void isLoadedContent(String result) {
                if (TextUtils.isEmpty(result)) {
                    ViewUtils.makeToast(getActivity(), "网络异常", 1500);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String state = jsonObject.getString("39");
                    if (state.equals("00")) {
                        String res57 = jsonObject.optString("57");
                        if (TextUtils.isEmpty(res57)) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ChooseAccountActivity1.class);
                            intent.putExtra("BindCard", clickBindCard);
                            intent.putExtra("zhia", isQykMode);
                            startActivity(intent);
                        } else {
                            JSONArray array = new JSONArray(res57);
                            for (int i = 0; i < array.length(); i++) {
                            }
                            if (panduan) {

                            } else {


                                Intent intent = new Intent();
                                intent.setClass(getActivity(), ChooseAccountActivity1.class);
                                intent.putExtra("BindCard", clickBindCard);
                                intent.putExtra("zhia", isQykMode);
                                startActivityForResult(intent, 1000);

                            }
                        }
                    } else {

                        ViewUtils.makeToast(getActivity(), "" + jsonObject.getString("39"), 1500);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
        task1.execute(uu);
    }




    /**
     * Copies the card's fields into extras for LookDataActivity. payDay is turned into a string by
     * concatenation, e.g. 15 becomes "15". Request 10001 makes onActivityResult refresh the list
     * on any result code.
     */
    public void onInputFinish_(String inputText, BindCard bindCard) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), LookDataActivity.class);
        intent.putExtra("bankAccount", bindCard.getBANK_ACCOUNT());
        intent.putExtra("limit", bindCard.getLIMIT_MONEY());
        intent.putExtra("billDay", bindCard.getBILL_DAY());
        intent.putExtra("payDay", "" + bindCard.getREPAYMENT_DAY());
        intent.putExtra("bankCode", bindCard.getBANK_NAME());
        intent.putExtra("expiryDay", bindCard.getExpdate());
        intent.putExtra("cvn", bindCard.getCvn());
        intent.putExtra("bindId", bindCard.getID());
        intent.putExtra("phone", bindCard.getBANK_PHONE());
        intent.putExtra("idCard", bindCard.getID_CARD_NUMBER());
        startActivityForResult(intent, 10001);
    }

}
