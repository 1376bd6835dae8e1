/*
 * Binds the record list and its refresh layout for PersRecordActivity, looking them up under the
 * decor view when only the activity is given, and sets both fields back to null in unbind.
 */
package com.melritia.jhyp.ui.personal.pRecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * ButterKnife binding for PersRecordActivity: the record list and its refresh layout.
 */
public class PersRecordActivity_ViewBinding implements Unbinder {
    private PersRecordActivity target;

    @UiThread
    public PersRecordActivity_ViewBinding(PersRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersRecordActivity_ViewBinding(PersRecordActivity target, View source) {
        this.target = target;

        // Each lookup fails at once with an exception naming the field if the id is absent or
        // belongs to another view type.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersRecordActivity target = this.target;
        // Guards against a second unbind, which finds target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.refreshLayout = null;
    }
}
