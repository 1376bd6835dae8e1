/*
 * Wires PersAuthenticationActivity's two input fields and its submit button to the views under the
 * given layout root, and routes submit clicks to the activity's onClick. unbind undoes all of it.
 */
package com.melritia.jhyp.ui.personal.pAuthentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

/**
 * ButterKnife binding for PersAuthenticationActivity: the name and ID card fields and the submit
 * button.
 */
public class PersAuthenticationActivity_ViewBinding implements Unbinder {
    private PersAuthenticationActivity target;

    private View btnSubmitView;

    @UiThread
    public PersAuthenticationActivity_ViewBinding(PersAuthenticationActivity target) {
        // With no root given, the activity window's decor view is searched, so the layout must
        // already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersAuthenticationActivity_ViewBinding(final PersAuthenticationActivity target, View source) {
        this.target = target;

        View view;
        target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
        // Like the field lookups above, this throws if the layout has no view with this id.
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
        PersAuthenticationActivity target = this.target;
        // A second unbind fails here. target is cleared first so the binding cannot be used again,
        // and then the fields and the click listener are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etRealName = null;
        target.etIdCard = null;

        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
