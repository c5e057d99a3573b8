/*
 * Shows a two-tab screen: tab 0 lists exchange records and tab 1 lists orders. onCreate binds
 * views, reads the starting tab from the intent, then builds the pager. ButterKnife fills titleTv,
 * and the back button is routed to click. initUi must run before initData, because initTabFragment
 * uses contentVp and tablayout. The titles list and the fragments list share indexes, so the title
 * at index i labels the fragment at index i.
 */
package com.elnolor.com.activity.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.antbyte.mmsh.R;
import com.elnolor.com.fragment.ExchangeRecordeListFragment;
import com.elnolor.com.fragment.OrderListFragment;
import com.elnolor.com.view.TabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易明细界面：交易记录与订单记录两个标签页
 */
public class OrderListActivity extends AppCompatActivity {

    TextView titleTv;
    private ViewPager contentVp;
    private TabFragmentPagerAdapter tabAdapter;
    private TabLayout tablayout;

    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_list);
        // Must follow setContentView, since binding looks up titleTv and the back button in the
        // inflated layout.
        ButterKnife.bind(this);

        // Missing extra defaults to 0, the exchange record tab; 1 opens the order tab.
        position = getIntent().getIntExtra("position", 0);

        initUi();
        initData();
    }

    protected void initUi() {
        contentVp = (ViewPager) findViewById(R.id.content_vp);
        tablayout = (TabLayout) findViewById(R.id.tab_layout);
    }

    protected void initData() {
        titleTv.setText("交易明细");
        initTabFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void click(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }

    private void initTabFragment() {
        List<String> titles = new ArrayList<>();
        titles.add("交易记录");
        titles.add("订单记录");
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new ExchangeRecordeListFragment());
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        // OrderListFragment reads this "state" argument; the value is passed as a string, not an
        // int.
        bundle.putString("state", "0");
        orderListFragment.setArguments(bundle);
        fragments.add(orderListFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        tabAdapter = new TabFragmentPagerAdapter(
                fragmentManager, fragments, titles);
        contentVp.setAdapter(tabAdapter);
        tablayout.setupWithViewPager(contentVp);
        // With two pages and a limit of 2, ViewPager keeps both fragments alive when switching
        // tabs instead of recreating them.
        contentVp.setOffscreenPageLimit(fragments.size());
        contentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after the adapter is set so the index applies; ViewPager clamps out-of-range
        // values, so 5 would select the last tab.
        contentVp.setCurrentItem(position);
    }

}
