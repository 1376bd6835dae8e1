/*
 * Binds the refresh layout and the record list of MyGoodBeansFrag and nulls them in unbind. Unlike
 * the activity bindings it has only the constructor that takes a root view, so the caller supplies
 * the view to search.
 */
package com.melritia.jhyp.ui.personal.pMyGoodBeans.pMyGoodBeansFrag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * ButterKnife binding for MyGoodBeansFrag: the refresh layout and its record list.
 */
public class MyGoodBeansFrag_ViewBinding implements Unbinder {
    private MyGoodBeansFrag target;

    @UiThread
    public MyGoodBeansFrag_ViewBinding(MyGoodBeansFrag target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyGoodBeansFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of running twice.
        this.target = null;

        target.refreshLayout = null;
        target.rvList = null;
    }
}
