/*
 * Fills BindCardListActivity's view fields from a root view and wires four clickable views to its
 * click method. The binding keeps its own references to those four views so that unbind can detach
 * their listeners after clearing the activity's fields.
 */
package com.elnolor.com.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

/**
 * Binds BindCardListActivity's view fields. Clicks on the back row, the two tabs and the add button go to
 * target.click, which switches on view id.
 */
public class BindCardListActivity_ViewBinding implements Unbinder {
  private BindCardListActivity target;

  /**
   * The back row and the add button have no field in the activity, so these references are the
   * only handles unbind has on them.
   */
  private View llBackView;
  private View tv1View;
  private View ivAddView;
  private View tv4View;

  /**
   * Uses the window's decor view as the search root, so call it only after setContentView.
   */
  public BindCardListActivity_ViewBinding(BindCardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindCardListActivity_ViewBinding(final BindCardListActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one step. A missing or wrongly typed
    // view throws with the quoted description.
    target.vp_pager_content = Utils.findRequiredViewAsType(source, R.id.vp_pager_content, "field 'vp_pager_content'", ViewPager.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_title_des = Utils.findRequiredViewAsType(source, R.id.tv_title_des, "field 'tv_title_des'", TextView.class);
    // Looked up but neither cast nor stored on the activity, because only its click is bound.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv_1' and method 'click'");
    target.tv_1 = Utils.castView(view, R.id.tv_1, "field 'tv_1'", TextView.class);
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // Handled like the back row: it gets a listener only and has no activity field.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'click'");
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "field 'tv_4' and method 'click'");
    target.tv_4 = Utils.castView(view, R.id.tv_4, "field 'tv_4'", TextView.class);
    tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BindCardListActivity target = this.target;
    // Guards against a second unbind, which would otherwise find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_pager_content = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_title_des = null;

    // Listeners are cleared so the detached views no longer hold the activity through the
    // anonymous classes that capture target.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    tv4View.setOnClickListener(null);
    tv4View = null;
  }
}
