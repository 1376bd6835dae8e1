/*
 * Binds the activity's tab and pager fields by id from a root view, by default the window's decor
 * view, and fails if either view is missing or of the wrong type. unbind sets both fields to null
 * and may run only once.
 */
package com.melritia.jhyp.ui.personal.pAllOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

public class PersAllOrderActivity_ViewBinding implements Unbinder {
  private PersAllOrderActivity target;

  @UiThread
  public PersAllOrderActivity_ViewBinding(PersAllOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersAllOrderActivity_ViewBinding(PersAllOrderActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpAllOrder = Utils.findRequiredViewAsType(source, R.id.vp_all_order, "field 'vpAllOrder'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersAllOrderActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpAllOrder = null;
  }
}
