/*
 * Shows a list of instalment plans fetched from the server and hands the plan the user taps to
 * whoever listens on the EventBus. onCreate builds the screen and sends one POST to
 * app/dhPlan/getPayNum. The success callback fills mList and builds a parallel array of labels for
 * the ListView, so row i and mList index i refer to the same plan. Tapping a row posts a
 * StagesChooseEvent and closes the screen, and a CityChooseEvent from elsewhere also closes it.
 */
package com.elnolor.com.activity.credit;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.google.gson.reflect.TypeToken;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.model.StagesBean;
import com.elnolor.com.model.event.CityChooseEvent;
import com.elnolor.com.model.event.StagesChooseEvent;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分期列表
 */
public class ActivityStagesList extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    ListView lv_banklist;

    /**
     * Backing data for the rows; filled only by loadData's success callback and read by
     * onItemClick by position.
     */
    List<StagesBean> mList = new ArrayList<>();


    @Override
    protected void doConfig() {
        super.doConfig();
        // Opts this screen into EventBus handling; the CityChooseEvent subscriber at the bottom
        // only receives events while the activity is registered.
        isEvent = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_name_list);
        findViewById(R.id.ll_back).setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.tv_title_des);
        tv.setText("分期列表");
        lv_banklist = (ListView) findViewById(R.id.lv_banklist);
        loadData();
        lv_banklist.setOnItemClickListener(this);
    }

    private void loadData() {
        loadingDialog.show();

        HttpManager.getInstance().sendPostRequest(this, "app/dhPlan/getPayNum", null, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String reString, String flag) {

                // Dismissed before parsing, so the dialog closes even when the JSON is malformed
                // and the catch below swallows the error.
                loadingDialog.dismiss();


                try {
                    JSONObject json = new JSONObject(reString);
                    String str_data = json.optString("data");
                    List<StagesBean> list =
                            JsonUtil.parseJsonToList(str_data, new TypeToken<List<StagesBean>>() {
                            }.getType());
                    // An empty or unparseable data field leaves the ListView without an adapter,
                    // so the screen simply shows no rows.
                    if (list != null && list.size() > 0) {
                        mList.addAll(list);

                        // Labels are copied from mList in the same order, which keeps adapter
                        // positions aligned with mList; a response with three plans gives
                        // data[0..2] matching mList.get(0..2).
                        String[] data = new String[mList.size()];

                        for (int i = 0; i < mList.size(); i++) {
                            data[i] = mList.get(i).getConfigDesc();
                        }
                        lv_banklist.setAdapter(new ArrayAdapter(ActivityStagesList.this, android.R.layout.simple_list_item_1, data));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebFailed(String reString) {
                loadingDialog.dismiss();

                // The server's failure message is shown as a toast for 1500 and the list stays
                // empty.
                ViewUtils.makeToast(ActivityStagesList.this, reString, 1500);
            }
        });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes straight into mList, relying on the label array built in loadData
        // having the same order.
        StagesBean item = mList.get(position);
        // The chosen plan is posted before finish(), so any subscriber gets it as this screen
        // closes.
        EventBus.getDefault().post(new StagesChooseEvent(item));
        finish();
    }

    @Override
    public void onClick(View view) {
        // Taps that arrive too soon after the previous one, as judged by CommonUtils, are ignored.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_back:
                ViewUtils.overridePendingTransitionBack(this);
                break;
            default:
                break;
        }
    }

    /**
     * Any CityChooseEvent posted while this screen is registered closes it too.
     */
    @Subscribe
    public void onEventMainThread(CityChooseEvent event) {
        finish();
    }


}
