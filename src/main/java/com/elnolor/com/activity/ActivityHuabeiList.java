/*
 * Loads the current customer's list of entries and turns a tap on a row into a page opened in
 * HuabeiWebViewActivity. requestData fetches the list with "390033" in field 3 and stores it in
 * list, which the click handler reads by position. Without a "from" extra, a tap opens a fixed
 * page for the row's terminalNo. With that extra, the user types a goods name and requestTrade
 * posts a "390035" request, then opens the URL the server returns in field 35. The list fetch goes
 * through MyAsyncTask with a URL built by Constant.getUrl. The trade request is a Volley POST
 * whose fields come from getParams.
 */
package com.elnolor.com.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.antbyte.mmsh.R;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ViewUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityHuabeiList extends BaseActivity {
    ListView lv;
    HuabeiAdapter adapter;
    /**
     * Array parsed from field 31 of the list response, null until requestData succeeds. Each
     * element supplies snNo and terminalNo to the click handler.
     */
    JSONArray list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myhuabei_list);
        lv = (ListView) findViewById(R.id.shoukuanma_ll);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // The "from" extra only selects the mode; its value is not read.
                if (getIntent().getStringExtra("from") != null) {//切换商品
                    final EditText et = new EditText(ActivityHuabeiList.this);
                    new AlertDialog.Builder(ActivityHuabeiList.this).setTitle("请输入商品名称：").setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //按下确定键后的事件
                            if (TextUtils.isEmpty(et.getText())) {
                                ViewUtils.makeToast(ActivityHuabeiList.this, "商品名不能为空", 1500);
                            } else {
                                try {
                                    // The row's snNo goes into the trade request as field 31, and
                                    // the typed name as field 38.
                                    requestTrade(list.getJSONObject(i).getString("snNo"), et.getText().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).show();
                } else {//收款码
                    Intent intent = new Intent(ActivityHuabeiList.this, HuabeiWebViewActivity.class);
                    intent.putExtra("title", "我的花呗收银码");
                    try {
                        // If the row lacks terminalNo, the exception is logged and the activity
                        // still starts, without a url extra.
                        intent.putExtra("url", "https://merchant.example:6442/posp-proxy/huabeipay.jsp?terminalNo=" + list.getJSONObject(i).getString("terminalNo"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                }
            }
        });
        ((TextView) findViewById(R.id.tv_title_des)).setText("我的花呗收款码");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        requestData();
    }

    void requestTrade(final String siteId, final String goodsName) {
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, "https://merchant.example:6442/posp-proxy/request.app?", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                loadingDialog.dismiss();
                LogUtil.i("ActivityHuabeiList", s);
                try {
                    JSONObject o = new JSONObject(s);
                    // Field 39 is the result code, and "00" means success; any other code becomes
                    // the toast text.
                    String res = (String) o.get("39");
                    if ("00".equals(res)) {
                        Intent intent = new Intent(ActivityHuabeiList.this, HuabeiWebViewActivity.class);
                        intent.putExtra("title", "我的花呗收银码");
                        // Field 35 of the reply holds the page address opened in the web view.
                        intent.putExtra("url", o.get("35").toString());
                        startActivity(intent);
                    } else {
                        ViewUtils.makeToast(ActivityHuabeiList.this, res, 1500);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ViewUtils.makeToast(ActivityHuabeiList.this, "数据解析异常", 1000);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ViewUtils.makeToast(ActivityHuabeiList.this, "系统异常", 1000);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // getParams runs when Volley builds the body, so the customer number is read at
                // send time rather than when the request is created.
                String customerNum = StorageCustomerInfoUtil.getInfo("customerNum", context);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("0", "0700");
                map.put("3", "390035");
                // The "money" extra is divided by 100 before sending, so "1250" becomes "12.5".
                // Dividing by 100 always gives a finite decimal, so BigDecimal.divide does not
                // throw here.
                map.put("5", new BigDecimal(getIntent().getStringExtra("money")).divide(new BigDecimal("100")).toString());
                map.put("31", siteId);
                map.put("35", customerNum);
                map.put("38", goodsName);
                // Field 64 is derived from all the string-keyed fields above by
                // Constant.getMacDatabyString, so it is put last.
                map.put("64", Constant.getMacDatabyString(map));

                return map;
            }
        };
        // Sets a 30-second timeout with zero retries, so Volley sends the POST once and does not
        // repeat the trade request after a timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        newRequestQueue.add(stringRequest);
    }

    void requestData() {
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        String customerNum = StorageCustomerInfoUtil.getInfo("customerNum", context);
        map.put(0, "0700");
        map.put(3, "390033");
        map.put(35, customerNum);
        // Computed from fields 0, 3 and 35 already in the map, so it must come after them.
        map.put(64, Constant.getMacData(map));
        String url = Constant.getUrl(map);
        LogUtil.i("login", url);
        new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

            @Override
            public void isLoadingContent() {
                // The dialog is created here and kept in the shared loadingDialog field, which the
                // result callback dismisses.
                loadingDialog = ViewUtils.createLoadingDialog(context, "获取收银码...", false);
                loadingDialog.show();
            }

            @Override
            public void isLoadedContent(String result) {
                LogUtil.syso("content==" + result);
                loadingDialog.dismiss();
                // An empty or missing response shows the server error string and leaves the list
                // as it was.
                if (StringUtil.isEmpty(result)) {
                    ViewUtils.makeToast(context, getString(R.string.server_error), 1500);
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(result);
                    String code = (String) obj.get("39");
                    if ("00".equals(code)) {
                        String array = (String) obj.get("31");
                        JSONArray jsonArray = new JSONArray(array);
                        // Kept for the click handler, which looks up rows by the same position the
                        // adapter shows.
                        list = jsonArray;
                        adapter = new HuabeiAdapter(context, jsonArray);
                        lv.setAdapter(adapter);
                    } else {
                        ViewUtils.makeToast(context, code, 1500);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ViewUtils.makeToast(context, "数据解析异常", 1000);
                }

            }
        }).execute(url);
    }
}
