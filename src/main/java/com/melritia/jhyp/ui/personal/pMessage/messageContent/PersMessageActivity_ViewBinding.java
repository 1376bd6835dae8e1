/*
 * Binds the refresh layout and the message list of PersMessageActivity and clears them in unbind.
 * Binding from the activity alone uses the window's decor view as the root; a second unbind throws
 * because target is already null.
 */
package com.melritia.jhyp.ui.personal.pMessage.messageContent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * ButterKnife binding for PersMessageActivity: the refresh layout and its message list.
 */
public class PersMessageActivity_ViewBinding implements Unbinder {
    private PersMessageActivity target;

    @UiThread
    public PersMessageActivity_ViewBinding(PersMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersMessageActivity_ViewBinding(PersMessageActivity target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or holds a different view type, naming the
        // field in the message.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rvList = null;
    }
}
