/*
 * Wires ChooseCouponFrag's RecyclerView into its rvList field and clears it on unbind, which may
 * run only once.
 */
package com.melritia.jhyp.ui.other.chooseCoupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

/**
 * ButterKnife binding for ChooseCouponFrag: the coupon list.
 */
public class ChooseCouponFrag_ViewBinding implements Unbinder {
    private ChooseCouponFrag target;

    /**
     * Only the two-argument form exists because a fragment has no window of its own, so the caller
     * passes the root view it inflated.
     */
    @UiThread
    public ChooseCouponFrag_ViewBinding(ChooseCouponFrag target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseCouponFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
