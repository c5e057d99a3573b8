package com.elnolor.com.view.viewpager_layoutmanager;

import android.support.v7.widget.LinearSnapHelper;

/**
 * 停止滚动时把离中心最近的条目吸到正中（LinearSnapHelper 按条目中心对齐）。
 */
public class CenterSnapHelper extends LinearSnapHelper {
}
