/*
 * Shows the user's saved addresses in a pull-to-refresh list and lets them add, edit, delete or
 * set a default address; after each server change the whole list is reloaded. Every load goes
 * through refreshLayout.autoRefresh, whose refresh listener calls loadData, so onResume reloads
 * the list on every return, including after AddAddressActivity closes. mList is shared with
 * AddressAdapter and is only replaced inside loadData's callback, followed by
 * notifyDataSetChanged. When the "isOrder" extra is non-empty, tapping a row sends that address
 * back over EventBus as an AddPositionEvent and closes the screen.
 */
package com.elnolor.com.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.adapter.AddressAdapter;
import com.elnolor.com.model.AddressBean;
import com.elnolor.com.model.AddressResultBean;
import com.elnolor.com.model.event.AddPositionEvent;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ToastUtil;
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

import org.greenrobot.eventbus.EventBus;

public class AddressListActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate through AddressListActivity_ViewBinding, so both are
     * null until that call.
     */
    TextView titleTv, tv_right;

    private SmartRefreshLayout refreshLayout;
    private View emptyLlayout;
    private RecyclerView rv;
    private List<AddressBean> mList = new ArrayList<>();
    private AddressAdapter adapter;
    /**
     * Any non-empty value puts the screen in pick mode; null or empty keeps it a plain manager
     * where tapping a row does nothing.
     */
    private String isOrder;

    @Override
    protected void doConfig() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        // Must run before initUi, which writes to titleTv and tv_right straight away.
        ButterKnife.bind(this);
        isOrder = getIntent().getStringExtra("isOrder");
        initUi();
        // Listeners are set here but nothing is loaded yet; the first load starts from onResume.
        initListener();
    }

    protected void initUi() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srlayout);
        emptyLlayout = findViewById(R.id.empty_llayout);
        rv = (RecyclerView) findViewById(R.id.rv);
        titleTv.setText("地址管理");
        tv_right.setText("添加地址");
        tv_right.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        initAdapter();
    }

    private void initAdapter() {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is given mList itself, so the clear and addAll calls in loadData are what
        // the RecyclerView shows after notifyDataSetChanged.
        adapter = new AddressAdapter(mList, new AddressAdapter.AddressCall() {
            @Override
            public void onViewCall(AddressBean bean, int p) {
                // Only in pick mode; otherwise a row tap is ignored.
                if(StringUtil.isNotEmpty(isOrder)){
                    // Posted before finish so the screen that opened this one receives the chosen
                    // address as this one closes.
                    EventBus.getDefault().post(new AddPositionEvent(bean));
                    finish();
                }
            }

            @Override
            public void onMorenCall(AddressBean bean, int p) {
                apiDefaultAddress(bean);
            }

            @Override
            public void onBianjiCall(AddressBean bean, int p) {
                // Editing reuses the add screen, passing the chosen bean as "addressBean";
                // onResume reloads the list when the user comes back.
                Intent intent = new Intent(AddressListActivity.this, AddAddressActivity.class);
                intent.putExtra("addressBean", bean);
                startActivity(intent);
            }

            @Override
            public void onDeleteCall(AddressBean bean, int p) {
                apiDeleteAddress(bean);
            }
        });
        rv.setAdapter(adapter);
    }

    private void apiDeleteAddress(AddressBean bean) {
        startLoading();
        Map<String, Object> map = new HashMap<>();
        // Only the id is sent; the row stays in mList until the reload that follows a successful
        // delete replaces the list.
        map.put("delAddressId", bean.getId());
        HttpManager.getInstance().sendPostRequest(this, "app/address/del", map, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String result, String msg) {
                endLoading();
                ToastUtil.ToastMessage("删除成功");
                // Reloads from the server instead of removing the row locally, so the list shows
                // the server's current state.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onWebFailed(String message) {
                endLoading();
                // On failure the server's message is shown and the list is left unchanged.
                ToastUtil.ToastMessage(message);
            }
        });
    }

    /**
     * Bound to the back button ll_back by the view binding; any other id falls through and does
     * nothing.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    private void apiDefaultAddress(AddressBean bean) {
        startLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("defaultAddressId", bean.getId());
        HttpManager.getInstance().sendPostRequest(this, "app/address/setDefault", map, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String result, String msg) {
                endLoading();
                ToastUtil.ToastMessage("设置成功");
                // Reloads so the new default is read back from the server rather than marked
                // locally.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onWebFailed(String message) {
                endLoading();
                ToastUtil.ToastMessage(message);
            }
        });
    }

    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // loadData sends no paging fields, so pulling up has no further page to request;
        // endRefreshing still closes any load-more state.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

            }
        });

        emptyLlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries the load.
                refreshLayout.autoRefresh();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen with no extra; the new address shows up through the
                // onResume reload.
                startActivity(new Intent(AddressListActivity.this, AddAddressActivity.class));
            }
        });
    }

    private void loadData() {
        // Hidden before the request so it only reappears if this load comes back empty or fails.
        emptyLlayout.setVisibility(View.GONE);
        HashMap<String, Object> map = new HashMap<>();
        HttpManager.getInstance().sendPostRequest(this, "app/address/findAllAddress", map, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String result, String msg) {
                AddressResultBean bean = JsonUtil.parseJsonToBean(result, AddressResultBean.class);
                // A null result, a null list and zero rows all go to the empty branch.
                if(bean!=null&&bean.getAddressList()!=null&&bean.getAddressList().size()>0){
                    mList.clear();
                    mList.addAll(bean.getAddressList());
                    adapter.notifyDataSetChanged();
                }else{
                    mList.clear();
                    adapter.notifyDataSetChanged();
                    emptyLlayout.setVisibility(View.VISIBLE);
                }
                endRefreshing();
            }

            @Override
            public void onWebFailed(String message) {
                // mList and the adapter are left as they were, so old rows can remain while the
                // empty view is shown.
                emptyLlayout.setVisibility(View.VISIBLE);
                endRefreshing();
            }
        });
    }

    /**
     * Both are finished because either a pull-down or a pull-up may have started the load.
     */
    private void endRefreshing() {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate's initListener, so the refresh listener is already set; this is also
        // the first load when the screen opens.
        refreshLayout.autoRefresh();
    }
}
