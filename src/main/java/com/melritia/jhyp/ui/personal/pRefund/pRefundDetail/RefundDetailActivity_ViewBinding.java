/*
 * Connects RefundDetailActivity's annotated fields and its click handler to the views of its
 * layout. The constructor looks up each view by id, casting it where the field needs a specific
 * type, and attaches click listeners to three clickable views. Each listener forwards to
 * target.onClick. unbind reverses this by nulling every field and removing the listeners. The
 * constructor must run before unbind, and unbind may run only once.
 */
package com.melritia.jhyp.ui.personal.pRefund.pRefundDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

public class RefundDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the binding as already
   * cleared.
   */
  private RefundDetailActivity target;

  /**
   * These three views are kept only so unbind can remove their listeners. The view stored in
   * logisticsClickView has no matching field in the activity.
   */
  private View removeClickView;
  private View confirmClickView;
  private View logisticsClickView;

  @UiThread
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundDetailActivity_ViewBinding(final RefundDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvStateMsg = Utils.findRequiredViewAsType(source, R.id.tv_state_msg, "field 'tvStateMsg'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvRetReason = Utils.findRequiredViewAsType(source, R.id.tv_ret_reason, "field 'tvRetReason'", TextView.class);
    target.layoutReturn = Utils.findRequiredViewAsType(source, R.id.layout_return, "field 'layoutReturn'", LinearLayout.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTip3 = Utils.findRequiredViewAsType(source, R.id.tv_tip3, "field 'tvTip3'", TextView.class);
    // viewTop and viewBottom are plain View fields, so no cast is needed.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'tvProName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.tvInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_info1, "field 'tvInfo1'", TextView.class);
    target.tvInfo6 = Utils.findRequiredViewAsType(source, R.id.tv_info6, "field 'tvInfo6'", TextView.class);
    target.tvInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_info2, "field 'tvInfo2'", TextView.class);
    target.tvInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_info3, "field 'tvInfo3'", TextView.class);
    target.tvInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_info4, "field 'tvInfo4'", TextView.class);
    target.tvInfo5 = Utils.findRequiredViewAsType(source, R.id.tv_info5, "field 'tvInfo5'", TextView.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", LinearLayout.class);
    // tv_remove is both a field and a click target, so it is found once, cast for the field, kept
    // for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tvRemove' and method 'onClick'");
    target.tvRemove = Utils.castView(view, R.id.tv_remove, "field 'tvRemove'", TextView.class);
    removeClickView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutProInfo = Utils.findRequiredViewAsType(source, R.id.layout_pro_info, "field 'layoutProInfo'", LinearLayout.class);
    target.tvGivePro = Utils.findRequiredViewAsType(source, R.id.tv_give_pro, "field 'tvGivePro'", TextView.class);
    target.layoutGivePro = Utils.findRequiredViewAsType(source, R.id.layout_give_pro, "field 'layoutGivePro'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_input_logistics has only a click binding and no field, so the view is kept only in
    // logisticsClickView.
    view = Utils.findRequiredView(source, R.id.layout_input_logistics, "method 'onClick'");
    logisticsClickView = view;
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
    RefundDetailActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before any field is touched, so the binding counts as cleared even if a
    // later line throws.
    this.target = null;

    target.ivState = null;
    target.tvStateMsg = null;
    target.tvTip = null;
    target.tvRetReason = null;
    target.layoutReturn = null;
    target.tvTip2 = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvTip3 = null;
    target.viewTop = null;
    target.ivImg = null;
    target.tvProName = null;
    target.tvSize = null;
    target.tvPrice = null;
    target.tvCount = null;
    target.viewBottom = null;
    target.tvInfo1 = null;
    target.tvInfo6 = null;
    target.tvInfo2 = null;
    target.tvInfo3 = null;
    target.tvInfo4 = null;
    target.tvInfo5 = null;
    target.layoutAddress = null;
    target.tvRemove = null;
    target.layoutProInfo = null;
    target.tvGivePro = null;
    target.layoutGivePro = null;
    target.tvConfirm = null;

    // Removing the listeners means these views no longer hold listeners that reference the
    // activity.
    removeClickView.setOnClickListener(null);
    removeClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    logisticsClickView.setOnClickListener(null);
    logisticsClickView = null;
  }
}
