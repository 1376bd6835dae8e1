/*
 * Binds InputPwdDialog's view fields and routes clicks on tv_forgetPwd and ibtn_cancel to its
 * onClick through debounced listeners, keeping those clicked views so unbind can detach them.
 * unbind nulls every bound field and listener; a second call throws.
 */
package com.melritia.jhyp.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;
import com.melritia.jhyp.custom.InputPwdEditText;
import com.melritia.jhyp.custom.PwdKeyboardView;

public class InputPwdDialog_ViewBinding implements Unbinder {
  private InputPwdDialog target;

  private View forgetPwdView;
  private View cancelView;

  @UiThread
  public InputPwdDialog_ViewBinding(InputPwdDialog target) {
    // Searches the window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPwdDialog_ViewBinding(final InputPwdDialog target, View source) {
    this.target = target;

    View view;
    target.unTv1 = Utils.findRequiredViewAsType(source, R.id.un_tv1, "field 'unTv1'", TextView.class);
    // Kept as a plain View, so no cast or type check is made.
    target.unView2 = Utils.findRequiredView(source, R.id.un_view2, "field 'unView2'");
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", InputPwdEditText.class);
    target.layoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'layoutInput'", LinearLayout.class);
    // tv_forgetPwd is both a field and a click target, so it is looked up once, cast, and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_forgetPwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forgetPwd, "field 'tvForgetPwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.keyBoard = Utils.findRequiredViewAsType(source, R.id.key_board, "field 'keyBoard'", PwdKeyboardView.class);
    // The cancel button is bound only for clicks and gets no field on the dialog.
    view = Utils.findRequiredView(source, R.id.ibtn_cancel, "method 'onClick'");
    cancelView = view;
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
    InputPwdDialog target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unTv1 = null;
    target.unView2 = null;
    target.etPwd = null;
    target.layoutInput = null;
    target.tvForgetPwd = null;
    target.keyBoard = null;

    // Removing the listeners stops taps from reaching the released dialog.
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
