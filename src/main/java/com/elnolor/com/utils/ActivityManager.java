/*
 * Process-wide list of opened activities held through weak references, so registering an activity
 * does not keep it from being garbage-collected.
 */
package com.elnolor.com.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 已打开页面的登记（弱引用，不妨碍页面回收）。
 */
public class ActivityManager {

	private static final ActivityManager instance = new ActivityManager();

	private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	private ActivityManager() {
	}

	public static ActivityManager getInstance() {
		return instance;
	}

	/** 登记一个页面；已回收的记录顺带清掉 */
	public synchronized void add(Activity activity) {
		Iterator<WeakReference<Activity>> it = activities.iterator();
		while (it.hasNext()) {
			Activity a = it.next().get();
			// Dropping cleared references and any earlier entry for this same activity keeps each
			// activity listed once, ordered by its latest add.
			if (a == null || a == activity) {
				it.remove();
			}
		}
		activities.add(new WeakReference<Activity>(activity));
	}
}
