/*
 * Binds the nine annotated view fields of RefundTypeActivity to views found by id and clears them
 * again on unbind. The one-argument constructor uses the activity's window decor view as the root
 * for the lookups.
 */
package com.melritia.jhyp.ui.personal.pRefund.pRefundType;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;
import com.melritia.jhyp.custom.ListViewForScrollView;

public class RefundTypeActivity_ViewBinding implements Unbinder {
  private RefundTypeActivity target;

  @UiThread
  public RefundTypeActivity_ViewBinding(RefundTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundTypeActivity_ViewBinding(RefundTypeActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout. The quoted field name is used
    // in that error message.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // The AsType variants also check the view against the given class, so a layout view of the
    // wrong type fails here rather than at first use.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'tvProName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.lvForScrollview = Utils.findRequiredViewAsType(source, R.id.lv_for_scrollview, "field 'lvForScrollview'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundTypeActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws. Nulling the fields
    // afterwards drops the activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.ivImg = null;
    target.tvProName = null;
    target.tvSize = null;
    target.tvPrice = null;
    target.tvCount = null;
    target.tvTotalPrice = null;
    target.tvTotalCount = null;
    target.lvForScrollview = null;
  }
}
