/*
 * Shows the user's bound cards as two swipeable pages, each a BindCardListPager built with the
 * value 1 or 3 plus the intent's money and in extras. The tv_1 and tv_4 tabs and page swipes both
 * go through initVisibility to highlight the active tab, and selecting a page also reloads that
 * pager. The add button opens AddCreditActivity for result, and a result of RESULT_OK or 1556
 * rebuilds both pages and returns to the first.
 */
package com.elnolor.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.card.AddCreditActivity;
import com.elnolor.com.pager.BindCardListPager;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.Utils;
import com.elnolor.com.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 查看绑定信息
 */
public class BindCardListActivity extends BaseActivity {


    @BindView(R.id.vp_pager_content)
    ViewPager vp_pager_content;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;

    @BindView(R.id.tv_title_des)
    TextView tv_title_des;
    /**
     * Owned by the activity and read directly by MyPagerAdapter, so its order is the page order:
     * index 0 is the tv_1 tab, index 1 the tv_4 tab.
     */
    private List<BindCardListPager> pagerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card_list);
        ButterKnife.bind(this);
        initData();
    }

    void initData() {

        tv_title_des.setText("绑定列表");
        // Tab styling and the selected page are set together so they start in step.
        initVisibility(0);
        initViewPager();
        vp_pager_content.setCurrentItem(0);


    }

    @OnClick({R.id.ll_back, R.id.tv_1, R.id.iv_add, R.id.tv_4})
    public void click(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.ll_back:
                finish();
                ViewUtils.overridePendingTransitionBack(this);
                break;
            case R.id.tv_1:
                initVisibility(0);
                vp_pager_content.setCurrentItem(0);
                break;

            case R.id.tv_4:
                initVisibility(1);
                vp_pager_content.setCurrentItem(1);
                break;
            case R.id.iv_add:


                // AddCreditActivity is opened only when Utils.judgeIfIsAuthorizing returns true,
                // but the transition animation below is applied either way.
                if (Utils.judgeIfIsAuthorizing(context)) {
                    startActivityForResult(new Intent(context, AddCreditActivity.class), 1222);
                }

                ViewUtils.overridePendingTransitionCome(BindCardListActivity.this);

                break;
        }
    }


    /**
     * Rebuilds both pagers from the current intent and installs a fresh adapter, so the ViewPager
     * drops the old pages instead of reusing stale views.
     */
    private void initViewPager() {

        if (pagerList != null) {
            pagerList.clear();
        }
        String  money = getIntent().getStringExtra("money");
        boolean in = getIntent().getBooleanExtra("in", false);
        pagerList.add(new BindCardListPager(context, 1, money,in));
        pagerList.add(new BindCardListPager(context, 3, money,in));


        vp_pager_content.setAdapter(new MyPagerAdapter());
        vp_pager_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each selection reloads that page's data and moves the tab highlight to match.
                pagerList.get(i).initData();
                initVisibility(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * 上次实名认证信息填写的信息是否完整
     */
    private boolean checkCustomerInfoComplete() {

        String bankAccount = StorageCustomerInfo02Util.getInfo("bankAccount", context);

        String infoImageUrl_10M = StorageCustomerInfo02Util.getInfo("infoImageUrl_10M", context);

        String infoImageUrl_10E = StorageCustomerInfo02Util.getInfo("infoImageUrl_10E", context);
        String infoImageUrl_10F = StorageCustomerInfo02Util.getInfo("infoImageUrl_10F", context);

        String str = StorageCustomerInfo02Util.getInfo("infoImageUrl_10K", context);


        // All five stored values must be non-empty; the 10K entry is tested with
        // StringUtil.isEmpty rather than TextUtils.
        if (!TextUtils.isEmpty(bankAccount) && !TextUtils.isEmpty(infoImageUrl_10M)
                && !TextUtils.isEmpty(infoImageUrl_10E)
                && !TextUtils.isEmpty(infoImageUrl_10F) && !StringUtil.isEmpty(str)) {

            return true;
        }


        return false;

    }

    /**
     * Handles positions 0 and 1 only, highlighting tv_1 or tv_4 with white text; tv_2 and tv_3
     * stay transparent with black text, and any other position leaves the styling unchanged.
     */
    private void initVisibility(int position) {


        switch (position) {
            case 0:
                tv_1.setBackgroundResource(R.drawable.bindcard_title_1);
                tv_2.setBackgroundColor(getResources().getColor(R.color.transparent));
                tv_3.setBackgroundColor(getResources().getColor(R.color.transparent));
                tv_4.setBackgroundColor(getResources().getColor(R.color.transparent));

                tv_1.setTextColor(getResources().getColor(R.color.white));
                tv_2.setTextColor(getResources().getColor(R.color.black));
                tv_3.setTextColor(getResources().getColor(R.color.black));
                tv_4.setTextColor(getResources().getColor(R.color.black));
                break;

            case 1:
                tv_1.setBackgroundColor(getResources().getColor(R.color.transparent));
                tv_2.setBackgroundColor(getResources().getColor(R.color.transparent));
                tv_3.setBackgroundColor(getResources().getColor(R.color.transparent));
                tv_4.setBackgroundResource(R.drawable.bindcard_title_3);
                tv_2.setTextColor(getResources().getColor(R.color.black));
                tv_1.setTextColor(getResources().getColor(R.color.black));
                tv_3.setTextColor(getResources().getColor(R.color.black));
                tv_4.setTextColor(getResources().getColor(R.color.white));

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the add screen returns, both pages are rebuilt so a newly added card appears, and
        // the view goes back to the first tab.
        if (resultCode == RESULT_OK || resultCode == 1556) {
            initVisibility(0);
            initViewPager();
            vp_pager_content.setCurrentItem(0);
        }
    }

    /**
     * Each pager keeps its own root view: instantiateItem adds that view and returns it as the
     * page key, so isViewFromObject can compare by identity and destroyItem removes it.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pagerList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pagerList.get(position).getRootView());
            return pagerList.get(position).getRootView();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
