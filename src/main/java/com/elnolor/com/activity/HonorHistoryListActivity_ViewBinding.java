/*
 * Binds the history screen's list, title, text and empty-state views into HonorHistoryListActivity
 * and makes the back row call its onClick. unbind clears them and refuses a second call.
 */
package com.elnolor.com.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

/**
 * Binds HonorHistoryListActivity's view fields. A click on the back row goes to target.onClick.
 */
public class HonorHistoryListActivity_ViewBinding implements Unbinder {
  private HonorHistoryListActivity target;

  /**
   * The back row has no activity field, so this is unbind's only handle for removing its listener.
   */
  private View llBackView;

  public HonorHistoryListActivity_ViewBinding(HonorHistoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HonorHistoryListActivity_ViewBinding(final HonorHistoryListActivity target, View source) {
    this.target = target;

    View view;
    // A missing or differently typed view in the layout throws here with the quoted field name.
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    target.tv_title_des = Utils.findRequiredViewAsType(source, R.id.tv_title_des, "field 'tv_title_des'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    // Debounced click, so rapid repeated taps reach onClick only once.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HonorHistoryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_history = null;
    target.tv_title_des = null;
    target.text = null;
    target.rl_no_data = null;

    // Removing the listener drops the anonymous class that refers to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
