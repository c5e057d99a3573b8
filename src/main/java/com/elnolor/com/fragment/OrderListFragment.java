/*
 * Shows a paged, pull-to-refresh list of orders, filtered by the optional "state" argument. Pages
 * are fetched from app/goodsOrder/showGoodsOrder into mList, which is handed to OrderAdapter. The
 * adapter's cancel and confirm callbacks pick an action from the order's status string, and each
 * action posts a request. After a successful request, the action posts a ShopListEvent, and this
 * fragment reacts to that event by reloading from page 1. The inherited mPage counter is shared by
 * refresh, load-more, onResume and the event handler. The isRefresh flag keeps onResume from
 * starting a second load while one is pending.
 */
package com.elnolor.com.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.fragments.BaseFragment;
import com.elnolor.com.activity.machine.ShoppingDetailActivity;
import com.elnolor.com.activity.order.OrderDetailActivity;
import com.elnolor.com.adapter.OrderAdapter;
import com.elnolor.com.model.OrderBean;
import com.elnolor.com.model.OrderResultBean;
import com.elnolor.com.model.event.ShopListEvent;
import com.elnolor.com.utils.JsonUtil;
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
import org.greenrobot.eventbus.Subscribe;

public class OrderListFragment extends BaseFragment {

    private OrderAdapter adapter;
    /**
     * The list given to OrderAdapter. loadData clears it or appends to it and then calls
     * notifyDataSetChanged.
     */
    private List<OrderBean> mList = new ArrayList<>();
    private RecyclerView rv;
    private View emptyLlayout;
    /**
     * The order-status filter read from the arguments; null sends an empty orderStatus, which
     * requests the list without a status value.
     */
    private String state;
    private SmartRefreshLayout refreshLayout;
    Dialog dialog;

