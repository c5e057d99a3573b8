/*
 * Generated ButterKnife binding for MaterielListActivity: it looks up the title text view and
 * makes taps on the back row call the activity's click method through a debouncing listener. The
 * back row is kept in a field so that unbind can detach its listener. unbind also clears the title
 * field and the target, so the binding can only be released once.
 */
package com.elnolor.com.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antbyte.mmsh.R;

public class MaterielListActivity_ViewBinding implements Unbinder {
  private MaterielListActivity target;

  private View view2131231385;

  public MaterielListActivity_ViewBinding(MaterielListActivity target) {
    // With no root view given, the window's decor view is searched, so every id must be in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public MaterielListActivity_ViewBinding(final MaterielListActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title_des = Utils.findRequiredViewAsType(source, R.id.tv_title_des, "field 'tv_title_des'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    view2131231385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MaterielListActivity target = this.target;
    // A second unbind throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_des = null;

    view2131231385.setOnClickListener(null);
    view2131231385 = null;
  }
}
