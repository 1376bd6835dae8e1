/*
 * Binds RefundMoneyActivity's fields to views found in a given view tree and sends clicks on the
 * reason field and the submit button to its onClick. The one-argument constructor uses the
 * activity's decor view as that tree. unbind reverses all of this and may be called only once.
 */
package com.melritia.jhyp.ui.personal.pRefund.pRefundMoney;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;
import com.melritia.jhyp.custom.ListViewForScrollView;

public class RefundMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private RefundMoneyActivity target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View viewReason;

  private View viewSubmit;

  @UiThread
  public RefundMoneyActivity_ViewBinding(RefundMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundMoneyActivity_ViewBinding(final RefundMoneyActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id or a view of the wrong type throws, and the quoted field name
    // appears in the message.
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    // tv_reason is bound both as a field and as a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_reason, "field 'tvReason' and method 'onClick'");
    target.tvReason = Utils.castView(view, R.id.tv_reason, "field 'tvReason'", TextView.class);
    viewReason = view;
    // The debouncing listener ignores clicks that arrive right after one it has just handled, so a
    // quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRefundPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'tvRefundPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvForGoods = Utils.findRequiredViewAsType(source, R.id.lv_for_goods, "field 'lvForGoods'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundMoneyActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalPrice = null;
    target.tvTotalCount = null;
    target.tvReason = null;
    target.tvRefundPrice = null;
    target.btnSubmit = null;
    target.lvForGoods = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    viewReason.setOnClickListener(null);
    viewReason = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
