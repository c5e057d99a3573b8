/*
 * Lists referred merchants one page at a time, filtered by the selected status tab (0, 1 or 2),
 * the name and phone typed into a search panel that can be shown or hidden, and the "type" intent
 * extra. Every reload goes through refreshLayout.autoRefresh, whose listener resets mPage to 1
 * before calling loadData, while pull-up calls loadData with the page number it has already
 * advanced. loadData fills mList, which the adapter shows. It moves mPage forward after each
 * non-empty page, and on the last page it turns off load-more and adds a "no more" footer. A
 * response that comes back after the selected tab has changed is dropped, and the current tab's
 * first page is requested instead.
 */
package com.elnolor.com.activity.agent;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.antbyte.mmsh.R;
import com.google.gson.reflect.TypeToken;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.adapter.agent.AgentListAdapter;
import com.elnolor.com.model.AgentBean;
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

public class AgentListActivity extends BaseActivity {


    /**
     * Index of the selected tab, sent as "status"; set only through selector.
     */
    private int mPosition;
    TextView titleTv, tv_right;
    View search_ll;
    EditText name_et, phone_et;
    TextView select_tv1, select_tv2, select_tv3;
    private SmartRefreshLayout refreshLayout;
    private View emptyLlayout;
    private RecyclerView rv;
    private List<AgentBean> mList = new ArrayList<>();
    private AgentListAdapter adapter;
    /**
     * Read from the "type" intent extra and sent unchanged with every request.
     */
    private String mType;

    @Override
    protected void doConfig() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_list);
        ButterKnife.bind(this);
        mType = getIntent().getStringExtra("type");
        initUi();
    }


    private void initUi() {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("");
        tv_right.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_agent_screen), null, null, null);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srlayout);
        emptyLlayout = findViewById(R.id.empty_llayout);
        rv = (RecyclerView) findViewById(R.id.rv);
        titleTv.setText("推荐列表");
        initAdapter();
        // Must come before the first autoRefresh in onResume, since that refresh runs the listener
        // set here.
        initListener();
        // Starts on tab 0, so the first request sends status 0.
        selector(0);
    }

    private void initAdapter() {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AgentListAdapter(mList, new AgentListAdapter.CallBack() {
            @Override
            public void call(AgentBean bean, int position) {

            }
        });
        rv.setAdapter(adapter);
    }

    /**
     * Every clickable view wired in AgentListActivity_ViewBinding lands here, told apart by id.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.search_ll:
                // Tapping the search panel's own area closes it without reloading; the typed text
                // stays for the next load.
                search_ll.setVisibility(View.GONE);
                break;
            case R.id.search_tv:
                search_ll.setVisibility(View.GONE);
                // Closes the panel and reloads from page 1 using the current name_et and phone_et
                // text.
                refreshLayout.autoRefresh();
                break;
            case R.id.select_tv1:
                // The tab index is set before the refresh, so loadData sends the new status.
                selector(0);
                refreshLayout.autoRefresh();
                break;
            case R.id.select_tv2:
                selector(1);
                refreshLayout.autoRefresh();
                break;
            case R.id.select_tv3:
                selector(2);
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_right:
                // The right title button shows or hides the search panel.
                if (search_ll.getVisibility() == View.VISIBLE) {
                    search_ll.setVisibility(View.GONE);
                } else {
                    search_ll.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    protected void initListener() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 also re-enables load-more, which the last page of an
                // earlier load may have turned off.
                mPage = 1;
                refreshLayout.setEnableLoadmore(true);
                loadData();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Pull-up asks for the page at the current mPage, which the previous successful
                // load already advanced.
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

    /**
     * Values outside 0 to 2 still set mPosition but leave the tab highlighting unchanged.
     */
    private void selector(int position) {
        mPosition = position;
        switch (position) {
            case 0:
                select_tv1.setSelected(true);
                select_tv2.setSelected(false);
                select_tv3.setSelected(false);
                break;
            case 1:
                select_tv1.setSelected(false);
                select_tv2.setSelected(true);
                select_tv3.setSelected(false);
                break;
            case 2:
                select_tv1.setSelected(false);
                select_tv2.setSelected(false);
                select_tv3.setSelected(true);
                break;
        }
    }


    private void loadData() {
        emptyLlayout.setVisibility(View.GONE);
        Map map = new HashMap<>();
        // Paging values are sent as strings; with mPage 1 the request asks for the first pageSize
        // rows.
        map.put("limit", "" + pageSize);
        map.put("page", "" + mPage);
        map.put("merchantName", name_et.getText().toString());
        map.put("phone", "" + phone_et.getText().toString());
        map.put("type", mType);
        map.put("status", "" + mPosition);
        // Captured so the callback can tell whether the tab changed while the request was in
        // flight.
        final int requestPosition = mPosition;
        HttpManager.getInstance().sendPostRequest(this, "app/vip/expandList", map, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String result, String msg) {
                // A tab tapped while this load ran changed mPosition, but its own refresh was
                // refused (autoRefresh does nothing while loading): load that tab's first page.
                if (requestPosition != mPosition) {
                    mPage = 1;
                    loadData();
                    return;
                }
                // Expects an object with a "pages" count and a "list" field; if parsing throws,
                // pages stays 0 and result keeps the raw text for the list parser.
                int pages = 0;
                try {
                    JSONObject object = new JSONObject(result);
                    pages = object.optInt("pages");
                    result = object.optString("list");
                } catch (Exception e) {
                }
                List<AgentBean> list = JsonUtil.parseJsonToList(result, new TypeToken<List<AgentBean>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    // The page count is taken only from a non-empty response.
                    mPageNum = pages;
                    // Page 1 replaces the rows; later pages are appended.
                    if (mPage == 1) {
                        mList.clear();
                    }
                    mList.addAll(list);
                    // Example with pages=3: loads of pages 1 and 2 keep load-more on with no
                    // footer; on page 3 mPage equals 3, so load-more is turned off and the footer
                    // is added. mPage then becomes 4 until a refresh resets it.
                    if (mPage == mPageNum) {
                        refreshLayout.setEnableLoadmore(false);
                        adapter.setEndView(LayoutInflater.from(AgentListActivity.this).inflate(R.layout.layout_not_more, rv, false));
                    } else {
                        adapter.setEndView(null);
                    }
                    // Advanced only after a non-empty page, so the next pull-up asks for the page
                    // after this one.
                    mPage++;
                } else {
                    adapter.setEndView(null);
                    // An empty first page clears mList and shows the empty view. Later pages keep
                    // the rows already loaded.
                    if (mPage == 1) {
                        mList.clear();
                        emptyLlayout.setVisibility(View.VISIBLE);
                    }
                }
                // Runs on both branches, so clears and appends alike reach the list.
                adapter.notifyDataSetChanged();
                endRefreshing();
            }

            @Override
            public void onWebFailed(String message) {
                // mPage is not advanced, so the next pull-up retries the same page; rows already
                // in mList stay.
                emptyLlayout.setVisibility(View.VISIBLE);
                endRefreshing();
            }
        });
    }

    /**
     * Closes whichever of refresh or load-more started this load.
     */
    private void endRefreshing() {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen comes back to the front; this also serves as
        // the first load.
        refreshLayout.autoRefresh();
    }
}
