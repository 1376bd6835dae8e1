/*
 * Connects HWebFragment's view fields to views found under the given root view and sends
 * refresh-button clicks to HWebFragment.onClick. unbind reverses every one of these links. Each
 * lookup throws when an id is missing or the view has the wrong type, so the fragment's layout
 * must contain all five views. view7f08004e holds the button so that its listener can be removed
 * later.
 */
package com.melritia.jhyp.html;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HWebFragment_ViewBinding implements Unbinder {
    private HWebFragment target;

    private View view7f08004e;

    @UiThread
    public HWebFragment_ViewBinding(final HWebFragment target, View source) {
        this.target = target;

        View view;
        target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
        target.wvView = Utils.findRequiredViewAsType(source, R.id.wv_view, "field 'wvView'", SyeWebView.class);
        target.layoutEmptyNetwork = Utils.findRequiredViewAsType(source, R.id.layout_empty_network, "field 'layoutEmptyNetwork'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onClick'");
        target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
        view7f08004e = view;
        // DebouncingOnClickListener filters out rapid repeated taps before passing the click on,
        // so one tap runs initShow and a load only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HWebFragment target = this.target;
        // Calling unbind twice throws. The fields are set to null, so the fragment's null checks
        // on wvView and refreshLayout treat the views as gone after unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTop = null;
        target.wvView = null;
        target.layoutEmptyNetwork = null;
        target.btnRefresh = null;
        target.refreshLayout = null;

        view7f08004e.setOnClickListener(null);
        view7f08004e = null;
    }
}
