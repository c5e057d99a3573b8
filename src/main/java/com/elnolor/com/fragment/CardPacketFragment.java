/*
 * Hosts a single BindCardListPager inside a ViewPager, under a header whose back button is hidden.
 * The add button opens AddCreditActivity only when Utils.judgeIfIsAuthorizing allows it. While the
 * fragment is started it listens on the default EventBus, and an EventMsg whose info is
 * "refresh_CardPacketFragment" makes the pager request its data again. requestData builds an
 * integer-keyed parameter map, adds a value from Constant.getMacData under key 64, and fetches the
 * resulting URL with MyAsyncTask. It only parses the reply.
 */
package com.elnolor.com.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.ZhanghuchongzhiActivity;
import com.elnolor.com.activity.card.AddCreditActivity;
import com.elnolor.com.model.EventMsg;
import com.elnolor.com.pager.BindCardListPager;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.Utils;
import com.elnolor.com.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CardPacketFragment extends Fragment implements View.OnClickListener {
    private Activity context;
    private List<BindCardListPager> pagerList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting Activity is cached here, and the pager, the intents and the toasts all use
        // it.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_packet, container, false);
        initData(view);
        return view;
    }

    private void initData(View view) {
        vp_pager_content = (ViewPager) view.findViewById(R.id.vp_pager_content);
        ((TextView) view.findViewById(R.id.tv_title_des)).setText("自动代还");
        ((ImageView) view.findViewById(R.id.image)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.textvie)).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_back).setVisibility(View.GONE);
        view.findViewById(R.id.iv_add).setOnClickListener(this);
        if (pagerList != null) {
            initViewPager();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop pairs the two calls, so events posted
        // while the fragment is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg message) {
        // Messages are told apart only by their info string, and any other value is ignored.
        // bindCardListPager is set during onCreateView, which runs before onStart registers this
        // subscriber.
        if (message.info.equals("refresh_CardPacketFragment")) {
            bindCardListPager.requestData();
        }
    }

    ViewPager vp_pager_content;
    private BindCardListPager bindCardListPager;

    private void initViewPager() {
        if (pagerList != null) {
            // pagerList outlives each view, so clearing it first keeps it at one entry when the
            // view is created again.
            pagerList.clear();
        }

        bindCardListPager = new BindCardListPager(context, 2, "0", false);
        pagerList.add(bindCardListPager);

        // The adapter reads pagerList directly, so the list has to be filled before the adapter is
        // set.
        vp_pager_content.setAdapter(new MyPagerAdapter());

        vp_pager_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // arg0 indexes pagerList directly, and initData is called on the pager at that
                // index.
                pagerList.get(arg0).initData();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * 发送0700请求，结果只做解析
     */
    void requestData() {
        // The integer keys pick the request fields: "0700" goes under key 0, the stored
        // customerNum under 42 and Constant.VERSION under 59.
        HashMap<Integer, String> params = new HashMap<Integer, String>();
        params.put(0, "0700");
        String customerNum = StorageCustomerInfoUtil.getInfo("customerNum", context);
        params.put(42, customerNum);
        params.put(59, Constant.VERSION);
        // This value is computed before key 64 is added, so it covers only the entries under keys
        // 0, 42 and 59. It is then stored under 64, and Constant.getUrl builds the URL from all
        // four entries.
        String data = Constant.getMacData(params);
        params.put(64, data);
        String URL_getwakuanJilu = Constant.getUrl(params);
        new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

            @Override
            public void isLoadingContent() {

            }

            @Override
            public void isLoadedContent(String json) {
                // A null or empty reply shows a toast and returns without any parsing.
                if (TextUtils.isEmpty(json)) {
                    ViewUtils.makeToast(context, "网络异常", 1500);
                    return;
                }
                JSONObject object = null;
                try {
                    object = new JSONObject(json);
                    // getString throws a JSONException when field "39" is missing, and the catch
                    // below prints it.
                    String code = object.getString("39");
                    code.equals("00");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute(URL_getwakuanJilu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_back:
            startActivity(new Intent(context, ZhanghuchongzhiActivity.class));
            break;
        case R.id.iv_add:
            // When judgeIfIsAuthorizing returns false, the tap does nothing here.
            if (Utils.judgeIfIsAuthorizing(context)) {
                startActivity(new Intent(context, AddCreditActivity.class));
            }
            break;
        }
    }

    /**
     * 本地数据适配器
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pagerList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each pager builds its root view once and reuses it; the same view is added to the
            // container and returned as the page key.
            container.addView(pagerList.get(position).getRootView());
            return pagerList.get(position).getRootView();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is detached; the pager stays in pagerList, so instantiateItem can add
            // the same view again later.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page key is the view itself, so an identity check is enough.
            return arg0 == arg1;
        }
    }
}
