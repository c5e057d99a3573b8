/*
 * Pages through exchange records in a pull-to-refresh list. A pull or a tap on the empty view
 * resets mPage to 1 and calls loadData, while load-more calls it with the current mPage. loadData
 * posts page, limit and type "0", then reads "totalPages" and "list" from the reply. It either
 * replaces or extends mList, and compares mPage with the total to decide whether load-more stays
 * on and whether the end marker shows. mPage, pageSize and mPageNum are inherited fields that
 * these callbacks share.
 */
package com.elnolor.com.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.antbyte.mmsh.R;
import com.google.gson.reflect.TypeToken;
import com.elnolor.com.activity.fragments.BaseFragment;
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
 * 兑换记录列表
 */
public class ExchangeRecordeListFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv;
    private View emptyLlayout;
    /**
     * loadData changes this list in place and then calls notifyDataSetChanged on the adapter built
     * over it in initAdapter.
     */
    private List<ExchangeRecordBean> mList = new ArrayList<>();
    private ExchangeRecordeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exchange_recorde_list, null);
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void initUi(View view) {
        super.initUi(view);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srlayout);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        emptyLlayout = view.findViewById(R.id.empty_llayout);

        initAdapter();
    }

    private void initAdapter() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new ExchangeRecordeAdapter(2, mList);
        rv.setAdapter(adapter);
    }

    @Override
    protected void doConfig() {
    }

    @Override
    protected void initListener() {

        refreshLayout.autoRefresh();
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starting from page 1 again makes the next reply replace mList instead of adding
                // to it.
                mPage = 1;
                loadData();
                // Load-more may have been turned off when the last page arrived, so it is turned
                // back on for the new pass.
                ExchangeRecordeListFragment.this.refreshLayout.setEnableLoadmore(true);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadData();
            }
        });

        emptyLlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap goes through autoRefresh, so a retry follows the same page-1 path as a
                // pull.
                refreshLayout.autoRefresh();
            }
        });
    }

    private void loadData() {
        // The indicator keeps running until the response arrives, when endRefreshing runs.
        emptyLlayout.setVisibility(View.GONE);

        Map map = new HashMap<>();
        // page and limit are sent as strings built from the inherited mPage and pageSize.
        map.put("page", "" + mPage);
        map.put("limit", "" + pageSize);
        map.put("type", "0");
        HttpManager.getInstance().sendPostRequest(getActivity(), "app/orderPayment/orderList", map, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String dataSuccess, String infoSuccess) {
                // totalPages stays 0 if the reply is not a JSON object or has no "totalPages". In
                // that case dataSuccess reaches the list parser unchanged; if it still parses,
                // mPage 1 >= 0 turns load-more off.
                int totalPages = 0;
                try {
                    JSONObject object = new JSONObject(dataSuccess);
                    totalPages = object.optInt("totalPages");
                    dataSuccess = object.optString("list");
                } catch (Exception e) {
                }

                List<ExchangeRecordBean> list = JsonUtil.parseJsonToList(dataSuccess, new TypeToken<List<ExchangeRecordBean>>() {
                }.getType());

                // Example: with totalPages 3 and mPage 1, mList is replaced, load-more stays on
                // with no end view, and mPage becomes 2. When page 3 arrives, 3 >= 3 turns
                // load-more off, shows layout_not_more, and mPage becomes 4.
                if (list != null && list.size() > 0) {
                    mPageNum = totalPages;
                    if (mPage == 1) {
                        mList.clear();
                    }
                    mList.addAll(list);
                    if (mPage >= mPageNum) {
                        refreshLayout.setEnableLoadmore(false);
                        // The end marker is inflated against rv so it gets RecyclerView layout
                        // params, with attachToRoot false because the adapter places it itself.
                        adapter.setEndView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_not_more, rv, false));
                    } else {
                        adapter.setEndView(null);
                    }
                    // mPage moves forward only after a non-empty page, so an empty reply makes the
                    // next load-more ask for the same page again.
                    mPage++;
                } else {
                    // An empty later page after items have loaded keeps those items and leaves the
                    // empty view hidden. An empty page 1 clears the list.
                    if (mPage == 1) {
                        mList.clear();
                    }
                    if (mList.size() == 0) {
                        adapter.setEndView(null);
                        emptyLlayout.setVisibility(View.VISIBLE);
                    }
                }
                adapter.notifyDataSetChanged();
                endRefreshing();
            }

            @Override
            public void onWebFailed(String failed) {
                // A failure shows the empty view but does not clear mList, so rows loaded earlier
                // stay in the adapter.
                emptyLlayout.setVisibility(View.VISIBLE);
                endRefreshing();
            }
        });
    }

    private void endRefreshing() {
        // Both indicators are stopped because either a pull or a load-more may have started this
        // request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }
}
