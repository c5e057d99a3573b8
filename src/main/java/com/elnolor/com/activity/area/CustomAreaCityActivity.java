/*
 * Shows the areas under one province and reports the one the user taps. The province arrives in
 * the intent under "cityBean" and must be read before loadData, because the request sends its area
 * id as parentId. The JSON reply's "areaList" becomes CityBean objects in mList, and a parallel
 * array of names feeds a plain ArrayAdapter. Tapping a row posts a CityChooseEvent carrying the
 * province and the city to EventBus, then finishes this screen.
 */
package com.elnolor.com.activity.area;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomAreaCityActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Keeps the parsed areas in the same order as the adapter's name array, so a list position
     * indexes straight into it.
     */
    List<CityBean> mList = new ArrayList();
    ListView lv_banklist;
    /**
     * Set from the intent in onCreate; loadData reads its area id, and it is sent back with the
     * chosen city.
     */
    private CityBean prov;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_name_list);
        this.findViewById(R.id.ll_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_des)).setText("市列表");

        lv_banklist = (ListView) findViewById(R.id.lv_banklist);
        // Must come before loadData, or prov would be null when the request parameters are built.
        this.prov = (CityBean) this.getIntent().getSerializableExtra("cityBean");
        this.loadData();
        this.lv_banklist.setOnItemClickListener(this);
    }


    private void loadData() {
        loadingDialog.show();

        Map params = new HashMap();
        // The server is asked for the children of this province's area id.
        params.put("parentId", this.prov.getAreaId());
        HttpManager.getInstance().sendPostWWWRequest(this, "app/base/getAreaByParentId", params, new HttpManager.WebCallBack() {
            public void onWebSuccess(String result, String message) {
                CustomAreaCityActivity.this.loadingDialog.dismiss();

                try {
                    JSONObject obj = new JSONObject(result);
                    // optString returns an empty string rather than throwing when "areaList" is
                    // absent.
                    String array = obj.optString("areaList");
                    List<CityBean> list = JsonUtil.parseJsonToList(array, new TypeToken<List<CityBean>>() {
                    }.getType());

                    // On a null or empty list no adapter is set, so the list stays blank and no
                    // message is shown.
                    if (list != null && list.size() > 0) {
                        mList.addAll(list);
                        // Element i of strs is the name of mList.get(i), which keeps taps and data
                        // aligned.
                        String[] strs = new String[mList.size()];

                        for (int i = 0; i < mList.size(); i++) {
                            strs[i] = mList.get(i).getAreaName();
                        }
                        lv_banklist.setAdapter(new ArrayAdapter(CustomAreaCityActivity.this, android.R.layout.simple_list_item_1, strs));
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged; the loading dialog was already dismissed
                    // above.
                    e.printStackTrace();
                }

            }

            public void onWebFailed(String error) {
                CustomAreaCityActivity.this.loadingDialog.dismiss();
                // Shows the failure text for 1500 ms; the list remains empty.
                ViewUtils.makeToast(CustomAreaCityActivity.this, error, 1500);
            }
        });
    }


    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position maps directly into mList because the adapter was built from it in the same
        // order.
        CityBean bankBean = mList.get(position);
        // The province screen's subscriber receives this event and finishes as well.
        EventBus.getDefault().post(new CityChooseEvent(prov, bankBean));
        finish();

    }

    public void onClick(View view) {
        // Taps that CommonUtils treats as rapid repeats are ignored.
        if (!CommonUtils.isFastDoubleClick()) {
            if (view.getId() == R.id.ll_back) {
                ViewUtils.overridePendingTransitionBack(this);
            }
        }
    }

}
