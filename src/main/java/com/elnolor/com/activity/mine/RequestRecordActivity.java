/*
 * Shows a pull-to-refresh list of request records fetched from the server. onCreate binds the
 * views and attaches an adapter over mList, and initListener then starts an automatic refresh.
 * Each refresh calls loadData, whose callback replaces mList's contents, notifies the adapter and
 * ends the refresh animation. The empty view is hidden when each load starts and shown again when
 * the result is empty or the request fails. Tapping the empty view starts a new refresh.
 */
package com.elnolor.com.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.antbyte.mmsh.R;
import com.google.gson.reflect.TypeToken;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.adapter.RequestRecordAdapter;
import com.elnolor.com.model.RequestRecordBean;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.http.HttpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class RequestRecordActivity extends BaseActivity {

    TextView tv_title_des;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv;
    private RequestRecordAdapter adapter;
    private List<RequestRecordBean> mList = new ArrayList<>();
    private View emptyLlayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        // Must run before iniUi, which writes to tv_title_des; the binding class assigns that
        // field and wires the back row to click.
        ButterKnife.bind(this);
        iniUi();
        initListener();
    }


    private void iniUi() {
        tv_title_des.setText("申请记录");
        refreshLayout = findViewById(R.id.srlayout);
        rv = findViewById(R.id.rv);
        emptyLlayout = findViewById(R.id.empty_llayout);
        initAdapter();
    }


    private void initAdapter() {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // mList is only cleared and refilled, never reassigned, so the list given to the adapter
        // here stays the one loadData updates.
        adapter = new RequestRecordAdapter(mList);
        rv.setAdapter(adapter);
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    public void initListener() {
        refreshLayout.autoRefresh();
        // Only pull-down refresh is used, so each load replaces the whole list instead of
        // appending a page.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(RequestRecordActivity.this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                loadData();
            }
        });
        emptyLlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
    }

    private void loadData() {
        // Hidden first so an earlier empty state does not remain visible while the new request
        // runs.
        emptyLlayout.setVisibility(View.GONE);
        HashMap<String, Object> params = new HashMap<>();
        HttpManager.getInstance().sendPostRequest(this, "app/vip/reqToAgentList", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String result, String resultMsg) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The records sit under the "list" key; if result is not a JSON object, the
                    // catch leaves result unchanged and it is parsed as the list itself.
                    result = jsonObject.optString("list");
                } catch (Exception e) {
                }
                Type type = new TypeToken<List<RequestRecordBean>>() {
                }.getType();
                final List<RequestRecordBean> list = JsonUtil.parseJsonToList(result, type);
                // A null and an empty parse result are handled alike: the old rows are dropped and
                // the empty view is shown.
                if (list == null || list.size() <= 0) {
                    mList.clear();
                    emptyLlayout.setVisibility(View.VISIBLE);
                } else {
                    mList.clear();
                    mList.addAll(list);
                }
                adapter.notifyDataSetChanged();
                endRefreshing();
            }

            @Override
            public void onWebFailed(String msg) {
                // mList and the adapter are left as they were; only the empty view is made visible
                // before the refresh ends.
                emptyLlayout.setVisibility(View.VISIBLE);
                endRefreshing();
            }
        });
    }


    /**
     * Stops both the refresh and load-more indicators, so callers need not track which one
     * started.
     */
    private void endRefreshing() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }
}
