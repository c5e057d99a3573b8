/*
 * Connects OrderListActivity to its layout. The constructor finds the required title TextView and
 * back button under a root view, and sends back-button clicks to target.click. unbind clears those
 * references and detaches the listener, so this object no longer holds the activity.
 */
package com.elnolor.com.activity.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  private View view7f080299;

  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // Roots the lookups at the decor view, so it must follow setContentView or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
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
    OrderListActivity target = this.target;
    // Calling unbind twice throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;

    // Clearing the listener releases the anonymous class's reference to target.
    view7f080299.setOnClickListener(null);
    view7f080299 = null;
  }
}