    /**
     * True from the moment a list request or auto-refresh starts until endRefreshing runs;
     * onResume reads it.
     */
    private boolean isRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, null);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srlayout);
        return view;
    }

    @Override
    protected void initUi(View view) {
        rv = (RecyclerView) view.findViewById(R.id.rv);
        emptyLlayout = view.findViewById(R.id.empty_llayout);
        initAdapter();
    }

    private void initAdapter() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new OrderAdapter(mList, new OrderAdapter.OrderCall() {
            @Override
            public void onViewCall(OrderBean orderBean, int position) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderBean", orderBean);
                startActivity(intent);

            }

            // Only status "0" (cancel) and "5" (refund) trigger a request; every other status is
            // ignored.
            @Override
            public void onCancelCall(OrderBean orderBean, int position) {
                switch (orderBean.getOrderStatus()) {
                    case "0":
                        cancelOrder(orderBean);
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
                        reFund(orderBean);
                        break;
                }

            }

            @Override
            public void onConfirmCall(OrderBean orderBean, int position) {
                Intent intent = new Intent();
                switch (orderBean.getOrderStatus()) {
                    case "0":
                        intent.setClass(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("orderBean", orderBean);
                        startActivity(intent);
                        break;
                    case "1":
                        remind(orderBean);
                        break;
                    case "2":
                        receipt(orderBean);
                        break;
                    case "3":
                        // Open the goods page to buy again
                        intent.setClass(getActivity(), ShoppingDetailActivity.class);
                        intent.putExtra("id", orderBean.getGoodsId());
                        startActivity(intent);
                        break;
                    case "4":
                        break;
                    case "5":
                        break;
                }
            }
        });
        rv.setAdapter(adapter);
    }

    /**
     * Unlike the other actions, this one uses sendPostWWWRequest and sends the record id along
     * with orderNo, both as strings. On success it shows the server's message and posts a
     * ShopListEvent, so the list reloads from page 1.
     */
    private void reFund(OrderBean orderBean) {
        startLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", "" + orderBean.getOrderNo());
        params.put("id", "" + orderBean.getId());
        HttpManager.getInstance().sendPostWWWRequest(getActivity(), "app/goodsOrder/refund", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String json, String message) {
                ToastUtil.ToastMessage(message);
                EventBus.getDefault().post(new ShopListEvent());
                endLoading();
            }

            @Override
            public void onWebFailed(String message) {
                ToastUtil.ToastMessage(message);
                endLoading();
            }
        });
    }

    /**
     * On success the event is posted first, so the reload starts before the confirmation dialog
     * appears. On failure only a toast with the server message is shown.
     */
    private void cancelOrder(OrderBean orderBean) {
        startLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", "" + orderBean.getOrderNo());
        HttpManager.getInstance().sendPostRequest(getActivity(), "app/goodsOrder/cancelOrder", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String json, String message) {
                EventBus.getDefault().post(new ShopListEvent());
                endLoading();
                dialogTips("订单取消成功，欢迎您再次采购");
            }

            @Override
            public void onWebFailed(String message) {
                ToastUtil.ToastMessage(message);
                endLoading();
            }
        });
    }

    /**
     * Unlike cancelOrder, this passes orderNo as it is, without converting it to a string.
     */
    private void remind(OrderBean orderBean) {
        startLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderBean.getOrderNo());
        HttpManager.getInstance().sendPostRequest(getActivity(), "app/goodsOrder/remindShipment", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String json, String message) {
                EventBus.getDefault().post(new ShopListEvent());
                endLoading();
                dialogTips("提醒平台发货成功，将尽快安排发货，感谢您的理解");
            }

            @Override
            public void onWebFailed(String message) {
                ToastUtil.ToastMessage(message);
                endLoading();
            }
        });

    }

    /**
     * On success it shows a fixed toast instead of the server message and triggers a list reload.
     */
    private void receipt(OrderBean orderBean) {
        startLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderBean.getOrderNo());
        HttpManager.getInstance().sendPostRequest(getActivity(), "app/goodsOrder/confirmReceipt", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String json, String message) {
                ToastUtil.ToastMessage("收货成功");
                EventBus.getDefault().post(new ShopListEvent());
                endLoading();
            }

            @Override
            public void onWebFailed(String message) {
                ToastUtil.ToastMessage(message);
                endLoading();
            }
        });
    }

    @Override
    protected void doConfig() {
        isEvent = true;
    }

    @Override
    protected void getIntentData() {
        // state stays null when there are no arguments or no "state" key.
        if (getArguments() != null) state = getArguments().getString("state");
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again at page 1 and re-enables load-more, which loadData turns
                // off after the last page.
                mPage = 1;
                loadData();
                OrderListFragment.this.refreshLayout.setEnableLoadmore(true);

            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more reuses mPage, which the previous successful page already advanced.
                loadData();
            }
        });
        // This auto-refresh runs onRefresh, which performs the first load; onResume skips its own.
        isRefresh = refreshLayout.autoRefresh();

        // Tapping the empty view runs an auto-refresh, which goes through onRefresh and so resets
        // to page 1.
        emptyLlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Fetches page mPage and appends it. For example, with totalPage 3: page 1 clears mList,
     * appends and sets mPage to 2. Page 3 equals mPageNum, so load-more is disabled, the "no more"
     * footer is set and mPage becomes 4. An empty reply on page 1 clears the list and shows the
     * empty view. An empty reply on a later page only removes the footer.
     */
    private void loadData() {
        // emptyLlayout is hidden for every request and shown again only by an empty first page
        // or a failed response.
        isRefresh = true;
        emptyLlayout.setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        // Page number and size are sent as strings.
        params.put("pageNum", "" + mPage);
        params.put("pageSize", "" + pageSize);
        if (state != null) {
            params.put("orderStatus", state);
        } else {
            params.put("orderStatus", "");
        }
        HttpManager.getInstance().sendPostRequest(getActivity(), "app/goodsOrder/showGoodsOrder", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String json, String message) {
                OrderResultBean resultBean = JsonUtil.parseJsonToBean(json, OrderResultBean.class);
                if (resultBean != null && resultBean.getGoodsOrders() != null && resultBean.getGoodsOrders().size() > 0) {
                    List<OrderBean> data = resultBean.getGoodsOrders();
                    // mPageNum is updated only when the reply has orders; an empty reply leaves
                    // the previous value.
                    mPageNum = resultBean.getTotalPage();
                    if (mPage == 1) {
                        mList.clear();
                    }
                    // This check runs before mPage++, so it tests the page just received. When
                    // totalPage is 1, the first page is already the last.
                    if (mPage == mPageNum) {
                        refreshLayout.setEnableLoadmore(false);
                        adapter.setEndView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_not_more, rv, false));
                    } else {
                        adapter.setEndView(null);
                    }
                    mPage++;
                    mList.addAll(data);
                } else {
                    adapter.setEndView(null);
                    if (mPage == 1) {
                        mList.clear();
                        emptyLlayout.setVisibility(View.VISIBLE);
                    }
                }
                adapter.notifyDataSetChanged();
                endRefreshing();
            }

            // On failure mList keeps its current items, yet the empty view is still shown.
            @Override
            public void onWebFailed(String message) {
                emptyLlayout.setVisibility(View.VISIBLE);
                endRefreshing();
            }
        });
    }

    /**
     * Both animations are finished because either a refresh or a load-more may have started the
     * request.
     */
    private void endRefreshing() {
        isRefresh = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    /**
     * Reloads from page 1 every time the fragment resumes, for example when coming back from the
     * detail screen, unless a load is already pending.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isRefresh) {
            mPage = 1;
            loadData();
        }
    }

    /**
     * Unlike onResume, this reloads even if a request is already pending.
     */
    @Subscribe
    public void onEventMainThread(ShopListEvent event) {
        mPage = 1;
        loadData();
    }

    /**
     * Builds a one-button tip dialog from a custom layout. The content view is set after show(),
     * and a tap on either the confirm button or anywhere on the view dismisses it.
     */
    private void dialogTips(String str) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MessageDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.dialog_title_one_btn, null);
        TextView tipsTv = (TextView) view.findViewById(R.id.tips_tv);
        tipsTv.setText(str);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm_tv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The click listeners read the dialog field at click time, so they dismiss whichever
        // dialog this method created last.
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setContentView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
