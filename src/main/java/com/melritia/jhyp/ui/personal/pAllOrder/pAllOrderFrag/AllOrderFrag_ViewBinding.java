/*
 * Connects AllOrderFrag's two view fields to views in the fragment's root view, and clears them
 * again on unbind.
 */
package com.melritia.jhyp.ui.personal.pAllOrder.pAllOrderFrag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * ButterKnife binding for AllOrderFrag: the refresh layout and its order list.
 */
public class AllOrderFrag_ViewBinding implements Unbinder {
    private AllOrderFrag target;

    @UiThread
    public AllOrderFrag_ViewBinding(AllOrderFrag target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllOrderFrag target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rvList = null;
    }
}
