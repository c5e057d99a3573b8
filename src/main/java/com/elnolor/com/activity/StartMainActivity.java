package com.elnolor.com.activity;

import android.os.Bundle;
import android.view.View;

import com.antbyte.mmsh.R;
import com.elnolor.com.fragment.MainPageFragment;
import com.elnolor.com.fragment.MyFragment;
import com.elnolor.com.fragment.ShareFragment;
import com.elnolor.com.fragment.SwipeFragment;

/**
 * 首页：底部标签页的宿主（启动页）。标签页是各个顶层页面，平台 Fragment 与 support Fragment 都可以；
 * 加一个标签只需在 TABS 里加一行（按钮在 activity_start_main 里，未列出的按钮不显示）。
 */
public class StartMainActivity extends BaseActivity implements View.OnClickListener {

	// 标签按钮 id 与其页面
	private static final Object[][] TABS = {
			{R.id.tab_home, MainPageFragment.class},
			{R.id.tab_receipt, SwipeFragment.class},
			{R.id.tab_repayment, com.elnolor.com.fragment.RepaymentFragment.class},
			{R.id.tab_huankuan, com.elnolor.com.fragment.HuankuanFragment.class},
			{R.id.tab_upgrade, ShareFragment.class},
			{R.id.tab_shop, com.elnolor.com.activity.fragments.MachineListFragment.class},
			{R.id.tab_mine, MyFragment.class},
	};
	private final Object[] fragments = new Object[TABS.length];
	private int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_main);
		for (Object[] tab : TABS) {
			View button = findViewById((Integer) tab[0]);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(this);
		}
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TABS.length; i++) {
			if ((Integer) TABS[i][0] == v.getId()) showTab(i);
		}
	}

	/** 显示第 index 个标签页（第一次显示时创建），隐藏其余的 */
	void showTab(int index) {
		if (index == current) return;
		current = index;
		android.app.FragmentTransaction platform = getFragmentManager().beginTransaction();
		android.support.v4.app.FragmentTransaction support = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < TABS.length; i++) {
			findViewById((Integer) TABS[i][0]).setSelected(i == index);
			if (fragments[i] == null && i == index) {
				try {
					fragments[i] = ((Class<?>) TABS[i][1]).newInstance();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				if (fragments[i] instanceof android.app.Fragment) platform.add(R.id.main_content, (android.app.Fragment) fragments[i]);
				else support.add(R.id.main_content, (android.support.v4.app.Fragment) fragments[i]);
			} else if (fragments[i] instanceof android.app.Fragment) {
				if (i == index) platform.show((android.app.Fragment) fragments[i]);
				else platform.hide((android.app.Fragment) fragments[i]);
			} else if (fragments[i] != null) {
				if (i == index) support.show((android.support.v4.app.Fragment) fragments[i]);
				else support.hide((android.support.v4.app.Fragment) fragments[i]);
			}
		}
		platform.commit();
		support.commit();
	}
}
