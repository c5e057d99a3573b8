/*
 * Shows the membership purchase screen. Each resume posts to app/vip/vipInfo, stores the parsed
 * VipBean in mVipBean, and setData rebuilds mList as the two tier lists followed by one agent
 * entry. Tapping a tile updates mVipSelect, the buy button label, the price and the banner image.
 * The label's wording then decides in click whether the buy button opens the agent application or
 * the payment panel. pay posts app/vip/buyVip for the selected tile and passes the returned order
 * to Alipay or WeChat, and the Alipay outcome comes back through mHandler as a toast.
 */
package com.elnolor.com.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.antbyte.mmsh.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.activity.image.PhotosPreviewActivity;
import com.elnolor.com.adapter.AgentAdapter;
import com.elnolor.com.adapter.VipAdapter;
import com.elnolor.com.model.VipBean;
import com.elnolor.com.model.third.PayResult;
import com.elnolor.com.model.third.WxBean;
import com.elnolor.com.utils.DensityUtil;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ToastUtil;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;
import com.elnolor.com.utils.third.Alipay;
import com.elnolor.com.utils.third.WxPay;
import com.elnolor.com.view.MarqueeView.MarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VipActivity extends BaseActivity {
    private static final String TAG = "VipActivity";
    @BindView(R.id.vip_date)
    TextView vip_date;
    @BindView(R.id.agent_rv)
    RecyclerView agent_rv;
    @BindView(R.id.agent_date)
    TextView agent_date;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.head_iv)
    SimpleDraweeView head_iv;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.persion_num_tv)
    TextView persionNumTv;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.agent_ll)
    View agent_ll;
    @BindView(R.id.vip_ll)
    View vip_ll;
    @BindView(R.id.tips_tv)
    TextView tips_tv;
    @BindView(R.id.tip_tv)
    TextView tip_tv;
    @BindView(R.id.banner_iv)
    SimpleDraweeView bannerIv;
    @BindView(R.id.tv_title_des)
    TextView tvTitleDes;
    @BindView(R.id.buy_tv)
    TextView buyTv;
    /**
     * Payment panel views are looked up by hand in initUi rather than bound with annotations.
     */
    private View payLl;
    private View wxLl;
    private TextView moneyTv;
    private TextView wxTv;
    private View aliLl;
    private TextView aliTv;

    /**
     * Shared by dialogTips and its click listeners, which dismiss whichever dialog was created
     * last.
     */
    Dialog dialog;
    VipAdapter adapter;
    /**
     * "1" means Alipay and "2" means WeChat; it is set in pay and read again in the buyVip
     * callback to pick the payment library.
     */
    private String payType;
    AgentAdapter agentAdapter;
    /**
     * Flattened grid data: vip2List entries (flag 0), then vipList entries (flag 1), then one
     * synthetic agent entry; it is rebuilt on every setData.
     */
    List<VipBean.VipListBean> mList = new ArrayList<>();
    List<VipBean.AgentListBean> mAgentList = new ArrayList<>();
    /**
     * Last banner image URL requested, which preview opens full screen.
     */
    private  String mUrl;
    /**
     * Index into mList of the selected tile; pay charges this entry's id.
     */
    private int mVipSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because initUi also uses the bound tip_tv.
        initUi();
        tvTitleDes.setText("VIP权益");
        initAdapter();
        setImmerseLayout(findViewById(R.id.setting_common_back));
    }

    private void initUi() {
        payLl = findViewById(R.id.pay_ll);
        wxLl = findViewById(R.id.wx_ll);
        moneyTv = findViewById(R.id.money_tv);
        wxTv = findViewById(R.id.wx_tv);
        aliLl = findViewById(R.id.ali_ll);
        aliTv = findViewById(R.id.ali_tv);
        // Alipay starts as the selected method, so pay sends payType "1" unless the WeChat row was
        // tapped.
        wxTv.setSelected(false);
        aliTv.setSelected(true);
        tip_tv.setVisibility(View.GONE);
    }

    private void initAdapter() {
        adapter = new VipAdapter(mList, new VipAdapter.Callback() {
            @Override
            public void Call(VipBean.VipListBean bean, int position) {
                LogUtil.e("bean->", "position->" + position);
                // Taps on a flag-0 tier from vip2List are ignored when the user's vipFlag is "1".
                // Such users can pick only vipList tiers or the agent entry, and the selection and
                // labels stay as they were.
                if (bean.getVipFlag() == 0 && mVipBean.getVipFlag().equals("1") && !bean.isAgent()) {
                    return;
                }
                mVipSelect = position;
                adapter.setSelect(mVipSelect);
                // The agent entry switches the button to the apply wording, and click checks for
                // that wording to route to the agent flow instead of payment.
                if (bean.isAgent()) {
                    tip_tv.setVisibility(View.GONE);
                    buyTv.setText("立即申请");
                    setImage(mVipBean.getAgentRuleDescImg());
                } else {
                    // Tapping the tier the user already holds offers renewal at its current price.
                    if (mVipBean.getCurrentVipId() == bean.getId()) {
                        buyTv.setText("立即续费：¥" + bean.getCurrentPrice());
                        tip_tv.setVisibility(View.GONE);
                        moneyTv.setText("¥" + mList.get(mVipSelect).getCurrentPrice());

                    } else {
                        // vipFlag "2" combined with a flag-1 tier is the upgrade case. remarks
                        // holds a JSON object whose payAmt replaces the list price. For example,
                        // lastDayCount 10 and lastMoney 30 produce a tip with 30 in red, and both
                        // the button and the price label show payAmt.
                        if (StringUtil.isNotEmpty(mVipBean.getVipFlag()) && mVipBean.getVipFlag().equals("2")) {
                            if (bean.getVipFlag() == 1) {
                                tip_tv.setVisibility(View.VISIBLE);
                                try {
                                    // getString throws if any of lastMoney, lastDayCount, payAmt
                                    // or buyMonth is missing. On failure the tip is hidden and
                                    // the tier's regular price is shown.
                                    JSONObject object = new JSONObject(bean.getRemarks());
                                    String lastMoney = object.getString("lastMoney");
                                    String lastDayCount = object.getString("lastDayCount");
                                    String payAmt = object.getString("payAmt");
                                    object.getString("buyMonth");
                                    // Html.fromHtml renders the font tag, so only the deductible
                                    // amount appears red.
                                    String discountText = "您的会员距离到期还有" + lastDayCount + "天，提升高级会员可抵扣<font color=\"#ff0000\">" + lastMoney + "元</font>";
                                    tip_tv.setText(Html.fromHtml(discountText));
                                    buyTv.setText("立即支付：¥" + payAmt);
                                    moneyTv.setText("¥" + payAmt);
                                } catch (Exception e) {
                                    LogUtil.e(TAG, "remarks parse failed: " + e.getMessage());
                                    tip_tv.setVisibility(View.GONE);
                                    buyTv.setText("立即支付：¥" + bean.getCurrentPrice());
                                    moneyTv.setText("¥" + bean.getCurrentPrice());
                                }
                            } else {
                                buyTv.setText("立即支付：¥" + bean.getCurrentPrice());
                                tip_tv.setVisibility(View.GONE);
                                moneyTv.setText("¥" + mList.get(mVipSelect).getCurrentPrice());
                            }
                        } else {
                            buyTv.setText("立即支付：¥" + bean.getCurrentPrice());
                            tip_tv.setVisibility(View.GONE);
                            moneyTv.setText("¥" + mList.get(mVipSelect).getCurrentPrice());
                        }
                    }
                    // The banner switches to the tapped tier's description image; the agent branch
                    // shows the agent rule image instead.
                    setImage(mList.get(mVipSelect).getDescImg());
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Tiers are laid out three tiles per row.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(adapter);

        // Taps in the agent list have no effect.
        agentAdapter = new AgentAdapter(mAgentList, new AgentAdapter.Callback() {
            @Override
            public void Call(VipBean.AgentListBean bean, int position) {

            }
        });
        agent_rv.setLayoutManager(new GridLayoutManager(this, 1));
        agent_rv.setAdapter(agentAdapter);
    }

    /**
     * Rebuilds the grid from mVipBean. Before merging, each tier bean is tagged with its source
     * list through setVipFlag, because the tile callback compares that flag with the user's
     * vipFlag.
     */
    private void setData() {
        if (mVipBean != null) {
            mList.clear();
            // Every reload resets the selection to the first tile, discarding the user's earlier
            // pick.
            mVipSelect = 0;
            adapter.setSelect(mVipSelect);
            for (int i = 0; i < mVipBean.getVip2List().size(); i++) {
                mVipBean.getVip2List().get(i).setVipFlag(0);
            }
            for (int i = 0; i < mVipBean.getVipList().size(); i++) {
                mVipBean.getVipList().get(i).setVipFlag(1);
            }
            mList.addAll(mVipBean.getVip2List());

            // For vipFlag "1" the default selection is the first vipList tier, at index
            // vip2List.size(). With 3 vip2 tiers it is index 3. The button shows renewal when that
            // tier's id equals currentVipId, otherwise payment.
            if (StringUtil.isNotEmpty(mVipBean.getVipFlag()) && mVipBean.getVipFlag().equals("1")) {
                mVipSelect = mVipBean.getVip2List().size();
                adapter.setSelect(mVipSelect);
                if (mVipBean.getVipList() != null && mVipBean.getVipList().size() > 0) {
                    if (mVipBean.getCurrentVipId() == mVipBean.getVipList().get(0).getId()) {
                        buyTv.setText("立即续费：¥" + mVipBean.getVipList().get(0).getCurrentPrice());
                    } else {
                        buyTv.setText("立即支付：¥" + mVipBean.getVipList().get(0).getCurrentPrice());
                    }
                }
            } else {
                // Otherwise index 0, the first vip2List tier, stays selected, and the same
                // renew-or-pay choice is made for it.
                if (mVipBean.getVip2List() != null && mVipBean.getVip2List().size() > 0) {
                    if (mVipBean.getCurrentVipId() == mVipBean.getVip2List().get(0).getId()) {
                        buyTv.setText("立即续费：¥" + mVipBean.getVip2List().get(0).getCurrentPrice());
                    } else {
                        buyTv.setText("立即支付：¥" + mVipBean.getVip2List().get(0).getCurrentPrice());
                    }
                }
            }
            mList.addAll(mVipBean.getVipList());
            // Appended last so the agent tile follows every tier; only its agent flag is set here.
            VipBean.VipListBean bean = new VipBean.VipListBean();
            bean.setAgent(true);
            mList.add(bean);
            if (mList != null && mList.size() > 0)
                moneyTv.setText("¥" + mList.get(mVipSelect).getCurrentPrice());
            adapter.notifyDataSetChanged();
            marqueeView.startWithList(mVipBean.getBuyOrderList());
            persionNumTv.setText(mVipBean.getVipBuyCount() + "");
            if (StringUtil.isNotEmpty(mVipBean.getUserIcon()))
                head_iv.setImageURI(mVipBean.getUserIcon());
            name.setText(mVipBean.getUsername());
            adapter.setVipBean(mVipBean);
            // A non-empty merchantVipInfo marks an active membership: it shows the expiry row and
            // hides the non-member tip. The agent expiry line appears only when merchantAgentInfo
            // is also set.
            if (StringUtil.isNotEmpty(mVipBean.getMerchantVipInfo())) {
                vip_ll.setVisibility(View.VISIBLE);
                tips_tv.setVisibility(View.GONE);
                vip_date.setText("会员期限：" + mVipBean.getMerchantVipInfo());
                name.setSelected(true);
                if (StringUtil.isNotEmpty(mVipBean.getMerchantAgentInfo())) {
                    agent_date.setVisibility(View.VISIBLE);
                    agent_date.setText("代理期限：" + mVipBean.getMerchantAgentInfo());
                } else {
                    agent_date.setVisibility(View.GONE);
                }
            } else {
                vip_ll.setVisibility(View.GONE);
                tips_tv.setVisibility(View.VISIBLE);
            }
            if (mList != null && mList.size() > 0)
                setImage(mList.get(mVipSelect).getDescImg());
        }
    }

    /**
     * Empty URLs are skipped, so mUrl keeps the previous image for preview. Glide decodes the
     * bitmap, and the banner height is scaled to keep the aspect ratio at full screen width. A
     * 750x1500 image on a 1080-wide screen gets height 1080*1500/750 = 2160.
     */
    private void setImage(String url) {
        if (StringUtil.isNotEmpty(url)) {
            mUrl = url;
            Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int imageWidth = resource.getWidth();
                    int imageHeight = resource.getHeight();
                    int widthScreen = DensityUtil.getScreenWidth();
                    // Multiplying before dividing means the integer division truncates only once,
                    // at the end.
                    int heightPic = (widthScreen * imageHeight) / imageWidth;
                    ViewGroup.LayoutParams lp = bannerIv.getLayoutParams();
                    lp.height = heightPic;
                    bannerIv.setImageBitmap(resource);
                }
            });
        }
    }
    /**
     * Nothing happens until setImage has stored a URL. PhotosPreviewActivity receives a one-item
     * array starting at position 0.
     */
    private void preview() {
        Intent intent = new Intent(this, PhotosPreviewActivity.class);
        if (StringUtil.isNotEmpty(mUrl)) {
            intent.putExtra("list", new String[]{mUrl});
            intent.putExtra("position", 0);
            startActivity(intent);
        }
    }

    /**
     * A single click handler for the screen's views, dispatched on the view id.
     */
    public void click(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.wx_ll:
                wxTv.setSelected(true);
                aliTv.setSelected(false);
                break;
            case R.id.ali_ll:
                wxTv.setSelected(false);
                aliTv.setSelected(true);
                break;
            case R.id.back_tv:
                finish();
                break;
            case R.id.request_record_tv:
                startActivity(new Intent(this, RequestRecordActivity.class));
                break;
            case R.id.vip_date:
                startActivity(new Intent(this, RechargeRecordActivity.class));
                break;
            // Tapping the payment panel itself closes it without paying.
            case R.id.pay_ll:
                payLl.setVisibility(View.GONE);
                break;
            // The current-benefits screen receives the whole VipBean as an extra; the tap is
            // ignored until data has loaded.
            case R.id.right_tv:
                if (mVipBean != null) {
                    intent.setClass(this, CurrentEquityActivity.class);
                    intent.putExtra("bean", mVipBean);
                    startActivity(intent);
                }
                break;
            case R.id.banner_iv:
                preview();
                break;
            case R.id.buy_tv:
                // The action is chosen from the button's current label, which setData and the tile
                // callback keep in step with the selection.
                String selectText = buyTv.getText().toString();
                if (selectText.contains("立即申请")) {
                    // Agent flag "1" means the user is already an agent, so the application is
                    // refused with a toast.
                    if (StringUtil.isNotEmpty(mVipBean.getAgentFlag()) && mVipBean.getAgentFlag().equals("1")) {
                        ToastUtil.ToastMessage("您已经是代理");
                        return;
                    }
                    // Both the direct and the indirect referral counts must reach their minimums
                    // before the agreement page opens; if either falls short, the tips dialog is
                    // shown.
                    if (mVipBean.getDirectMerCount() >= mVipBean.getDirectMerCountMin() && mVipBean.getIndirectMerCount() >= mVipBean.getIndirectMerCountMin()) {
                        intent.setClass(this, AgentAgreeActivity.class);
                        intent.putExtra("url", mVipBean.getAgentProtocolPage());
                        startActivity(intent);
                    } else {
                        dialogTips("您推荐会员的人数暂未达标申请代理商哦～");
                    }
                } else if (selectText.contains("立即支付")) {
                    // Pay and renew both just reveal the payment panel; the actual request is made
                    // later by pay.
                    payLl.setVisibility(View.VISIBLE);
                } else if (selectText.contains("立即续费")) {
                    payLl.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is reloaded on every resume, so returning from payment or the agent agreement
        // refreshes the status. Through setData this also resets the selection.
        loadData();
    }

    /**
     * The panel is hidden first, then the checked method is mapped to payType.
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
        if (mList.size() == 0)
            return;
        startLoading();
        Map<String, Object> param = new HashMap<>();
        // The server is asked to charge the tile at mVipSelect.
        param.put("vipId", mList.get(mVipSelect).getId() + "");
        param.put("payTyle", payType);
        // On success, the order extracted from data goes to Alipay as a string, with results
        // reported to mHandler. For WeChat it is re-serialized with Gson into a WxBean. An empty
        // Alipay order string leads to no payment call.
        HttpManager.getInstance().sendPostRequest(this, "app/vip/buyVip", param, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String data, String info) {
                if (payType.equals("1")) {
                    String orderString = (String) StringUtil.getOrderString(data);
                    if (StringUtil.isNotEmpty(orderString)) {
                        Alipay.pay(VipActivity.this, orderString, mHandler);
                    }
                } else if (payType.equals("2")) {
                    Object orderString = StringUtil.getOrderString(data);
                    WxBean parseJsonToBean = JsonUtil.parseJsonToBean(new Gson().toJson(orderString), WxBean.class);
                    WxPay.pay(VipActivity.this, parseJsonToBean);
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
     * Shows a single-button message dialog with the given text. Both the confirm button and a tap
     * anywhere on the content dismiss it.
     */
    private void dialogTips(String tips) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MessageDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.dialog_title_one_btn, (ViewGroup) null);
        ((TextView) view.findViewById(R.id.tips_tv)).setText(tips);
        ((TextView) view.findViewById(R.id.confirm_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();

        // These window changes come after show(). Clearing FLAG_ALT_FOCUSABLE_IM lets the window
        // work with the input method, and setContentView replaces the dialog content with the
        // inflated view.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setContentView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Latest vipInfo response. It is null before the first successful load and replaced on each
     * resume.
     */
    private VipBean mVipBean;

    /**
     * Posts an empty parameter map. On success the parsed bean replaces mVipBean and the grid is
     * rebuilt. On failure the server error is toasted and the previous data stays on screen.
     */
    private void loadData() {
        startLoading();
        Map<String, Object> param = new HashMap<>();
        HttpManager.getInstance().sendPostRequest(this, "app/vip/vipInfo", param, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String data, String info) {
                endLoading();
                mVipBean = JsonUtil.parseJsonToBean(data, VipBean.class);
                setData();
            }

            @Override
            public void onWebFailed(String error) {
                endLoading();
                ToastUtil.ToastMessage(error);
            }
        });
    }

    /**
     * Receives the Alipay result as message what 1, with a map of result fields. Status "9000"
     * toasts success; any other status toasts the returned memo.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ViewUtils.makeToast(context, "支付成功", 1500);
                    } else {
                        ViewUtils.makeToast(context, payResult.getMemo(), 1500);
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
