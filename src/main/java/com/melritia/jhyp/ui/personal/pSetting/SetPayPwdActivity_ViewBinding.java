/*
 * Wires SetPayPwdActivity's two annotated view fields to the inflated layout and clears them on
 * unbind. The one-argument constructor looks the views up in the window's decor view. unbind nulls
 * target before clearing the fields, so a second call throws IllegalStateException.
 */
package com.melritia.jhyp.ui.personal.pSetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;
import com.melritia.jhyp.custom.InputPwdEditText;
import com.melritia.jhyp.custom.PwdKeyboardView;

public class SetPayPwdActivity_ViewBinding implements Unbinder {
  private SetPayPwdActivity target;

  @UiThread
  public SetPayPwdActivity_ViewBinding(SetPayPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPayPwdActivity_ViewBinding(SetPayPwdActivity target, View source) {
    this.target = target;

    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", InputPwdEditText.class);
    target.keyBoard = Utils.findRequiredViewAsType(source, R.id.key_board, "field 'keyBoard'", PwdKeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.keyBoard = null;
  }
}
