/*
 * Connects AgentListActivity's view fields to the layout and sends clicks from seven views to its
 * single click method, which tells them apart by id. The seven are the back button, the right
 * title button, the search panel, its search button and the three tabs. Each view with a listener
 * is also kept in a field here, so unbind can detach every listener and clear the activity's
 * fields. When built with only the activity, it uses the window's decor view as the root for
 * lookups.
 */
package com.elnolor.com.activity.agent;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

public class AgentListActivity_ViewBinding implements Unbinder {
    private AgentListActivity target;

    private View tvRightView;
    private View searchLlView;
    private View select1View;
    private View select2View;
    private View select3View;
    private View llBackView;
    private View searchTvView;

    public AgentListActivity_ViewBinding(AgentListActivity target) {
        // The window's decor view is the root for every lookup below.
        this(target, target.getWindow().getDecorView());
    }

    public AgentListActivity_ViewBinding(final AgentListActivity target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout, putting the quoted text in the message.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title_des, "field 'titleTv'", TextView.class);
        View view;
        // One lookup serves both the field and the listener; castView then throws if the view is
        // not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'click'");
        target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
        tvRightView = view;
        // Debouncing ignores extra clicks that arrive before its reset runs on the main thread, so
        // a fast double tap calls click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_ll, "field 'search_ll' and method 'click'");
        // search_ll is kept as a plain View, so no cast is needed.
        target.search_ll = view;
        searchLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The two input fields are only read by loadData and get no listener.
        target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
        target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
        view = Utils.findRequiredView(source, R.id.select_tv1, "field 'select_tv1' and method 'click'");
        target.select_tv1 = Utils.castView(view, R.id.select_tv1, "field 'select_tv1'", TextView.class);
        select1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_tv2, "field 'select_tv2' and method 'click'");
        target.select_tv2 = Utils.castView(view, R.id.select_tv2, "field 'select_tv2'", TextView.class);
        select2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_tv3, "field 'select_tv3' and method 'click'");
        target.select_tv3 = Utils.castView(view, R.id.select_tv3, "field 'select_tv3'", TextView.class);
        select3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // ll_back and search_tv need only a click listener, so no activity field is set for them.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_tv, "method 'click'");
        searchTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AgentListActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields leaves the activity's view references null after unbinding.
        target.titleTv = null;
        target.tv_right = null;
        target.search_ll = null;
        target.name_et = null;
        target.phone_et = null;
        target.select_tv1 = null;
        target.select_tv2 = null;
        target.select_tv3 = null;

        // Each listener is removed so the views no longer reach the activity through the captured
        // target.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        searchLlView.setOnClickListener(null);
        searchLlView = null;
        select1View.setOnClickListener(null);
        select1View = null;
        select2View.setOnClickListener(null);
        select2View = null;
        select3View.setOnClickListener(null);
        select3View = null;
        llBackView.setOnClickListener(null);
        llBackView = null;
        searchTvView.setOnClickListener(null);
        searchTvView = null;
    }
}
