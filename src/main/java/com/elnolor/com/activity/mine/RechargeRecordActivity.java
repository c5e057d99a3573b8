/*
 * Paged list of recharge records with pull-to-refresh and load-more. A refresh resets the
 * inherited mPage to 1 and a load-more keeps it. Both call loadData, which posts page and limit to
 * app/vip/vipOrderList and reads the total page count plus the list from the reply. New rows go
 * into mList, the list the adapter was given, and notifyDataSetChanged shows them. When the last
 * page is reached, load-more is disabled and an end view is added; a refresh enables load-more
 * again. An empty first page or a failed request shows an empty view, and tapping it starts a
 * refresh.
 */
package com.elnolor.com.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.antbyte.mmsh.R;
import com.google.gson.reflect.TypeToken;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.adapter.ExchangeRecordeAdapter;
import com.elnolor.com.model.ExchangeRecordBean;
import com.elnolor.com.utils.JsonUtil;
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

import org.json.JSONObject;

/**
 * description：充值记录
 */
public class RechargeRecordActivity extends BaseActivity {
    TextView tv_title_des;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv;
    private ExchangeRecordeAdapter adapter;
    /**
     * The adapter holds this same list, so rows are only ever changed here and then announced with
     * notifyDataSetChanged.
     */
    private List<ExchangeRecordBean> mList = new ArrayList<>();
    private View emptyLlayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        ButterKnife.bind(this);
        iniUi();
        initListener();
    }

    private void iniUi() {
        tv_title_des.setText("充值记录");
        refreshLayout = findViewById(R.id.srlayout);
        rv = findViewById(R.id.rv);
        emptyLlayout = findViewById(R.id.empty_llayout);
        initAdapter();
    }

    private void initAdapter() {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ExchangeRecordeAdapter(1, mList);
        rv.setAdapter(adapter);
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * 设置刷新、加载更多和空视图点击监听
     */
    public void initListener() {
        refreshLayout.autoRefresh();
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));//设置刷新头
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Starting from page 1 makes the success callback clear old rows instead of
                // appending to them.
                mPage = 1;//重置page
                loadData();
                // This undoes the setEnableLoadmore(false) from an earlier last page, so a
                // refreshed list can page again.
                refreshLayout.setEnableLoadmore(true);//重置加载状态
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadData();
            }
        });
        // The empty view doubles as a retry button; autoRefresh leads back into the refresh
        // listener above.
        emptyLlayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            refreshLayout.autoRefresh();
         }
        });
    }

    private void loadData() {
        // The empty view is hidden before each request and shown again only if the reply is empty
        // or fails.
        emptyLlayout.setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        // Both paging values are sent as strings.
        map.put("limit", pageSize + "");
        map.put("page", mPage + "");
        HttpManager.getInstance().sendPostRequest(this, "app/vip/vipOrderList", map, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String jsonString, String message) {
                // If the reply can't be parsed, pages stays 0 and jsonString stays the raw reply,
                // which is then given to parseJsonToList as is.
                int pages = 0;
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    pages= jsonObject.optInt("pages");
                    jsonString = jsonObject.optString("list");
                }catch (Exception e){

                }
                List<ExchangeRecordBean> beanList = JsonUtil.parseJsonToList(jsonString, new TypeToken<List<ExchangeRecordBean>>() {
                }.getType());
                if (beanList != null && beanList.size() > 0) {
                    // The page count is updated only when the reply has rows.
                    RechargeRecordActivity.this.mPageNum = pages;
                    if (mPage == 1) {
                        mList.clear();
                    }
                    mList.addAll(beanList);
                    // For example, with pages = 3 a request for page 3 disables load-more and adds
                    // the end view, and mPage becomes 4. If pages is missing it reads as 0, so
                    // page 1 already counts as the last page.
                    if (mPage >= mPageNum) {
                        refreshLayout.setEnableLoadmore(false);
                        adapter.setEndView(LayoutInflater.from(RechargeRecordActivity.this).inflate(R.layout.layout_not_more, rv, false));
                    } else {
                        adapter.setEndView(null);
                    }
                    // mPage advances only after a page with rows, so an empty load-more asks for
                    // the same page again next time.
                    mPage++;
                } else {
                    // An empty first page clears the rows and shows the empty view. Later pages keep
                    // the rows already loaded.
                    adapter.setEndView(null);
                    if (mPage == 1) {
                        mList.clear();
                        emptyLlayout.setVisibility(View.VISIBLE);
                    }
                }
                adapter.notifyDataSetChanged();
                endRefreshing();
            }

            @Override
            public void onWebFailed(String message) {
                // On failure the rows already shown are kept, but the empty view still appears so
                // that a tap can retry.
                emptyLlayout.setVisibility(View.VISIBLE);
                endRefreshing();
            }
        });
    }

    /**
     * Both finish calls are made because the same loadData serves refresh and load-more, and which
     * one started the request is not recorded.
     */
    private void endRefreshing() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

}
