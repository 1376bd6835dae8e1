/*
 * Puts the RecyclerView of PersAddressActivity into rvList and sends clicks on btn_add to the
 * activity's onClick, which treats any click as add. The one-argument constructor searches the
 * window's decor view; unbind runs once, clearing rvList and the button listener, and a second
 * call throws.
 */
package com.melritia.jhyp.ui.personal.pAddress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

/**
 * ButterKnife binding for PersAddressActivity: the address list and the add button.
 */
public class PersAddressActivity_ViewBinding implements Unbinder {
    private PersAddressActivity target;

    private View btnAddView;

    @UiThread
    public PersAddressActivity_ViewBinding(PersAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersAddressActivity_ViewBinding(final PersAddressActivity target, View source) {
        this.target = target;

        View view;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        // btn_add has no field in the activity; this binding keeps the only reference so unbind
        // can detach its listener.
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
        btnAddView = view;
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
        PersAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;

        // Removing the listener releases the captured activity from the button.
        btnAddView.setOnClickListener(null);
        btnAddView = null;
    }
}
