package com.elnolor.com.pager;

import android.content.Context;
import android.view.View;

/**
 * ViewPager 的一页：根视图在第一次 getRootView() 时才由 initView() 创建，
 * 这样子类在 super() 之后设置的字段在 initView() 里已可用。
 */
public abstract class BasePager {

	public Context context;
	private View rootView;

	public BasePager(Context context) {
		this.context = context;
	}

	/** 创建本页的视图 */
	public abstract View initView();

	/** 加载本页的数据 */
	public abstract void initData();

	public View getRootView() {
		if (rootView == null) {
			rootView = initView();
		}
		return rootView;
	}
}
