/*
 * Shows the user's bound cards in a pull-to-refresh list and opens BindCashCardActivity with the
 * card that was tapped. A pull, a load-more or a tap on the empty view all lead to loadData.
 * loadData posts one request with type "2", clears mList and refills it from the reply's "list"
 * array, then notifies the adapter that initAdapter built over that list. The listeners use the
 * views that initUi looks up, so those lookups must already have run. onResume starts a refresh
 * each time the fragment comes back to the foreground.
 */
package com.elnolor.com.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.antbyte.mmsh.R;
import com.google.gson.reflect.TypeToken;
import com.elnolor.com.activity.card.BindCashCardActivity;
import com.elnolor.com.activity.fragments.BaseFragment;
import com.elnolor.com.adapter.CardListAdapter;
import com.elnolor.com.model.CardBean;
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

public class CardListFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv;
    private View emptyLlayout;
    /**
     * loadData clears and refills this list in place before calling notifyDataSetChanged on the
     * adapter built over it in initAdapter.
     */
    private List<CardBean> mList = new ArrayList<>();
    private CardListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_list, null);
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
        // Tapping a row puts that row's CardBean in the intent under "cardBean", so CardBean must
        // be Serializable or Parcelable for putExtra to accept it.
        adapter = new CardListAdapter(mList, new CardListAdapter.CallBack() {
            @Override
            public void call(CardBean cardBean, int position) {
                Intent intent = new Intent(getActivity(), BindCashCardActivity.class);
                intent.putExtra("cardBean", cardBean);
                startActivity(intent);
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    protected void doConfig() {
    }

    @Override
    protected void initListener() {

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // mPage is reset even though this request sends no page number, so every load
                // fetches and replaces the whole list.
                mPage = 1;
                loadData();
                // Turns load-more back on after each pull, whatever state it was left in.
                CardListFragment.this.refreshLayout.setEnableLoadmore(true);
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
                // autoRefresh plays the header animation and fires the OnRefreshListener above, so
                // a tap retries through the same path as a pull.
                refreshLayout.autoRefresh();
            }
        });
    }

    private void loadData() {
        // Hidden at the start of each load so that an earlier failure's empty view does not cover
        // new rows; the failure paths below show it again.
        emptyLlayout.setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("type", "2");
        HttpManager.getInstance().sendPostRequest(getActivity(), "app/binkCard/cardList", map, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String dataSuccess, String infoSuccess) {
                try {
                    JSONObject object = new JSONObject(dataSuccess);
                    String cardListString = object.optString("list");
                    List<CardBean> cardList = JsonUtil.parseJsonToList(cardListString, new TypeToken<List<CardBean>>() {
                    }.getType());
                    // Clearing before the size check means a null or empty "list" leaves the list
                    // empty, but that case does not show the empty view.
                    mList.clear();
                    if (cardList != null && cardList.size() > 0) {
                        mList.addAll(cardList);
                    }
                } catch (Exception e) {
                    // A parse error shows the empty view; the adapter is still notified and the
                    // indicators are still stopped below.
                    emptyLlayout.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
                endRefreshing();
            }

            @Override
            public void onWebFailed(String failed) {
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

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from BindCashCardActivity, so card changes
        // made there appear in the list.
        refreshLayout.autoRefresh();
    }
}
