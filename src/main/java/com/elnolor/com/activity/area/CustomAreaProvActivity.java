/*
 * Lists every province returned by the server and opens the city screen for the one tapped.
 * loadData sends one POST with no parameters and parses "areaList" into mList, with a matching
 * name array for the adapter. This screen does not finish when a province is tapped. It stays on
 * the back stack until the city screen posts a CityChooseEvent, and its subscriber then finishes
 * it, so both lists close after a pick.
 */
package com.elnolor.com.activity.area;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.google.gson.reflect.TypeToken;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.model.CityBean;
import com.elnolor.com.model.event.CityChooseEvent;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomAreaProvActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener {

    List<CityBean> mList = new ArrayList();
    ListView lv_banklist;

    @Override
    protected void doConfig() {
        super.doConfig();
        // Sets the inherited isEvent flag; this is the one screen here with an EventBus
        // subscriber, onEventMainThread below.
        isEvent=true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_name_list);
        this.findViewById(R.id.ll_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_des)).setText("省列表");

        lv_banklist = (ListView) findViewById(R.id.lv_banklist);
        loadData();
        lv_banklist.setOnItemClickListener(this);
    }


    private void loadData() {
        loadingDialog.show();
        // The endpoint takes no arguments, so params is null, and it uses sendPostRequest rather
        // than the WWW variant the city screen uses.
        HttpManager.getInstance().sendPostRequest(this, "app/base/allProvince", null, new HttpManager.WebCallBack() {
            public void onWebSuccess(String result, String message) {
                CustomAreaProvActivity.this.loadingDialog.dismiss();

                try {
                    JSONObject obj = new JSONObject(result);
                    // A missing "areaList" gives an empty string instead of an exception.
                    String array = obj.optString("areaList");
                    List<CityBean> list = JsonUtil.parseJsonToList(array, new TypeToken<List<CityBean>>() {
                    }.getType());

                    // With a null or empty result nothing is shown and no error appears.
                    if (list != null && list.size() > 0) {
                        mList.addAll(list);
                        // strs[i] holds the name of mList.get(i), so list positions and data stay
                        // index-aligned.
                        String[] strs = new String[mList.size()];

                        for (int i = 0; i < mList.size(); i++) {
                            strs[i] = mList.get(i).getAreaName();
                        }
                        lv_banklist.setAdapter(new ArrayAdapter(CustomAreaProvActivity.this, android.R.layout.simple_list_item_1, strs));
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; the dialog is already gone.
                    e.printStackTrace();
                }

            }

            public void onWebFailed(String error) {
                CustomAreaProvActivity.this.loadingDialog.dismiss();
                ViewUtils.makeToast(CustomAreaProvActivity.this, error, 1500);
            }
        });
    }


    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped province is passed as the Serializable extra "cityBean", which the city
        // screen reads as its prov.
        CityBean bankBean = mList.get(position);
        Intent intent = new Intent(this, CustomAreaCityActivity.class);
        intent.putExtra("cityBean", bankBean);
        // No finish here: the activity must stay alive to receive the event once a city is chosen.
        startActivity(intent);
    }

    public void onClick(View view) {
        if (!CommonUtils.isFastDoubleClick()) {
            if (view.getId() == R.id.ll_back) {
                ViewUtils.overridePendingTransitionBack(this);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(CityChooseEvent event) {
        finish();
    }

}
