/*
 * Connects RegisterActivity's annotated fields and its single click handler to the views of the
 * layout. The constructor finds each required view, casts it to the field's type and assigns it.
 * Four clickable views, including tv_secret, which has no field, get debouncing listeners that
 * call onClick, and they are kept so unbind can later detach them. unbind clears the fields and
 * listeners and can run only once.
 */
package com.melritia.jhyp.ui.other.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;
import com.melritia.jhyp.custom.CheckEditTextEmptyButton;
import com.melritia.jhyp.custom.ClearEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and refuses a second call.
   */
  private RegisterActivity target;

  private View view2131230792;

  private View view2131230799;

  private View view2131231211;

  private View view2131231343;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name if et_phone is absent or is not an EditText.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    view2131230792 = view;
    // Debouncing collapses a burst of taps into one onClick, so a double tap does not send
    // getMsgCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
    // Cast to ClearEditText, the type declared on the activity's field.
    target.etRecommender = Utils.findRequiredViewAsType(source, R.id.et_recommender, "field 'etRecommender'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    // Cast to the custom CheckEditTextEmptyButton type declared on the activity's field.
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", CheckEditTextEmptyButton.class);
    view2131230799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view2131231211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ScrollView.class);
    // Looked up only for its click, so there is no field to assign or clear for it.
    view = Utils.findRequiredView(source, R.id.tv_secret, "method 'onClick'");
    view2131231343 = view;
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
    RegisterActivity target = this.target;
    // Calling unbind twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.etPhone = null;
    target.btnGetCode = null;
    target.etCode = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.etRecommender = null;
    target.btnRegister = null;
    target.tvAgreement = null;
    target.swipeTarget = null;

    // Detaching the listeners removes the captured target reference from each view.
    view2131230792.setOnClickListener(null);
    view2131230792 = null;
    view2131230799.setOnClickListener(null);
    view2131230799 = null;
    view2131231211.setOnClickListener(null);
    view2131231211 = null;
    view2131231343.setOnClickListener(null);
    view2131231343 = null;
  }
}
