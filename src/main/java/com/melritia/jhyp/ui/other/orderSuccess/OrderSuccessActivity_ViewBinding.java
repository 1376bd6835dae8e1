/*
 * Connects OrderSuccessActivity's annotated fields and click handler to the views of its layout.
 * The constructor finds each required view, casts it to the field's type and stores it in the
 * activity. The four clickable views also get a debouncing listener that forwards to the
 * activity's onClick, and they are kept in the view fields so unbind can detach those listeners
 * later. unbind reverses all of this and may be called only once.
 */
package com.melritia.jhyp.ui.other.orderSuccess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

public class OrderSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as cleared.
   */
  private OrderSuccessActivity target;

  private View view2131230787;

  private View view2131230789;

  private View view2131230803;

  private View view2131230807;

  @UiThread
  public OrderSuccessActivity_ViewBinding(OrderSuccessActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSuccessActivity_ViewBinding(final OrderSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text only names the field in that error.
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    view2131230787 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_detail, "field 'btnDetail' and method 'onClick'");
    target.btnDetail = Utils.castView(view, R.id.btn_detail, "field 'btnDetail'", Button.class);
    view2131230789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    view2131230803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvIntegralIncome = Utils.findRequiredViewAsType(source, R.id.tv_integral_income, "field 'tvIntegralIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_use_integral, "field 'btnUseIntegral' and method 'onClick'");
    target.btnUseIntegral = Utils.castView(view, R.id.btn_use_integral, "field 'btnUseIntegral'", Button.class);
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutIntegralIncome = Utils.findRequiredViewAsType(source, R.id.layout_integral_income, "field 'layoutIntegralIncome'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessActivity target = this.target;
    // A second call fails at once instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPay = null;
    target.btnContinue = null;
    target.btnDetail = null;
    target.btnShare = null;
    target.tvIntegralIncome = null;
    target.btnUseIntegral = null;
    target.layoutIntegralIncome = null;

    // Removing the listeners drops the references to the activity that each listener holds through
    // the captured target.
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
    view2131230789.setOnClickListener(null);
    view2131230789 = null;
    view2131230803.setOnClickListener(null);
    view2131230803 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
  }
}
