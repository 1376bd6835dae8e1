/*
 * Binds the four input views of AddOrUpdateAddressActivity and sends clicks on tv_district and
 * btn_submit to its one onClick, which switches on the view id. tv_district is both a field and a
 * click target; btn_submit is click-only and kept only here. The one-argument constructor searches
 * the window's decor view; unbind clears the four fields and both listeners once, and a second
 * call throws IllegalStateException.
 */
package com.melritia.jhyp.ui.personal.pAddress.pAddOrUpdateAddress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

/**
 * ButterKnife binding for AddOrUpdateAddressActivity: the address fields, the district row and the
 * save button.
 */
public class AddOrUpdateAddressActivity_ViewBinding implements Unbinder {
    private AddOrUpdateAddressActivity target;

    private View tvDistrictView;
    private View btnSubmitView;

    @UiThread
    public AddOrUpdateAddressActivity_ViewBinding(AddOrUpdateAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddOrUpdateAddressActivity_ViewBinding(final AddOrUpdateAddressActivity target, View source) {
        this.target = target;

        View view;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // Found as a plain View first so the same instance is both cast into tvDistrict and kept
        // for unbind; castView fails if the layout's tv_district is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_district, "field 'tvDistrict' and method 'onClick'");
        target.tvDistrict = Utils.castView(view, R.id.tv_district, "field 'tvDistrict'", TextView.class);
        tvDistrictView = view;
        // The debouncing listener stops a fast double tap from opening two district pickers or
        // submitting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
        // btn_submit gets no field in the activity, so this binding keeps the only reference for
        // unbind.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        btnSubmitView = view;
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
        AddOrUpdateAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the clears makes a repeated unbind fail at once instead of calling
        // setOnClickListener on already-nulled views.
        this.target = null;

        target.etName = null;
        target.etPhone = null;
        target.tvDistrict = null;
        target.etDetail = null;

        tvDistrictView.setOnClickListener(null);
        tvDistrictView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
