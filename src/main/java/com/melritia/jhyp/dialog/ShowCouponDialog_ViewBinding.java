/*
 * Wires ShowCouponDialog for ButterKnife. The coupon image goes into its field, and debounced
 * clicks on the button go to the dialog's onClick. unbind drops both once and throws if it is
 * called again.
 */
package com.melritia.jhyp.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

/**
 * ButterKnife binding for ShowCouponDialog: the coupon image and its button.
 */
public class ShowCouponDialog_ViewBinding implements Unbinder {
    private ShowCouponDialog target;

    private View tvButtonView;

    @UiThread
    public ShowCouponDialog_ViewBinding(ShowCouponDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowCouponDialog_ViewBinding(final ShowCouponDialog target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the layout lacks this id or the view is not an ImageView, so the
        // dialog's Picasso load right after binding never gets a null target.
        target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_button, "method 'onClick'");
        tvButtonView = view;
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
        ShowCouponDialog target = this.target;
        // Clearing target first makes a second unbind fail fast instead of working on fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCoupon = null;

        tvButtonView.setOnClickListener(null);
        tvButtonView = null;
    }
}
