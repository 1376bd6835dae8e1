/*
 * Adds the price view to the parent's bindings. The parent constructor first binds the list and
 * both buttons, then tvPrice is found in the same source view. unbind clears tvPrice and then
 * hands over to the parent.
 */
package com.melritia.jhyp.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melritia.jhyp.R;

/**
 * ButterKnife binding for ChoosePaymentTypeDialog: the amount, on top of its parent's views.
 */
public class ChoosePaymentTypeDialog_ViewBinding extends ChoosePaymentTypeNewDialog_ViewBinding {
    private ChoosePaymentTypeDialog target;

    @UiThread
    public ChoosePaymentTypeDialog_ViewBinding(ChoosePaymentTypeDialog target) {
        // With no view given, the dialog's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChoosePaymentTypeDialog_ViewBinding(ChoosePaymentTypeDialog target, View source) {
        super(target, source);

        this.target = target;

        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        ChoosePaymentTypeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before super.unbind, so a repeat call fails here first.
        this.target = null;

        target.tvPrice = null;

        super.unbind();
    }
}
