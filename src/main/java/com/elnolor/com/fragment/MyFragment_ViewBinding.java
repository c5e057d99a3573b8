/*
 * Routes clicks on nine views inside MyFragment's layout to the fragment's handlers: seven go to
 * myClick and the last two, order_ll and address_ll, go to click. The constructor looks up and
 * wires every view at bind time. It also keeps each view in a field so that unbind can detach the
 * listeners later. unbind may run only once per binding; a second call throws
 * IllegalStateException.
 */
package com.elnolor.com.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; unbind nulls it, and a null value is how a repeated unbind
     * is detected.
     */
    private MyFragment target;

    /**
     * Each of these nine fields holds one bound view, so unbind can remove that view's listener
     * and release the reference.
     */
    private View view2131230918;

    private View view2131231569;

    private View view2131232170;

    private View view2131231597;

    private View view2131231217;

    private View view2131230919;

    private View view2131230738;

    private View view2131231559;

    private View view2131230773;

    /**
     * Wiring uses the target parameter, not the field, so the listeners keep working no matter
     * what later happens to this.target. The description string is passed to findRequiredView for
     * the error it reports if an id is not found in source.
     */
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.card_ll, "method 'myClick'");
        view2131230918 = view;
        // DebouncingOnClickListener forwards a click to doClick and drops rapid repeat clicks.
        // Each handler receives the clicked view, so myClick can tell the seven views apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pass_ll, "method 'myClick'");
        view2131231569 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_ll, "method 'myClick'");
        view2131232170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_ll, "method 'myClick'");
        view2131231597 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.income_ll, "method 'myClick'");
        view2131231217 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.card_ll1, "method 'myClick'");
        view2131230919 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_ll, "method 'myClick'");
        view2131230738 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        // From here on, the views are routed to click instead of myClick.
        view = Utils.findRequiredView(source, R.id.order_ll, "method 'click'");
        view2131231559 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.address_ll, "method 'click'");
        view2131230773 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * The target is copied to a local and checked before the field is cleared. That order makes a
     * second call fail fast instead of silently doing nothing.
     */
    @Override
    public void unbind() {
        MyFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each listener captured the fragment, so removing it breaks the link from the view to the
        // fragment; nulling the field then releases the view from this binding.
        view2131230918.setOnClickListener(null);
        view2131230918 = null;
        view2131231569.setOnClickListener(null);
        view2131231569 = null;
        view2131232170.setOnClickListener(null);
        view2131232170 = null;
        view2131231597.setOnClickListener(null);
        view2131231597 = null;
        view2131231217.setOnClickListener(null);
        view2131231217 = null;
        view2131230919.setOnClickListener(null);
        view2131230919 = null;
        view2131230738.setOnClickListener(null);
        view2131230738 = null;
        view2131231559.setOnClickListener(null);
        view2131231559 = null;
        view2131230773.setOnClickListener(null);
        view2131230773 = null;
    }
}
