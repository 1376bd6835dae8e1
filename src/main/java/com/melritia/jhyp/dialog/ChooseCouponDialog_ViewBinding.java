/*
 * Connects ChooseCouponDialog's fields and close button to an inflated view tree. The constructor
 * looks up the tab layout and pager by id and sends taps on the close button to target.onClick.
 * unbind reverses each of these steps, using the target and button it kept.
 */
package com.melritia.jhyp.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

/**
 * ButterKnife binding for ChooseCouponDialog: the two coupon pages with their tabs, and the close
 * button.
 */
public class ChooseCouponDialog_ViewBinding implements Unbinder {
    private ChooseCouponDialog target;

    private View tvCancelView;

    /**
     * The source is the fragment's inflated root, passed in. Each lookup throws at once if its id
     * is absent or has the wrong type.
     */
    @UiThread
    public ChooseCouponDialog_ViewBinding(final ChooseCouponDialog target, View source) {
        this.target = target;

        View view;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.vpCoupon = Utils.findRequiredViewAsType(source, R.id.vp_coupon, "field 'vpCoupon'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        tvCancelView = view;
        // Debounced: a tap that arrives before the listener re-enables itself on the main thread
        // is ignored.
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
        ChooseCouponDialog target = this.target;
        // Clearing the target right after this check means a second unbind throws instead of
        // touching views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.vpCoupon = null;

        // Removing the listener stops the button from calling into a dialog that is no longer
        // bound.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
