/*
 * Wires StartActivity's views: the constructor looks up four required views by id in the given
 * root, stores them in the activity's fields, and routes clicks on the advert image and the
 * countdown text to the same onClick method. unbind undoes this by clearing the fields and
 * detaching both listeners.
 */
package com.melritia.jhyp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  /**
   * Kept only so unbind can remove the click listener from the advert image; view7f080288 does the
   * same for the countdown text.
   */
  private View view7f0800d7;

  private View view7f080288;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_advert, "field 'ivAdvert' and method 'onClick'");
    target.ivAdvert = Utils.castView(view, R.id.iv_advert, "field 'ivAdvert'", ImageView.class);
    view7f0800d7 = view;
    // Debounced so that a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view7f080288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.layoutAdvertImg = Utils.findRequiredViewAsType(source, R.id.layout_advert_img, "field 'layoutAdvertImg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdvert = null;
    target.tvTime = null;
    target.ivLogo = null;
    target.layoutAdvertImg = null;

    view7f0800d7.setOnClickListener(null);
    view7f0800d7 = null;
    view7f080288.setOnClickListener(null);
    view7f080288 = null;
  }
}
