/*
 * Shows a user's plans as four swipeable pages in a ViewPager, one page for each PlanListPager
 * built with status values 1 to 4. Four radio buttons jump the pager to positions 0 to 3, the
 * title-bar action opens InvalidPlanActivity, and the back control finishes the activity. The
 * inner adapter reads the shared pagerList directly, so the list must be filled before the adapter
 * is attached.
 */
package com.elnolor.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.pager.PlanListPager;

import java.util.ArrayList;
import java.util.List;

public class MyPlanActivity extends BaseActivity
{
	RadioButton tv_1;
	RadioButton tv_2;
	RadioButton tv_3;
	RadioButton tv_4;

	ViewPager vp_pager_content;
	TextView tv_right;
	/**
	 * Position n holds the pager built with status n+1, so list order decides which page each
	 * radio button reaches.
	 */
	private List<PlanListPager> pagerList = new ArrayList<PlanListPager>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_plan);
		((TextView) findViewById(R.id.tv_title_des)).setText("我的计划");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("无效计划");
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(MyPlanActivity.this, InvalidPlanActivity.class));
			}
		});

		tv_1=(RadioButton) findViewById(R.id.tv_1);
		tv_2=(RadioButton) findViewById(R.id.tv_2);
		tv_3=(RadioButton) findViewById(R.id.tv_3);
		tv_4=(RadioButton) findViewById(R.id.tv_4);

		vp_pager_content = (ViewPager) findViewById(R.id.vp_pager_content);
		vp_pager_content.setCurrentItem(0);

		// Cleared first so the list ends up holding exactly the four pages added below.
		if (pagerList != null){
			pagerList.clear();
		}
		// 四个标签：1 执行中，2 失败，3 暂停，4 已完成
		for (int i = 1; i <= 4; i++) {
			pagerList.add(new PlanListPager(this, i));
		}
		// Attached only after all four pages exist, because getCount and instantiateItem read
		// pagerList as soon as the pager lays itself out.
		vp_pager_content.setAdapter(new MyPagerAdapter());

		// Each button maps to one pager position, tv_1 to 0 through tv_4 to 3, matching the order
		// the pages were added.
		tv_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vp_pager_content.setCurrentItem(0);
			}
		});
		tv_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vp_pager_content.setCurrentItem(1);
			}
		});
		tv_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vp_pager_content.setCurrentItem(2);
			}
		});
		tv_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vp_pager_content.setCurrentItem(3);
			}
		});

	}


	/**
	 * 初始化pager内容
	 */
	class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pagerList.size();
		}

		/**
		 * The page's own root view is returned as its key, which is why isViewFromObject can
		 * compare by identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(pagerList.get(position)
					.getRootView());

			return pagerList.get(position).getRootView();
		}

		/**
		 * Only the view is detached; its PlanListPager stays in pagerList and the same view is
		 * added again when the page returns.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
