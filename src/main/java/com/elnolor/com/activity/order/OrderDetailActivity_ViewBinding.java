/*
 * Connects OrderDetailActivity to its layout. The constructor finds the required title TextView
 * and back button under a root view, and sends back-button clicks to target.click. unbind then
 * clears those references and detaches the listener, so nothing here keeps the activity reachable.
 */
package com.elnolor.com.activity.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  private View view7f080299;

  /**
   * Uses the window's decor view as root, so it must run after setContentView, or the required
   * lookups throw.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title_des, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    view7f080299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;

    // Removing the listener drops the anonymous class's hold on target.
    view7f080299.setOnClickListener(null);
    view7f080299 = null;
  }
}
