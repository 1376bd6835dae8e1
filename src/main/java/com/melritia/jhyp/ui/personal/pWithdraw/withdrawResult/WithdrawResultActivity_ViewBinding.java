/*
 * Connects WithdrawResultActivity's annotated fields to the views in its layout and routes taps on
 * the cancel button to the activity's onClick. The one-argument constructor binds against the
 * window's decor view, so the content view must already be set. unbind clears every view reference
 * and the click listener, and it may run only once.
 */
package com.melritia.jhyp.ui.personal.pWithdraw.withdrawResult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

public class WithdrawResultActivity_ViewBinding implements Unbinder {
  private WithdrawResultActivity target;

  /**
   * Holds the cancel button so that unbind can remove its click listener.
   */
  private View view2131230784;

  @UiThread
  public WithdrawResultActivity_ViewBinding(WithdrawResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawResultActivity_ViewBinding(final WithdrawResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing or wrongly typed view fails here, and the quoted field
    // name appears in the message.
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvData1 = Utils.findRequiredViewAsType(source, R.id.tv_data1, "field 'tvData1'", TextView.class);
    target.tvData2 = Utils.findRequiredViewAsType(source, R.id.tv_data2, "field 'tvData2'", TextView.class);
    target.tvData3 = Utils.findRequiredViewAsType(source, R.id.tv_data3, "field 'tvData3'", TextView.class);
    target.tvData4 = Utils.findRequiredViewAsType(source, R.id.tv_data4, "field 'tvData4'", TextView.class);
    target.tvData5 = Utils.findRequiredViewAsType(source, R.id.tv_data5, "field 'tvData5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    view2131230784 = view;
    // The debouncing listener drops a second tap that comes in quick succession, so a double tap
    // does not open two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawResultActivity target = this.target;
    // A second call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeName = null;
    target.tvData1 = null;
    target.tvData2 = null;
    target.tvData3 = null;
    target.tvData4 = null;
    target.tvData5 = null;
    target.btnCancel = null;

    view2131230784.setOnClickListener(null);
    view2131230784 = null;
  }
}
