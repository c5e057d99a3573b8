/*
 * Connects AddressListActivity's titleTv and tv_right to their views and routes clicks on ll_back
 * to its click method; unbind undoes both.
 */
package com.elnolor.com.activity.address;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

public class AddressListActivity_ViewBinding implements Unbinder {
    private AddressListActivity target;

    private View llBackView;

    public AddressListActivity_ViewBinding(AddressListActivity target) {
        // The window's decor view is the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout, putting the quoted
        // text in the message.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title_des, "field 'titleTv'", TextView.class);
        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
        llBackView = view;
        // DebouncingOnClickListener ignores extra clicks that arrive before its reset runs on the
        // main thread, so a quick double tap calls click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddressListActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.tv_right = null;

        // Removing the listener drops the listener's reference to the activity.
        llBackView.setOnClickListener(null);
        llBackView = null;
    }
}
