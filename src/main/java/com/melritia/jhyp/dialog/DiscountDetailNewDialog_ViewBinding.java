/*
 * Connects DiscountDetailNewDialog's annotated view fields and its click handler to the views in
 * its content, and can later undo that connection. The constructor looks up each required id under
 * the source view, stores the typed views in the dialog's package-private fields, and routes
 * clicks on btn_submit, ibtn_cancel and layout_total to the dialog's onClick through debounced
 * listeners. The clicked views are also kept here so that unbind can detach their listeners;
 * unbind then nulls every field, and a second call throws.
 */
package com.melritia.jhyp.dialog;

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

public class DiscountDetailNewDialog_ViewBinding implements Unbinder {
  private DiscountDetailNewDialog target;

  private View btnSubmitView;
  private View cancelView;
  private View layoutTotalView;

  @UiThread
  public DiscountDetailNewDialog_ViewBinding(DiscountDetailNewDialog target) {
    // Uses the window's decor view as the search root, which only finds the ids after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountDetailNewDialog_ViewBinding(final DiscountDetailNewDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that names this field and method if the id
    // is absent, so the layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a quick double tap on submit reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvDiscount = Utils.findRequiredViewAsType(source, R.id.lv_discount, "field 'lvDiscount'", ListViewForScrollView.class);
    target.tvSumPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_sum_price_title, "field 'tvSumPriceTitle'", TextView.class);
    target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tvSumPrice'", TextView.class);
    target.tvDiscountTotal = Utils.findRequiredViewAsType(source, R.id.tv_discount_total, "field 'tvDiscountTotal'", TextView.class);
    target.tvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'tvPayTotal'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvTotalCoupon = Utils.findRequiredViewAsType(source, R.id.tv_total_coupon, "field 'tvTotalCoupon'", TextView.class);
    // The cancel button only has a click binding, so no field on the dialog is assigned for it.
    view = Utils.findRequiredView(source, R.id.ibtn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_total, "method 'onClick'");
    layoutTotalView = view;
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
    DiscountDetailNewDialog target = this.target;
    // Guards against a second unbind, since every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.lvDiscount = null;
    target.tvSumPriceTitle = null;
    target.tvSumPrice = null;
    target.tvDiscountTotal = null;
    target.tvPayTotal = null;
    target.tvTotalPrice = null;
    target.tvTotalCoupon = null;

    // Detaches the listeners so the views stop calling back into a dialog that has been released.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    layoutTotalView.setOnClickListener(null);
    layoutTotalView = null;
  }
}
