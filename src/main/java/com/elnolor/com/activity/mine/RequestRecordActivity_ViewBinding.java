/*
 * Connects RequestRecordActivity to its layout: it assigns the title TextView and routes taps on
 * the back row to the activity's click method, and unbind reverses both.
 */
package com.elnolor.com.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

public class RequestRecordActivity_ViewBinding implements Unbinder {
    private RequestRecordActivity target;

    private View llBackView;

    public RequestRecordActivity_ViewBinding(RequestRecordActivity target) {
        // Uses the window's decor view as the root, so ids are looked up across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public RequestRecordActivity_ViewBinding(final RequestRecordActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title_des = Utils.findRequiredViewAsType(source, R.id.tv_title_des, "field 'tv_title_des'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RequestRecordActivity target = this.target;
        // A second unbind fails here, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title_des = null;

        // Removing the listener drops its captured target, so the view no longer refers to the
        // activity.
        llBackView.setOnClickListener(null);
        llBackView = null;
    }
}
