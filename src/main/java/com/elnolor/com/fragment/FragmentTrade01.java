/*
 * Shows three PlanListPager pages, built with 1, 2 and 3, in a ViewPager, and three radio buttons
 * jump to pages 0, 1 and 2 when clicked. Each time the view is created, initData clears the
 * fragment-wide pagerList, builds new pagers and then sets a fresh MyPagerAdapter. That adapter
 * inserts each pager's root view as its page and uses the view itself as the page key.
 */
package com.elnolor.com.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.antbyte.mmsh.R;
import com.elnolor.com.pager.PlanListPager;

import java.util.ArrayList;
import java.util.List;

public class FragmentTrade01 extends Fragment {
    Activity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting Activity is cached here, and each PlanListPager is built with it.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_1, null);
        initData(view);
        return view;
    }

    private RadioButton rb_1, rb_2, rb_3;

    void initData(View view) {
        rb_1 = (RadioButton) view.findViewById(R.id.rb_1);
        rb_2 = (RadioButton) view.findViewById(R.id.rb_2);
        rb_3 = (RadioButton) view.findViewById(R.id.rb_3);
        vp_trade_01 = (ViewPager) view.findViewById(R.id.vp_trade_01);
        vp_trade_01.setCurrentItem(0);
        if (pagerList != null) {
            // pagerList outlives each view, so clearing it first keeps exactly three pagers when
            // the view is created again.
            pagerList.clear();
        }
        // The order in which pagers are added sets their page index, and the radio button handlers
        // below rely on it: rb_1 maps to 0, rb_2 to 1 and rb_3 to 2.
        pagerList.add(new PlanListPager(context, 1));
        pagerList.add(new PlanListPager(context, 2));
        pagerList.add(new PlanListPager(context, 3));
        // The adapter reads pagerList directly, so it is set after the list has been filled.
        vp_trade_01.setAdapter(new MyPagerAdapter());
        rb_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vp_trade_01.setCurrentItem(0);
            }
        });
        rb_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vp_trade_01.setCurrentItem(1);
            }
        });
        rb_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vp_trade_01.setCurrentItem(2);
            }
        });
    }

    private List<PlanListPager> pagerList = new ArrayList<>();
    private ViewPager vp_trade_01;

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
            // The same root view is added and returned, so isViewFromObject can match pages by
            // identity.
            container.addView(pagerList.get(position).getRootView());
            return pagerList.get(position).getRootView();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is detached; the pager stays in pagerList, so its view can be added
            // again later.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
