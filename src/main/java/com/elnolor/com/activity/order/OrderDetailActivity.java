/*
 * Shows a goods order screen in one of two modes: confirming a new purchase when the intent
 * carries a MachineBean, or showing an existing order when it carries an OrderBean. setData picks
 * the mode from machineBean and fills the views. Placing an order clears machineBean and fetches
 * the created order through loadData, so the screen then redraws in detail mode with the payment
 * panel open. The bottom buttons map the order status to cancel, pay, remind, confirm-receipt,
 * refund or buy-again requests sent through HttpManager. Alipay results arrive on mHandler and
 * WeChat Pay results arrive as a WxEvent, and both lead to paySuccess on success.
 */
package com.elnolor.com.activity.order;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.antbyte.mmsh.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.activity.address.AddressListActivity;
import com.elnolor.com.activity.machine.ShoppingDetailActivity;
import com.elnolor.com.model.AddressBean;
import com.elnolor.com.model.AddressResultBean;
import com.elnolor.com.model.MachineBean;
import com.elnolor.com.model.OrderBean;
import com.elnolor.com.model.OrderResultBean;
import com.elnolor.com.model.event.AddPositionEvent;
import com.elnolor.com.model.event.WxEvent;
import com.elnolor.com.model.third.PayResult;
import com.elnolor.com.model.third.WxBean;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ToastUtil;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;
import com.elnolor.com.utils.third.Alipay;
import com.elnolor.com.utils.third.WxPay;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener itself, so a single onClick switches on the id of every view
 * registered in initListener.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    TextView titleTv;
    private SwitchButton switch_btn;
    private View addPositionRl;
    private TextView addPositionTv;
    private SimpleDraweeView contentIv;
    private TextView shopNameTv;
    private TextView shopMoneyTv;
    private TextView orderNumTv;
    private TextView orderDateTv;
    private TextView payTv;
    private TextView payDateTv;
    private TextView shopGuigeTv;
    private TextView allMoneyTv;
    private TextView yunfeiMoneyTv;
    private TextView shiMoneyTv;
    private TextView cancelTv;
    private TextView confirmTv;
    private TextView posiitionTv;
    private TextView userDesTv;
    private EditText remarkEt;
    private View payLl;
    private View wxLl;
    private TextView moneyTv;
    private TextView wxTv;
    private View aliLl;
    private TextView aliTv;
    private View orderLl;
    private View addPositionLl;
    private TextView delivery_tv;
    /**
     * Order shown in detail mode. It is null while a new purchase is being confirmed, until
     * loadData fills it after the order is placed.
     */
    OrderBean orderBean;
    /**
     * Freight that setAll adds to the goods subtotal: "0" with the delivery switch off, goodsTrans
     * with it on. It starts at "0" and only takes goodsTrans once the switch has been toggled,
     * because the initial setChecked(true) happens before any listener exists.
     */
    private String trans = "0";
    /**
     * Freight read in setData, from machineBean in confirm mode or from the order's goods in
     * detail mode; the switch listener copies it into trans when delivery is turned back on.
     */
    private String goodsTrans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // Must run before initData, because setData branches on the machineBean and orderBean read
        // from the intent.
        getIntentData();
        initUi();
        // initUi must come first, since the listeners are attached to the views it looks up.
        initListener();
        initData();
    }

    protected void initUi() {
        addPositionLl = findViewById(R.id.add_position_ll);
        orderLl = findViewById(R.id.order_ll);
        addPositionRl = findViewById(R.id.add_position_rl);
        userDesTv = (TextView) findViewById(R.id.user_des_tv);
        posiitionTv = (TextView) findViewById(R.id.posiition_tv);
        addPositionTv = (TextView) findViewById(R.id.add_position_tv);
        shopNameTv = (TextView) findViewById(R.id.shop_name_tv);
        shopMoneyTv = (TextView) findViewById(R.id.shop_money_tv);
        orderNumTv = (TextView) findViewById(R.id.order_num_tv);
        orderDateTv = (TextView) findViewById(R.id.order_date_tv);
        payTv = (TextView) findViewById(R.id.pay_tv);
        payDateTv = (TextView) findViewById(R.id.pay_date_tv);

        allMoneyTv = (TextView) findViewById(R.id.all_money_tv);
        yunfeiMoneyTv = (TextView) findViewById(R.id.yunfei_money_tv);
        shiMoneyTv = (TextView) findViewById(R.id.shi_money_tv);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        confirmTv = (TextView) findViewById(R.id.confirm_tv);
        contentIv = (SimpleDraweeView) findViewById(R.id.content_iv);
        shopGuigeTv = (TextView) findViewById(R.id.shop_guige_tv);
        remarkEt = (EditText) findViewById(R.id.remark_et);
        payLl = findViewById(R.id.pay_ll);
        wxLl = findViewById(R.id.wx_ll);
        moneyTv = (TextView) findViewById(R.id.money_tv);
        wxTv = (TextView) findViewById(R.id.wx_tv);
        aliLl = findViewById(R.id.ali_ll);
        aliTv = (TextView) findViewById(R.id.ali_tv);
        switch_btn = (SwitchButton) findViewById(R.id.switch_btn);
        delivery_tv = (TextView) findViewById(R.id.delivery_tv);
        // Checked means delivery to an address, and unchecked means pickup. It is set before
        // initListener attaches the change listener, so no callback fires here and trans stays
        // "0".
        switch_btn.setChecked(true);
        //赋默认值为支付宝选中的
        wxTv.setSelected(false);
        aliTv.setSelected(true);
    }

    protected void initListener() {
        addPositionRl.setOnClickListener(this);
        addPositionTv.setOnClickListener(this);
        wxLl.setOnClickListener(this);
        aliLl.setOnClickListener(this);
        payLl.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        // Both branches set the same label; they differ only in the freight stored in trans.
        // Example: with goodsTrans "5", turning the switch off sets trans to "0", turning it on
        // sets trans to "5", and setAll redraws the paid total each time.
        switch_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    delivery_tv.setText("是否快递");
                    trans = "0";
                } else {
                    delivery_tv.setText("是否快递");
                    trans = goodsTrans;
                }
                setAll();
            }
        });
    }

    /**
     * Takes a View but is not registered in initListener. It finishes the screen for the ll_back
     * id and ignores every other id.
     */
    public void click(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        }
    }

    /**
     * Rewrites only the paid-total text, from machineBean's price and quantity plus trans, using
     * StringUtil's helpers. Any exception is swallowed and the previous text stays, including the
     * one raised when machineBean has been cleared after ordering.
     */
    private void setAll() {
        try {
            shiMoneyTv.setText("¥" + StringUtil.getAddPrice(StringUtil.getPrice(machineBean.getPrice(), machineBean.getNum()), trans));
        } catch (Exception e) {

        }
    }

    protected void initData() {
        setData();
    }

    private void setData() {
        // Confirm mode: the delivery switch is shown, the order number and date block is hidden,
        // and the default address is requested.
        if (machineBean != null) {
            titleTv.setText("确认订单");
            switch_btn.setVisibility(View.VISIBLE);
            orderLl.setVisibility(View.GONE);
            getMoren();
            contentIv.setImageURI(machineBean.getGoodsImg());
            shopNameTv.setText(machineBean.getGoodsName());
            shopMoneyTv.setText("¥" + machineBean.getPrice());
            shopGuigeTv.setText("数量：" + machineBean.getNum() + "    规格：" + machineBean.getSpecification());
            try {
                allMoneyTv.setText("¥" + StringUtil.getPrice(machineBean.getPrice(), machineBean.getNum()));
                // The first paid total adds getFreight directly, not trans, so freight is included
                // even though trans is still "0" at this point.
                shiMoneyTv.setText("¥" + StringUtil.getAddPrice(StringUtil.getPrice(machineBean.getPrice(), machineBean.getNum()), machineBean.getFreight()));
                moneyTv.setText("¥" + StringUtil.getPrice(machineBean.getPrice(), machineBean.getNum()));
                yunfeiMoneyTv.setText("¥" + machineBean.getFreight());
                // Assigned last inside the try, so it is stored only when the price calculations
                // above did not throw.
                goodsTrans = machineBean.getFreight();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cancel is hidden, and confirm gets the submit label that onClick compares against to
            // choose between placing an order and the status actions.
            cancelTv.setVisibility(View.GONE);
            confirmTv.setText("提交订单");
        } else {
            // pickStore "0" is shown as pickup; any other value, null included, is shown as
            // courier delivery. placeAnOrder sends these same two codes.
            if (orderBean.getPickStore()!=null&&orderBean.getPickStore().equals("0")) {
                delivery_tv.setText("配送方式：自提");
            }else {
                delivery_tv.setText("配送方式：快递");
            }
            remarkEt.setText(orderBean.getReference());
            // An existing order's remark is shown read-only.
            remarkEt.setEnabled(false);
            switch_btn.setVisibility(View.GONE);
            contentIv.setImageURI(orderBean.getpGoods().getGoodsImg());
            shopNameTv.setText(orderBean.getpGoods().getGoodsName());
            shopMoneyTv.setText("¥" + orderBean.getPrice());
            shopGuigeTv.setText("数量：" + orderBean.getGoodsNum() + "    规格：" + orderBean.getSpecification());
            try {
                allMoneyTv.setText("¥" + StringUtil.getPrice(orderBean.getPrice(), orderBean.getGoodsNum()));
            } catch (Exception e) {

            }
            // The paid and payment-panel amounts come straight from the order's total, not from a
            // local price calculation.
            shiMoneyTv.setText("¥" + orderBean.getTotalAmt());
            moneyTv.setText("¥" + orderBean.getTotalAmt());
            yunfeiMoneyTv.setText("¥" + orderBean.getpGoods().getFreight());
            goodsTrans = orderBean.getpGoods().getFreight();
            orderNumTv.setText("下单编号：" + orderBean.getOrderNo());
            orderDateTv.setText("下单时间：" + orderBean.getCreateDate());
            if (orderBean.getAddress() != null) {
                // The address is stored as three "&"-separated parts shown in reordered form.
                // Example: "A&B&C" gives userDesTv "B   A" and posiitionTv "C". With any other
                // part count, both views keep their earlier text.
                String[] s = orderBean.getAddress().split("&");
                if (s != null && s.length == 3) {
                    userDesTv.setText(s[1] + "   " + s[0]);
                    posiitionTv.setText(s[2]);
                }
            }
            titleTv.setText("订单详情");
            orderLl.setVisibility(View.VISIBLE);
            // Status sets which buttons show. "0" shows cancel and pay, "1" shows only remind, "2"
            // shows logistics and confirm receipt, "3" shows only buy again, and "5" and unknown
            // statuses hide both. onClick reads the same status codes.
            switch (orderBean.getOrderStatus()) {
                case "0":
                    cancelTv.setVisibility(View.VISIBLE);
                    confirmTv.setVisibility(View.VISIBLE);
                    cancelTv.setText("取消订单");
                    confirmTv.setText("去付款");
                    break;
                case "1":
                    cancelTv.setVisibility(View.GONE);
                    confirmTv.setVisibility(View.VISIBLE);
                    cancelTv.setText("");
                    confirmTv.setText("提醒发货");
                    break;
                case "2":
                    cancelTv.setVisibility(View.VISIBLE);
                    confirmTv.setVisibility(View.VISIBLE);
                    cancelTv.setText("查看物流");
                    confirmTv.setText("确认收货");
                    break;
                case "3":
                    cancelTv.setText("查看物流");
                    confirmTv.setVisibility(View.VISIBLE);
                    cancelTv.setVisibility(View.GONE);
                    confirmTv.setText("再次购买");
                    break;
                case "5"://退款
                    cancelTv.setText("去退款");
                    confirmTv.setVisibility(View.GONE);
                    cancelTv.setVisibility(View.GONE);
                    break;
                default:
                    cancelTv.setVisibility(View.GONE);
                    confirmTv.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Requests the user's default address for confirm mode. With an address, it is stored and
     * shown through setPosition. An empty or unparseable result hides the address block and shows
     * the add-address prompt. A failed request only ends the loading state.
     */
    private void getMoren() {
        startLoading();
        Map<String, Object> params = new HashMap<>();
        // The request body is empty; the endpoint chooses the default address itself.
        HttpManager.getInstance().sendPostRequest(this, "app/address/findDefaultAddress", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String response, String obj) {
                AddressResultBean addressBeanResult = JsonUtil.parseJsonToBean(response, AddressResultBean.class);
                if (addressBeanResult != null && addressBeanResult.getDefaultAddress() != null) {
                    addressBean = addressBeanResult.getDefaultAddress();
                    setPosition();
                } else {
                    addPositionLl.setVisibility(View.GONE);
                    addPositionTv.setVisibility(View.VISIBLE);
                }
                endLoading();
            }

            @Override
            public void onWebFailed(String error) {
                endLoading();
            }
        });
    }

    @Override
    protected void doConfig() {
        // Sets the inherited isEvent flag, which the two @Subscribe handlers below belong with.
        isEvent = true;
    }

    MachineBean machineBean;
    AddressBean addressBean;
    private int type;

    /**
     * Either extra may be absent. setData treats a non-null machineBean as confirm mode and
     * otherwise reads orderBean. A type of 1 sends the submit through placeAnOrderReceive, and any
     * other value, including the default 0, uses placeAnOrder.
     */
    protected void getIntentData() {
        machineBean = (MachineBean) getIntent().getSerializableExtra("machineBean");
        orderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void onClick(View view) {
        // Created once per click and used only by the buy-again and address branches.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.cancel_tv:
                // Only status "0", which cancels, and status "5", which requests a refund, send a
                // request. The other statuses do nothing.
                switch (orderBean.getOrderStatus()) {
                    case "0":
                        cancelOrder();
                        break;
                    case "1":
                        break;
                    case "2":
                        break;
                    case "3":
                        break;
                    case "4":

                        break;
                    case "5":
                        reFund();
                        break;
                }
                break;
            case R.id.confirm_tv:
                // The mode is told apart by the label text set in setData, so changing that text
                // in one place without the other changes this branch.
                if (confirmTv.getText().toString().equals("提交订单")) {
                    //提交订单
                    if (machineBean != null) {
                        // filter blocks the submit when delivery is on but no address has been
                        // chosen.
                        if (filter()) {
                            if (type == 1) {
                                placeAnOrderReceive();
                            } else {
                                placeAnOrder();
                            }
                        }
                    }
                } else {
                    switch (orderBean.getOrderStatus()) {
                        case "0": //去付款
                            // Only shows the payment panel; the payment request itself starts in
                            // pay.
                            payLl.setVisibility(View.VISIBLE);
                            break;
                        case "1": //提醒发货
                            remind();
                            break;
                        case "2": //确认收货
                            receipt();
                            break;
                        case "3": //再次购买
                            intent.setClass(this, ShoppingDetailActivity.class);
                            intent.putExtra("id", orderBean.getGoodsId());
                            startActivity(intent);
                            break;
                    }
                }
                break;
            case R.id.add_position_tv:
            case R.id.add_position_rl:
                // Opening the address list is limited to confirm mode. A chosen address reaches
                // this screen through the AddPositionEvent handler, which updates addressBean.
                if (machineBean != null) {
                    intent.setClass(this, AddressListActivity.class);
                    intent.putExtra("isOrder", "isOrder");
                    startActivity(intent);
                }
                break;
            case R.id.wx_ll:
                // The two payment options are kept mutually exclusive through their selected
                // state, which pay reads to pick the payment type.
                wxTv.setSelected(true);
                aliTv.setSelected(false);
                break;
            case R.id.ali_ll:
                wxTv.setSelected(false);
                aliTv.setSelected(true);
                break;
            case R.id.pay_ll:
                // Tapping the panel background closes it without paying.
                payLl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to refund this order by number and id. Either way, it only shows a toast:
     * the server message on success or the error on failure.
     */
    private void reFund() {
        startLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", "" + orderBean.getOrderNo());
        params.put("id", "" + orderBean.getId());
        HttpManager.getInstance().sendPostWWWRequest(this, "app/goodsOrder/refund", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String response, String obj) {
                ToastUtil.ToastMessage(obj);
                endLoading();
            }

            @Override
            public void onWebFailed(String error) {
                ToastUtil.ToastMessage(error);
                endLoading();
            }
        });
    }

    /**
     * Cancels the order by number. On success, a tips dialog is shown and the screen closes when
     * the dialog is dismissed.
     */
    private void cancelOrder() {
        startLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", "" + orderBean.getOrderNo());
        HttpManager.getInstance().sendPostRequest(this, "app/goodsOrder/cancelOrder", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String response, String obj) {
                endLoading();
                dialogTips("订单取消成功，欢迎您再次采购");
                // dialogTips has just assigned the dialog field, so this listener is attached to
                // the dialog shown above; the call order must stay dialogTips then
                // setOnDismissListener.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        finish();
                    }
                });
            }

            @Override
            public void onWebFailed(String error) {
                ToastUtil.ToastMessage(error);
                endLoading();
            }
        });
    }

    /**
     * Asks the platform to ship. Success only shows a tips dialog; the order is not reloaded here.
     */
    private void remind() {
        startLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderBean.getOrderNo());
        HttpManager.getInstance().sendPostRequest(this, "app/goodsOrder/remindShipment", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String response, String obj) {
                endLoading();
                dialogTips("提醒平台发货成功，将尽快安排发货，感谢您的理解");


            }

            @Override
            public void onWebFailed(String error) {
                ToastUtil.ToastMessage(error);
                endLoading();
            }
        });
    }

    /**
     * Confirms receipt and shows a toast. The displayed status is refreshed only when onResume
     * next calls loadData.
     */
    private void receipt() {
        startLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderBean.getOrderNo());
        HttpManager.getInstance().sendPostRequest(this, "app/goodsOrder/confirmReceipt", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String response, String obj) {
                ToastUtil.ToastMessage("收货成功");
                endLoading();
            }

            @Override
            public void onWebFailed(String error) {
                ToastUtil.ToastMessage(error);
                endLoading();
            }
        });
    }

    /**
     * Payment code sent to the server and read again in the response callback: "1" for Alipay and
     * "2" for WeChat.
     */
    private String payType;

    /**
     * Takes a View but is not registered in initListener. It hides the panel and maps the selected
     * option to a payment type. If neither option is selected, it shows a toast and sends nothing.
     */
    public void pay(View view) {
        payLl.setVisibility(View.GONE);
        if (wxTv.isSelected()) {
            payType = "2";
        } else if (aliTv.isSelected()) {
            payType = "1";
        } else {
            ToastUtil.ToastMessage("请选择支付方式");
            return;
        }
        startLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderBean.getOrderNo());
        params.put("payTyle", payType);

        HttpManager.getInstance().sendPostRequest(this, "app/goods/orderPay", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String response, String obj) {
                if (payType.equals("1")) {
                    // The order string extracted from the response is handed to the Alipay SDK
                    // helper, with mHandler receiving the result. An empty string skips the
                    // payment call.
                    String isPayInfor = (String) StringUtil.getOrderString(response);
                    if (StringUtil.isNotEmpty(isPayInfor)) {
                        Alipay.pay(OrderDetailActivity.this, isPayInfor, mHandler);
                    }
                } else if (payType.equals("2")) {
                    // The extracted object is turned back into JSON with Gson and parsed into
                    // WxBean, which gives WxPay a typed bean whatever structure getOrderString
                    // returns.
                    Object object = StringUtil.getOrderString(response);
                    String json = new Gson().toJson(object);
                    WxBean wxBean = JsonUtil.parseJsonToBean(json, WxBean.class);
                    WxPay.pay(OrderDetailActivity.this, wxBean);
                }
                endLoading();
            }

            @Override
            public void onWebFailed(String error) {
                endLoading();
            }
        });
    }

    /**
     * Receives Alipay results on the main thread. Only what == 1 is handled, and its msg.obj is
     * cast to the Map<String, String> that PayResult reads.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        paySuccess("ali");
                        // paySuccess returns early when orderBean is null, so this finish still
                        // closes the screen in that case.
                        ViewUtils.makeToast(context, "支付成功", 1500);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ViewUtils.makeToast(context, payResult.getMemo(), 1500);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Places a goods order with id, quantity, delivery choice and remark. When delivery is on, it
     * also sends the chosen address id; filter has already ensured that addressBean is set.
     */
    private void placeAnOrder() {
        startLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", "" + machineBean.getId());
        params.put("goodsNum", "" + machineBean.getNum());
        if (switch_btn.isChecked()) {
            params.put("addressId", "" + addressBean.getId());
            params.put("pickStore", "1");
        } else {//自提
            params.put("pickStore", "0");
        }
        params.put("reference", remarkEt.getText().toString());

        HttpManager.getInstance().sendPostRequest(this, "app/goods/settleOrder", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String response, String obj) {
                ToastUtil.ToastMessage("下单成功");
                payLl.setVisibility(View.VISIBLE);
                // Clearing machineBean makes the next setData, run by loadData, draw detail mode
                // instead of confirm mode.
                machineBean = null;
                String orderNumber = "";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString yields "" when the key is missing, and a parse failure also leaves
                    // "". loadData then finishes the screen if no order comes back and orderBean
                    // is still null.
                    orderNumber = jsonObject.optString("orderNo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadData(orderNumber);
                endLoading();
            }

            @Override
            public void onWebFailed(String error) {
                ToastUtil.ToastMessage(error);
                endLoading();
            }
        });
    }

    /**
     * The type 1 variant of placeAnOrder. It sends machineBean's terminals instead of goods id and
     * quantity, and sends no remark. Its success path is the same: clear machineBean, read orderNo
     * and load the order.
     */
    private void placeAnOrderReceive() {
        startLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("terminals", machineBean.getTerminals());
        if (switch_btn.isChecked()) {
            params.put("addressId", "" + addressBean.getId());
            params.put("pickStore", "1");
        } else {//自提
            params.put("pickStore", "0");
        }

        HttpManager.getInstance().sendPostRequest(this, "app/posTerminal/receive", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String response, String obj) {
                ToastUtil.ToastMessage("下单成功");
                payLl.setVisibility(View.VISIBLE);
                machineBean = null;
                String orderNumber = "";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    orderNumber = jsonObject.optString("orderNo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadData(orderNumber);

                endLoading();
            }

            @Override
            public void onWebFailed(String error) {
                ToastUtil.ToastMessage(error);
                endLoading();
            }
        });
    }

    /**
     * Returns false and shows a toast only when delivery is on and no address is set. Pickup
     * orders always pass.
     */
    private boolean filter() {
        if (switch_btn.isChecked() && addressBean == null) {
            ToastUtil.ToastMessage("请选择收货地址！");
            return false;
        }
        return true;
    }

    /**
     * WeChat payment outcome. On success, it opens the success screen and closes this one. In both
     * cases, it shows the event's message.
     */
    @Subscribe
    public void onEventMainThread(WxEvent event) {
        if (event.isSuccess()) {
            paySuccess("wx");
            finish();
            ToastUtil.ToastMessage(event.getMsg());
        } else {
            ToastUtil.ToastMessage(event.getMsg());
        }
    }

    /**
     * Opens the payment success screen with the channel and order number, then closes this screen.
     * It does nothing without an orderBean.
     */
    private void paySuccess(String payType) {
        if (orderBean == null) return;
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("payType", payType);
        intent.putExtra("orderNo", orderBean.getOrderNo());
        startActivity(intent);
        finish();
    }

    /**
     * Shows addressBean in the address block and hides the add-address prompt. addressBean must be
     * non-null when this is called.
     */
    private void setPosition() {
        addPositionLl.setVisibility(View.VISIBLE);
        addPositionTv.setVisibility(View.GONE);
        userDesTv.setText(addressBean.getRealName() + "   " + addressBean.getContactPhone());
        posiitionTv.setText(addressBean.getDetailAddress());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the order every time the screen returns to the foreground, such as after paying
        // or confirming receipt. In confirm mode orderBean is null, so nothing is fetched.
        if (orderBean != null) {
            loadData(orderBean.getOrderNo());
        }
    }

    /**
     * Fetches an order by number and keeps the first entry of the result list. An empty or
     * unparseable result leaves the current orderBean as it is. A failed request only shows the
     * error.
     */
    private void loadData(String orderNumber) {
        startLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNumber);
        HttpManager.getInstance().sendPostRequest(this, "app/goodsOrder/goodsOrderByOrderNo", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String response, String obj) {
                OrderResultBean orderResultBean = JsonUtil.parseJsonToBean(response, OrderResultBean.class);
                if (orderResultBean != null) {
                    if (orderResultBean != null && orderResultBean.getGoodsOrders() != null && orderResultBean.getGoodsOrders().size() > 0) {
                        orderBean = orderResultBean.getGoodsOrders().get(0);
                    }
                }
                if (orderBean != null) {
                    // setData draws detail mode here, because both ordering paths clear
                    // machineBean before calling this.
                    setData();
                } else {
                    // Right after placing an order there is no previous one: with nothing to show
                    // or pay for, the screen closes.
                    finish();
                }
                endLoading();
            }

            @Override
            public void onWebFailed(String error) {
                ToastUtil.ToastMessage(error);
                endLoading();
            }
        });
    }


    /**
     * Takes the address delivered by the event, stores it for placing the order and shows it at
     * once.
     */
    @Subscribe
    public void onEventMainThread(AddPositionEvent event) {
        addressBean = event.getAddressBean();
        setPosition();
    }

    /**
     * Last dialog built by dialogTips. cancelOrder reads it right after calling dialogTips to
     * attach its dismiss listener.
     */
    Dialog dialog;

    /**
     * Builds and shows a one-button tips dialog with the given text. Tapping the button or
     * anywhere on the dialog view dismisses it.
     */
    private void dialogTips(String result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MessageDialogTheme);

        LayoutInflater inflater = getLayoutInflater();
        View updataView = inflater.inflate(R.layout.dialog_title_one_btn, null);

        TextView textView = (TextView) updataView.findViewById(R.id.tips_tv);
        textView.setText(result);
        TextView confirmTv = (TextView) updataView.findViewById(R.id.confirm_tv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
        // The content view is swapped in after show(). Clearing FLAG_ALT_FOCUSABLE_IM lets the
        // dialog window interact with the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setContentView(updataView);
        // Taps anywhere on the custom view also close the dialog, not only taps on its button.
        updataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
