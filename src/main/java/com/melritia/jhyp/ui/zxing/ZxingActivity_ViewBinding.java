/*
 * Binds the scan button of ZxingActivity to its onClick, with repeated taps debounced, and
 * detaches the listener on unbind.
 */
package com.melritia.jhyp.ui.zxing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

/**
 * ButterKnife binding for ZxingActivity: the scan button.
 */
public class ZxingActivity_ViewBinding implements Unbinder {
    private ZxingActivity target;

    /**
     * Held so unbind can remove the listener; the activity has no field for this button.
     */
    private View btnScanView;

    @UiThread
    public ZxingActivity_ViewBinding(ZxingActivity target) {
        // Uses the window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZxingActivity_ViewBinding(final ZxingActivity target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if the layout has no btn_scan.
        view = Utils.findRequiredView(source, R.id.btn_scan, "method 'onClick'");
        btnScanView = view;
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
        ZxingActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        btnScanView.setOnClickListener(null);
        btnScanView = null;
    }
}
