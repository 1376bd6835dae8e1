/*
 * Binds rvList for PersMessageTypeActivity and clears it again. The one-argument constructor looks
 * the list up under the window's decor view; unbind may run once, and a second call throws.
 */
package com.melritia.jhyp.ui.personal.pMessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

/**
 * ButterKnife binding for PersMessageTypeActivity: the message type list.
 */
public class PersMessageTypeActivity_ViewBinding implements Unbinder {
    private PersMessageTypeActivity target;

    @UiThread
    public PersMessageTypeActivity_ViewBinding(PersMessageTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersMessageTypeActivity_ViewBinding(PersMessageTypeActivity target, View source) {
        this.target = target;

        // Throws if the layout has no rv_list or it is not a RecyclerView, so a layout mismatch
        // fails at bind time rather than at first use.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersMessageTypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
