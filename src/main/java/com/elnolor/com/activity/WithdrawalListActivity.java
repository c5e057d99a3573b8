/*
 * Lists withdrawal records page by page in a RecyclerView with pull-to-refresh and load-more. Both
 * gestures call apiLoadData, which posts limit, page and type to "app/pays/withdrawList". The
 * callback parses the "list" field into the shared mList and notifies the adapter. mPage holds the
 * next page to request: refresh resets it to 1, and each non-empty response advances it by one.
 */
package com.elnolor.com.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.google.gson.reflect.TypeToken;
import com.elnolor.com.adapter.WithdrawalAdapter;
import com.elnolor.com.model.WithdrawOrderBean;
import com.elnolor.com.utils.JsonUtil;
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

import org.json.JSONObject;

/**
 * 提现记录
 */
public class WithdrawalListActivity extends BaseActivity {

    SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private WithdrawalAdapter adapter;

    private int mPage = 1;
    /**
     * Read from the "type" extra, which defaults to 0 when absent. It is sent unchanged with every
     * request.
     */
    private int mType;
    /**
     * This same list object is given to the adapter in initAdapter. The callback clears and fills
     * it in place and then calls notifyDataSetChanged.
     */
    private List<WithdrawOrderBean> mList = new ArrayList<>();
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_list);
        mType = getIntent().getIntExtra("type", 0);
        initView();
        initAdapter();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title_des)).setText("提现记录");
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    private void initAdapter() {
        adapter = new WithdrawalAdapter(mList);
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the callback clear mList before adding, so a refresh
                // replaces the records instead of appending to them.
                mPage = 1;
                apiLoadData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more requests whatever page mPage currently holds, without changing it
                // first.
                apiLoadData();
            }

        });
        // autoRefresh fires the refresh listener, so the first page loads without a user gesture.
        smartRefreshLayout.autoRefresh();
    }

    private void apiLoadData() {
        Map<String, String> params = new HashMap<>();
        params.put("limit", "10");
        params.put("page", mPage + "");
        params.put("type", mType + "");
        HttpManager.getInstance().sendPostRequest(this, "app/pays/withdrawList", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String result, String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    List<WithdrawOrderBean> list = JsonUtil.parseJsonToList(jsonObject.optString("list")
                            , new TypeToken<List<WithdrawOrderBean>>() {
                            }.getType());
                    // For example, a first-page reply of 10 items clears the list, adds them and
                    // moves mPage to 2. A later empty reply adds nothing and leaves mPage at 2, so
                    // the next load-more asks for page 2 again.
                    if (mPage == 1) {
                        mList.clear();
                    }

                    if (list != null && list.size() > 0) {
                        mPage++;
                        mList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Any parse error only shows a toast. The finish calls after the catch still
                    // run, so both refresh indicators stop either way.
                    ViewUtils.makeToast(WithdrawalListActivity.this, "数据解析失败", 1500);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onWebFailed(String error) {
                // A failed request also stops both indicators and leaves mPage unchanged, so a
                // retry asks for the same page.
                ViewUtils.makeToast(WithdrawalListActivity.this, error, 1500);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        });
    }

}
