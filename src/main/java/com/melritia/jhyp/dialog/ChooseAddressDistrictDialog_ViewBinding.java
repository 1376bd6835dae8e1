/*
 * ButterKnife Unbinder for ChooseAddressDistrictDialog: it looks up the three WheelViews under a
 * root view, assigns them to the dialog's fields, and gives the cancel and sure views debouncing
 * listeners that forward clicks to the dialog's onClick. The dialog has no fields for the two
 * buttons, so their views are held here only so that unbind() can remove the listeners. The
 * one-argument constructor roots the lookup at the window's decor view, so the content must
 * already be set.
 */
package com.melritia.jhyp.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;
import com.melritia.jhyp.custom.WheelView;

/**
 * ButterKnife binding for ChooseAddressDistrictDialog: the three wheels and the two buttons.
 */
public class ChooseAddressDistrictDialog_ViewBinding implements Unbinder {
    private ChooseAddressDistrictDialog target;

    private View tvCancelView;
    private View tvSureView;

    @UiThread
    public ChooseAddressDistrictDialog_ViewBinding(ChooseAddressDistrictDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseAddressDistrictDialog_ViewBinding(final ChooseAddressDistrictDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the id is absent or the view has the wrong type, and the quoted
        // description appears in the error.
        target.wheelProvince = Utils.findRequiredViewAsType(source, R.id.wheel_province, "field 'wheelProvince'", WheelView.class);
        target.wheelCity = Utils.findRequiredViewAsType(source, R.id.wheel_city, "field 'wheelCity'", WheelView.class);
        target.wheelDistrict = Utils.findRequiredViewAsType(source, R.id.wheel_district, "field 'wheelDistrict'", WheelView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        tvCancelView = view;
        // Debouncing suppresses quick repeat clicks; a double tap on sure would otherwise hand the
        // address to the listener twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
        tvSureView = view;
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
        ChooseAddressDistrictDialog target = this.target;
        // A second unbind throws, because the nulled target marks the binding as cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wheelProvince = null;
        target.wheelCity = null;
        target.wheelDistrict = null;

        // Removing the listeners stops the button views from holding references to the dialog.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvSureView.setOnClickListener(null);
        tvSureView = null;
    }
}
