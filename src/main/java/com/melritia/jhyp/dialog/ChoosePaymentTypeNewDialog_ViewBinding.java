/*
 * Ties ChoosePaymentTypeNewDialog's list field and its two buttons to views. The constructor finds
 * lv_payment, tv_cancel and btn_pay in the source view and gives both buttons a debounced listener
 * that calls target.onClick. unbind drops the field and both listeners. A subclass binding calls
 * this constructor first and this unbind last.
 */
package com.melritia.jhyp.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

/**
 * ButterKnife binding for ChoosePaymentTypeNewDialog: the channel list and the two buttons.
 */
public class ChoosePaymentTypeNewDialog_ViewBinding implements Unbinder {
    /**
     * Also serves as the unbind guard: null means the bindings are already cleared.
     */
    private ChoosePaymentTypeNewDialog target;

    private View tvCancelView;
    private View btnPayView;

    @UiThread
    public ChoosePaymentTypeNewDialog_ViewBinding(ChoosePaymentTypeNewDialog target) {
        // Searches the decor view, so the dialog's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChoosePaymentTypeNewDialog_ViewBinding(final ChoosePaymentTypeNewDialog target, View source) {
        this.target = target;

        View view;
        target.lvPayment = Utils.findRequiredViewAsType(source, R.id.lv_payment, "field 'lvPayment'", ListView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls onClick through the target, so a subclass override of onClick receives
                // these taps.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
        btnPayView = view;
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
        ChoosePaymentTypeNewDialog target = this.target;
        // A repeat unbind throws here instead of reaching the null views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvPayment = null;

        // Removing the listeners stops the buttons from calling into the unbound dialog.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        btnPayView.setOnClickListener(null);
        btnPayView = null;
    }
}
