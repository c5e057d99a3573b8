/*
 * Looks up the views ActivityWuka needs under a root view and stores them in the activity's
 * fields. Taps on the back row and the confirm button are routed to the activity's onClick. unbind
 * reverses all of this and may run only once.
 */
package com.elnolor.com.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

public class ActivityWuka_ViewBinding implements Unbinder {
  private ActivityWuka target;

  /**
   * Kept so unbind can detach the click listener after the activity's own field has been cleared.
   */
  private View llBackView;

  private View btConfirmView;

  /**
   * Binds against the window's decor view, so it must run after the activity's content view is
   * set.
   */
  public ActivityWuka_ViewBinding(ActivityWuka target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityWuka_ViewBinding(final ActivityWuka target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the view, and the error names the field and method given in the
    // description text.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // Debounced, so a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_receive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tv_receive'", TextView.class);
    target.lv_channel = Utils.findRequiredViewAsType(source, R.id.lv_channel, "field 'lv_channel'", ListView.class);
    target.tv_payAmount = Utils.findRequiredViewAsType(source, R.id.tv_payAmount, "field 'tv_payAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'bt_confirm' and method 'onClick'");
    target.bt_confirm = Utils.castView(view, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_selectEntryWay = Utils.findRequiredViewAsType(source, R.id.ll_selectEntryWay, "field 'll_selectEntryWay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityWuka target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.tv_receive = null;
    target.lv_channel = null;
    target.tv_payAmount = null;
    target.bt_confirm = null;
    target.ll_selectEntryWay = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
