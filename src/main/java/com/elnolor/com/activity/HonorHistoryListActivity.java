/*
 * Shows credit-check records fetched by one POST request when the screen opens; tapping a record
 * opens its result page in WebViewActivity. The request is a map of numbered fields. In the
 * response, key "39" holds the result code and key "57" holds a JSON array of records. mList is
 * both the adapter's data and the list the click handler indexes, so the two stay aligned.
 */
package com.elnolor.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.antbyte.mmsh.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnolor.com.adapter.HonorHistoryAdapter;
import com.elnolor.com.model.ScoreHistoryEntity;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class HonorHistoryListActivity extends BaseActivity{
    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    @BindView(R.id.tv_title_des)
    TextView tv_title_des;

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    /**
     * Shared with the adapter; the click handler reads it by the same position the adapter shows.
     */
    private List<ScoreHistoryEntity> mList=new ArrayList<>();
    private HonorHistoryAdapter mHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_history_list);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Runs from onCreate after ButterKnife.bind, which must come first or the view fields would
     * still be null.
     */
    @Override
    void initViews() {
        tv_title_des.setText("征信记录");
        initRecyclerView();
        loadData();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_history.setLayoutManager(manager);
        rv_history.addItemDecoration(new DividerItemDecoration(context,DividerItemDecoration.VERTICAL));
        mHistoryAdapter = new HonorHistoryAdapter(mList);
        // Attaches the adapter to the RecyclerView, so the adapter is never set on the view
        // separately.
        mHistoryAdapter.bindToRecyclerView(rv_history);
        mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title","征信查询结果");
                    // The title and url extras are what WebViewActivity receives; the url is taken
                    // from the tapped record.
                    intent.putExtra("url",mList.get(position).getUrl());
                    startActivity(intent);
            }
        });
    }

    private void loadData() {
        // Dismissed in both the success and the error listener, so it closes however the request
        // ends.
        loadingDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://pay-gateway.example:6442/posp-proxy/request.app?", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = JSONObject.parseObject(s);
                    String code=jsonObject.getString("39");
                    // Only "00" counts as success; any other code is shown raw in a toast.
                    if (code.equals("00")){
                        LogUtil.i("lll",jsonObject.getString("57"));

                        // A null or empty array shows the no-data panel and returns before the
                        // list is touched.
                        List<ScoreHistoryEntity> l = JSONArray.parseArray(jsonObject.getString("57"), ScoreHistoryEntity.class);
                        if (l==null||l.size()==0){
                            rl_no_data.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Appends rather than replaces; loadData runs only once, from initViews,
                        // so the list starts empty.
                        mList.addAll(l);
                        mHistoryAdapter.setNewData(mList);
                    }else {
                        ViewUtils.makeToast(context,code,1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingDialog.dismiss();
                ViewUtils.makeToast(context,getString(R.string.server_error),1000);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                map.put("0","0700");
                map.put("3","690020");
                map.put("42",getMerId());
                map.put("59",Constant.VERSION);
                // The MAC in field "64" is computed over the map as it stands at this point,
                // holding fields 0, 3, 42 and 59, so it must be added last.
                map.put("64",Constant.getMacDatabyString(map));
                return map;
            }
        };
        // The timeout is 60000 ms with one retry. A backoff multiplier of 1.0 keeps the retry's
        // timeout at 60000 ms instead of growing it.
        request.setRetryPolicy(new DefaultRetryPolicy(60000,1,1.0f));
        newRequestQueue.add(request);

    }

    @OnClick(R.id.ll_back)
    void onClick(View view){
        // Back leaves through the shared return transition helper, not by a direct finish call.
        ViewUtils.overridePendingTransitionBack(context);
    }
}
