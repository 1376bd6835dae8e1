/*
 * Connects PersSettingActivity's three label fields and its onClick handler to views looked up by
 * id, and undoes both on unbind. Each of the seven clickable views gets its own
 * DebouncingOnClickListener, which forwards the tapped view to target.onClick. There the view's id
 * selects the action. The clickable views are kept in fields so unbind can remove their listeners.
 */
package com.melritia.jhyp.ui.personal.pSetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

public class PersSettingActivity_ViewBinding implements Unbinder {
  private PersSettingActivity target;

  /**
   * One field per clickable view, assigned in the constructor in binding order. unbind
   * dereferences every one, so each must be set before unbind runs.
   */
  private View view7f08014a;

  private View view7f08014e;

  private View view7f080149;

  private View view7f08014b;

  private View view7f080143;

  private View view7f080145;

  private View view7f080234;

  @UiThread
  public PersSettingActivity_ViewBinding(PersSettingActivity target) {
    // Without an explicit source view, the window's decor view is the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersSettingActivity_ViewBinding(final PersSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvVersionNum = Utils.findRequiredViewAsType(source, R.id.tv_version_num, "field 'tvVersionNum'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    // The message names the method rather than a field because this view is only needed as a click
    // source. A missing id throws.
    view = Utils.findRequiredView(source, R.id.ll_login_pwd, "method 'onClick'");
    view7f08014a = view;
    // The debouncing listener filters rapid repeat clicks before doClick runs, so a quick double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_pwd, "method 'onClick'");
    view7f08014e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_log_off, "method 'onClick'");
    view7f080149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify_info, "method 'onClick'");
    view7f08014b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_as, "method 'onClick'");
    view7f080143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onClick'");
    view7f080145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "method 'onClick'");
    view7f080234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersSettingActivity target = this.target;
    // Because target is already null after the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.tvVersionNum = null;
    target.tvCache = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // anonymous classes that point back to the activity.
    view7f08014a.setOnClickListener(null);
    view7f08014a = null;
    view7f08014e.setOnClickListener(null);
    view7f08014e = null;
    view7f080149.setOnClickListener(null);
    view7f080149 = null;
    view7f08014b.setOnClickListener(null);
    view7f08014b = null;
    view7f080143.setOnClickListener(null);
    view7f080143 = null;
    view7f080145.setOnClickListener(null);
    view7f080145 = null;
    view7f080234.setOnClickListener(null);
    view7f080234 = null;
  }
}
