/*
 * Hosts the bottom tabs and the page for each. A tap maps the tab id to a page field, creates the
 * page on first use, and calls the show overload that matches its Fragment kind. show first
 * detaches the current page through hideShown, so at most one of shown and shownSupport is
 * non-null. selectedTab blocks reshowing the same tab. onStart reshows the current tab when the
 * login state has changed since the last check.
 */
package com.elnolor.com.activity;

import android.os.Bundle;
import android.view.View;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.fragments.MachineListFragment;
import com.elnolor.com.fragment.BankCardListFragment;
import com.elnolor.com.fragment.CardPacketFragment;
import com.elnolor.com.fragment.HuankuanFragment;
import com.elnolor.com.fragment.MainPageFragment;
import com.elnolor.com.fragment.MyFragment;
import com.elnolor.com.fragment.RepaymentFragment;
import com.elnolor.com.fragment.ShareFragment;
import com.elnolor.com.fragment.SwipeFragment;
import com.elnolor.com.utils.UserUtil;

/**
 * 首页：底部标签页的宿主（启动页）。每个标签一个页面，第一次点到时创建；离开时拿掉它的视图，
 * 再点到时重建，像第一次一样加载；页面有平台 Fragment，也有 support Fragment。
 */
public class StartMainActivity extends BaseActivity implements View.OnClickListener {

	MainPageFragment mainPageFragment;
	SwipeFragment swipeFragment;
	RepaymentFragment repaymentFragment;
	HuankuanFragment huankuanFragment;
	CardPacketFragment cardPacketFragment;
	BankCardListFragment bankCardListFragment;
	ShareFragment shareFragment;
	ListActivity listFragment;
	MachineListFragment machineListFragment;
	MyFragment myFragment;

	/** 正在显示的页面（两种之一）和它的标签按钮 */
	android.app.Fragment shown;
	android.support.v4.app.Fragment shownSupport;
	View selectedTab;
	/** 页面创建时是否已登录 */
	boolean signedIn = UserUtil.isLogin();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_main);
		findViewById(R.id.tab_home).setOnClickListener(this);
		findViewById(R.id.tab_receipt).setOnClickListener(this);
		findViewById(R.id.tab_repayment).setOnClickListener(this);
		findViewById(R.id.tab_huankuan).setOnClickListener(this);
		findViewById(R.id.tab_packet).setOnClickListener(this);
		findViewById(R.id.tab_cards).setOnClickListener(this);
		findViewById(R.id.tab_upgrade).setOnClickListener(this);
		findViewById(R.id.tab_member).setOnClickListener(this);
		findViewById(R.id.tab_shop).setOnClickListener(this);
		findViewById(R.id.tab_mine).setOnClickListener(this);
		// selectedTab is still null at this point, so this first call passes the same-tab check
		// and shows the home page.
		onClick(findViewById(R.id.tab_home));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 登录后回到这里：正在显示的页面也按登录的用户重建
		if (signedIn != UserUtil.isLogin()) {
			signedIn = !signedIn;
			View tab = selectedTab;
			selectedTab = null;
			onClick(tab);
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the tab that is already selected does nothing.
		if (v == selectedTab) {
			return;
		}
		switch (v.getId()) {
			case R.id.tab_home:
				if (mainPageFragment == null) mainPageFragment = new MainPageFragment();
				show(mainPageFragment);
				break;
			case R.id.tab_receipt:
				if (swipeFragment == null) swipeFragment = new SwipeFragment();
				show(swipeFragment);
				break;
			case R.id.tab_repayment:
				if (repaymentFragment == null) repaymentFragment = new RepaymentFragment();
				show(repaymentFragment);
				break;
			case R.id.tab_huankuan:
				if (huankuanFragment == null) huankuanFragment = new HuankuanFragment();
				show(huankuanFragment);
				break;
			case R.id.tab_packet:
				if (cardPacketFragment == null) cardPacketFragment = new CardPacketFragment();
				show(cardPacketFragment);
				break;
			case R.id.tab_cards:
				if (bankCardListFragment == null) bankCardListFragment = BankCardListFragment.newInstance();
				show(bankCardListFragment);
				break;
			case R.id.tab_upgrade:
				if (shareFragment == null) shareFragment = new ShareFragment();
				show(shareFragment);
				break;
			case R.id.tab_member:
				if (listFragment == null) listFragment = new ListActivity();
				show(listFragment);
				break;
			case R.id.tab_shop:
				if (machineListFragment == null) machineListFragment = new MachineListFragment();
				show(machineListFragment);
				break;
			case R.id.tab_mine:
				if (myFragment == null) myFragment = new MyFragment();
				show(myFragment);
				break;
			// An unknown id returns before the selection state changes.
			default:
				return;
		}
		// The selected state moves only after a page has been shown.
		if (selectedTab != null) selectedTab.setSelected(false);
		v.setSelected(true);
		selectedTab = v;
	}

	/** 收起正在显示的页面（拿掉它的视图） */
	private void hideShown() {
		// commitNow finishes each detach before the next transaction starts; a detached page stays
		// in its manager, so isDetached is true on its next show.
		if (shown != null) getFragmentManager().beginTransaction().detach(shown).commitNow();
		if (shownSupport != null) getSupportFragmentManager().beginTransaction().detach(shownSupport).commitNow();
		shown = null;
		shownSupport = null;
	}

	/** 显示平台 Fragment 页面（第一次时加入） */
	private void show(android.app.Fragment fragment) {
		hideShown();
		android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// First show: the page has never been detached, so it is added; later shows find it
		// detached from hideShown and reattach it.
		if (fragment.isDetached()) transaction.attach(fragment);
		else transaction.add(R.id.main_content, fragment);
		// Committed synchronously so the page is attached before the visibility hint is set.
		transaction.commitNow();
		// 还款页在显示时提示激活（setUserVisibleHint）
		fragment.setUserVisibleHint(true);
		shown = fragment;
	}

	/** 显示 support Fragment 页面（第一次时加入） */
	private void show(android.support.v4.app.Fragment fragment) {
		hideShown();
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (fragment.isDetached()) transaction.attach(fragment);
		else transaction.add(R.id.main_content, fragment);
		// Unlike the platform overload, this uses commit, so the page is added later on the main
		// thread, and no visibility hint is set.
		transaction.commit();
		shownSupport = fragment;
	}
}
