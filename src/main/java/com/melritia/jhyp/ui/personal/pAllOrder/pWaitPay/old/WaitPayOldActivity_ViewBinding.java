/*
 * Connects the activity's view fields to the layout and wires its two buttons. The constructor
 * looks up each id under the source view, casts it to the field's type and stores it on the
 * activity; the cancel and pay buttons also get click listeners that forward to onClick. unbind
 * reverses all of this by clearing each field and detaching both listeners, and it throws if it is
 * called a second time.
 */
package com.melritia.jhyp.ui.personal.pAllOrder.pWaitPay.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;
import com.melritia.jhyp.custom.ListViewForScrollView;

public class WaitPayOldActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind uses this to detect a second call.
   */
  private WaitPayOldActivity target;

  /**
   * Keeps the cancel button so unbind can detach its listener.
   */
  private View view7f080040;

  /**
   * Keeps the pay button so unbind can detach its listener.
   */
  private View view7f08004d;

  @UiThread
  public WaitPayOldActivity_ViewBinding(WaitPayOldActivity target) {
    // The window's decor view serves as the root that every id is searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitPayOldActivity_ViewBinding(final WaitPayOldActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist under source with the right type; the quoted text names
    // the field in the error thrown when it does not.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'tvProName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.tvChoosePayment = Utils.findRequiredViewAsType(source, R.id.tv_choose_payment, "field 'tvChoosePayment'", TextView.class);
    target.lvForScrollview = Utils.findRequiredViewAsType(source, R.id.lv_for_scrollview, "field 'lvForScrollview'", ListViewForScrollView.class);
    target.tvProTotal = Utils.findRequiredViewAsType(source, R.id.tv_pro_total, "field 'tvProTotal'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvBeanOffset = Utils.findRequiredViewAsType(source, R.id.tv_bean_offset, "field 'tvBeanOffset'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvActualPay = Utils.findRequiredViewAsType(source, R.id.tv_actual_pay, "field 'tvActualPay'", TextView.class);
    // The cancel button is looked up once and used both for the field and for attaching the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    view7f080040 = view;
    // The debouncing listener lets one tap trigger only one onClick, so the cancel dialog is not
    // opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pay button is bound the same way as cancel and forwards to the same onClick.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    view7f08004d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvIntegralOffset = Utils.findRequiredViewAsType(source, R.id.tv_integral_offset, "field 'tvIntegralOffset'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitPayOldActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.viewTop = null;
    target.ivImg = null;
    target.tvProName = null;
    target.tvSize = null;
    target.tvPrice = null;
    target.tvCount = null;
    target.viewBottom = null;
    target.tvChoosePayment = null;
    target.lvForScrollview = null;
    target.tvProTotal = null;
    target.tvFreight = null;
    target.tvBeanOffset = null;
    target.tvDiscount = null;
    target.tvActualPay = null;
    target.btnCancel = null;
    target.btnPay = null;
    target.tvIntegralOffset = null;

    // Detaching the listeners leaves the buttons without a reference to the activity.
    view7f080040.setOnClickListener(null);
    view7f080040 = null;
    view7f08004d.setOnClickListener(null);
    view7f08004d = null;
  }
}
