/*
 * Shows the user's payment records for one pay-type tab as a paged list, fetched from the server
 * through HttpManager and shown in a RecyclerView. The SmartRefreshLayout drives every load: a
 * pull-down or autoRefresh resets mPage to 1 and calls apiLoadData, and a pull-up calls it with
 * the current mPage. Tapping a tab sets payType and calls autoRefresh. The response callback
 * clears queryModels for page 1, appends the parsed records, notifies QueryAdapter and advances
 * mPage, so queryModels and mPage are the state that loads share.
 */
package com.elnolor.com.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.elnolor.com.model.ExchangeDetailBean;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.ToolUtil;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryActivity extends BaseActivity  implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    private static final String TAG = "QueryActivity";
    private JSONArray jArray;
    /**
     * Passed to the adapter once in onCreate, then cleared and appended in place by apiLoadData
     * rather than reassigned.
     */
    private ArrayList<ExchangeDetailBean> queryModels=new ArrayList<ExchangeDetailBean>();
    private RecyclerView listView = null;
    QueryAdapter queryAdapter=null;
    LinearLayout ll_left, ll_right;
    private TextView tv_top, tv_right, tv_left;
    private View view_white_mark_left, view_white_mark_right;//左,右白线
    private View view_guide_line_supermarket, view_guide_line_baihuo, view_guide_line_canyin, view_guide_line_yk;

    private RelativeLayout rl_supermarket, rl_canyin, rl_baihuo, rl_yk;
    private String identity;

    /**
     * Sent as the payType parameter of each request; tabs set it to "HB", "WK", "WXPAY,ZFB" or
     * "YK", and it starts as "YK" to match identity LEFT_PIFA set in onCreate.
     */
    String payType="YK";
    /**
     * Notifies the adapter only for a message with what 0 while queryModels has items; with an
     * empty list the message is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 && queryModels.size() != 0) {
                queryAdapter.notifyDataSetChanged();
            }
        }
    };
    private boolean isLast;
    private int pagesize;
    private final String RIGHT = "right";
    private final String LEFT_SUPERMARKET = "LEFT_SUPERMARKET";
    private final String LEFT_BAIHUO = "LEFT_BAIHUO";
    private final String LEFT_CANYIN = "LEFT_CANYIN";
    private final String LEFT_PIFA = "LEFT_PIFA";
    private final String LEFT_HB = "LEFT_HB";
    private String tixianStatus = "";

    private LinearLayout ll_consume_type;
    /**
     * 1-based number of the next page to request: reset to 1 by a refresh and raised by one after
     * each parsed response.
     */
    private int mPage=1;
    SmartRefreshLayout smartRefreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time);
        ll_consume_type = (LinearLayout) findViewById(R.id.ll_consume_type);

        View view = findViewById(R.id.setting_common_back);
        setImmerseLayout(view);
        findViewById(R.id.ll_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_des)).setText("交易明细");
        listView = (RecyclerView) findViewById(R.id.liushui);
        View tipView_left = findViewById(R.id.tipView_left);
        View tipView_right = findViewById(R.id.tipView_right);
        tipView_left.setVisibility(View.GONE);
        tipView_right.setVisibility(View.GONE);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        tv_top = (TextView) findViewById(R.id.tv_top);
        tv_right = (TextView) findViewById(R.id.tv_right_trade);
        tv_left = (TextView) findViewById(R.id.tv_left);
        view_white_mark_left = findViewById(R.id.view_white_mark_left);
        view_white_mark_right = findViewById(R.id.view_white_mark_right);
        view_guide_line_supermarket = findViewById(R.id.view_guide_line_supermarket);
        view_guide_line_baihuo = findViewById(R.id.view_guide_line_baihuo);
        view_guide_line_canyin = findViewById(R.id.view_guide_line_canyin);
        view_guide_line_yk = findViewById(R.id.view_guide_line_yk);

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);

        rl_supermarket = (RelativeLayout) findViewById(R.id.rl_supermarket);
        rl_canyin = (RelativeLayout) findViewById(R.id.rl_canyin);
        rl_baihuo = (RelativeLayout) findViewById(R.id.rl_baihuo);
        rl_yk = (RelativeLayout) findViewById(R.id.rl_yk);

        rl_supermarket.setOnClickListener(this);
        rl_canyin.setOnClickListener(this);
        rl_baihuo.setOnClickListener(this);
        rl_yk.setOnClickListener(this);

        // Default selection matches the initial payType "YK", the same pair the rl_yk tab sets.
        identity = LEFT_PIFA;
        listView.setLayoutManager(new LinearLayoutManager(this));
        queryAdapter=new QueryAdapter();
        queryAdapter.setNewData(queryModels);
        listView.setAdapter(queryAdapter);

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Resetting to 1 makes the response callback clear the old rows before adding the
                // first page.
                mPage=1;
                apiLoadData();

            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {


                // mPage already points past the last loaded page, e.g. after pages 1 and 2 it is
                // 3.
                apiLoadData();
            }
        });

        // Starts the first load of the "YK" records through the refresh listener above.
        smartRefreshLayout.autoRefresh();

    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");

    }


    /**
     * api 获取交易记录
     */
    private void apiLoadData(){
        Map<String, String> map = new HashMap<>();
        // Pages are 10 records long and numbered by mPage, e.g. mPage 3 asks for records 21 to 30.
        map.put("limit", "10");
        map.put("page",mPage+"");
        map.put("type","0");
        map.put("payType",payType);
        // Captured at send time so the callback can tell whether a tab changed payType while this
        // request was running.
        final String requestPayType = payType;
        HttpManager.getInstance().sendPostRequest(QueryActivity.this, "app/orderPayment/orderList", map, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String obj, String msg) {
                // A tab tapped while this load ran changed payType, but its own refresh was refused
                // (autoRefresh does nothing while loading): load that tab's first page instead.
                if (!requestPayType.equals(payType)) {
                    mPage=1;
                    apiLoadData();
                    return;
                }
                try {
                    JSONObject jsonObject=new JSONObject(obj);
                    // A missing "list" key gives an empty string from optString; a null or empty
                    // parse result is handled by the check below.
                    List<ExchangeDetailBean> itemizationModels = JsonUtil.parseJsonToList(jsonObject.optString("list"),new TypeToken<List<ExchangeDetailBean>>() {}.getType());
                    // Page 1 replaces the shown rows; later pages are appended after them.
                    if(mPage==1){
                        queryModels.clear();
                    }
                    if (itemizationModels!= null&&itemizationModels.size()>0) {
                        queryModels.addAll(itemizationModels);
                    }
                    queryAdapter.notifyDataSetChanged();
                    // Advances even when the page came back empty, so the next load-more asks for
                    // the following number, e.g. an empty page 3 leaves mPage at 4.
                    mPage=mPage+1;
                } catch (Exception e) {
                    LogUtil.e("Exception->",e.getMessage(),e);
                }
                // Both indicators are finished whichever gesture started the load, since one
                // callback serves refresh and load-more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onWebFailed(String msg) {
                // Shows the server message for 1500 ms and leaves mPage unchanged, so a later load
                // repeats the same page.
                ViewUtils.makeToast(QueryActivity.this, msg, 1500);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back navigation goes through ViewUtils so the leaving transition is applied.
            case R.id.ll_back:
                ViewUtils.overridePendingTransitionBack(QueryActivity.this);
                break;
            // These two cases only change identity; they start no load and leave payType as it
            // was.
            case R.id.ll_left:
                identity = LEFT_SUPERMARKET;
                break;
            case R.id.ll_right:
                identity = RIGHT;
                break;

            // Each tab case sets payType before autoRefresh, so the refresh listener's apiLoadData
            // sends the new type starting at page 1.
            case R.id.rl_supermarket:
                payType="HB";
                identity = LEFT_HB;
                smartRefreshLayout.autoRefresh();
                break;
            case R.id.rl_canyin:
                payType="WK";
                identity = LEFT_CANYIN;
                smartRefreshLayout.autoRefresh();
                break;

            case R.id.rl_baihuo:
                payType="WXPAY,ZFB";
                identity = LEFT_BAIHUO;
                smartRefreshLayout.autoRefresh();
                break;

            case R.id.rl_yk:
                payType="YK";
                identity = LEFT_PIFA;
                smartRefreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only when the list comes to rest with its last item visible: pagesize grows by one
        // and the inherited loadingDialog field gets a new dialog; apiLoadData and mPage are not
        // touched.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            pagesize++;
            loadingDialog = ViewUtils.createLoadingDialog(QueryActivity.this,
                    getString(R.string.loading_wait), true);

        }
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }




    /**
     * Binds each ExchangeDetailBean to a running_water_item row showing its update date, type and
     * amount; being static, it holds no reference to the activity.
     */
    public static class QueryAdapter extends BaseQuickAdapter<ExchangeDetailBean, BaseViewHolder> {
        public QueryAdapter() {
            super(R.layout.running_water_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExchangeDetailBean item) {
            LogUtil.e("item->",item.toString());
            // The "" prefix turns the result of ToolUtil.getDown2 into text for setText; the
            // setters are chained on the same holder.
            helper.setText(R.id.tradetime,item.getUpdateDate()).
                    setText(R.id.tradetype,item.getType()).
                    setText(R.id.trademoney,""+ ToolUtil.getDown2(item.getTrxAmt()));


        }
    }

}
