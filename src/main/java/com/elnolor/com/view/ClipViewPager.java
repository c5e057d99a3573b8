/*
 * A ViewPager that, on each finger release, looks for the child page under the touch and makes it
 * the current item, so a page partly visible beside the current one can be tapped. The event is
 * then passed on to the normal ViewPager handling unchanged.
 */
package com.elnolor.com.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ClipViewPager extends ViewPager {
    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View view = viewOfClickOnScreen(ev);
            // The page index is the child's left edge minus the left padding, divided by the page
            // width plus the margin, then rounded. For example, left 700, padding 40, width 600
            // and margin 60 gives 660 / 660 = 1.
            if (view != null) setCurrentItem(Math.round((view.getLeft() - getPaddingLeft())
                    / (float) (view.getWidth() + getPageMargin())));
        }
        return super.dispatchTouchEvent(ev);
    }

    private View viewOfClickOnScreen(MotionEvent ev) {
        int childCount = getChildCount();
        int[] location = new int[2];
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            // The x range comes from the child's on-screen position, while y is checked against
            // the pager's own top and bottom. The bounds are exclusive, and the first matching
            // child is returned, or null if none match.
            view.getLocationOnScreen(location);
            int left = location[0];
            int right = left + view.getWidth();
            int top = getTop();
            int bottom = getBottom();
            float x = ev.getX();
            float y = ev.getY();
            if (x > left && x < right && y > top && y < bottom) {
                return view;
            }
        }
        return null;
    }

}
