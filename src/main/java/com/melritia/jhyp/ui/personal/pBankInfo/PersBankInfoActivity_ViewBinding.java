/*
 * Connects PersBankInfoActivity's fields to the views under the given root. Clicks on the bank
 * label, the submit button and the delete button all go to the activity's single onClick, which
 * switches on the view id. unbind reverses this: it nulls the fields and detaches the three
 * listeners, and a second call throws.
 */
package com.melritia.jhyp.ui.personal.pBankInfo;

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
 * ButterKnife binding for PersBankInfoActivity: the bound card, the bind form and their buttons.
 */
public class PersBankInfoActivity_ViewBinding implements Unbinder {
    private PersBankInfoActivity target;

    private View tvBankView;
    private View btnSubmitView;
    private View btnDeleteView;

    @UiThread
    public PersBankInfoActivity_ViewBinding(PersBankInfoActivity target) {
        // Uses the activity window's decor view as the search root, so the layout must already be
        // inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersBankInfoActivity_ViewBinding(final PersBankInfoActivity target, View source) {
        this.target = target;

        View view;
        // These two views need no cast, since the activity only toggles their visibility.
        target.layoutBound = Utils.findRequiredView(source, R.id.layout_bound, "field 'layoutBound'");
        target.layoutBind = Utils.findRequiredView(source, R.id.layout_bind, "field 'layoutBind'");
        target.tvBankInfo = Utils.findRequiredViewAsType(source, R.id.tv_bank_info, "field 'tvBankInfo'", TextView.class);
        // tv_bank is both a field and a click target, so one lookup serves both. The view is found
        // once, cast to TextView for the field, and kept in tvBankView so its listener can be
        // detached later.
        view = Utils.findRequiredView(source, R.id.tv_bank, "field 'tvBank' and method 'onClick'");
        target.tvBank = Utils.castView(view, R.id.tv_bank, "field 'tvBank'", TextView.class);
        tvBankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etBankCard = Utils.findRequiredViewAsType(source, R.id.et_bank_card, "field 'etBankCard'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each listener extends DebouncingOnClickListener, so closely repeated taps on any of the
        // three views are dropped.
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
        btnDeleteView = view;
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
        PersBankInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutBound = null;
        target.layoutBind = null;
        target.tvBankInfo = null;
        target.tvBank = null;
        target.etBankCard = null;

        // Listeners are cleared through the saved views, because the activity keeps no field for
        // the two buttons.
        tvBankView.setOnClickListener(null);
        tvBankView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
    }
}
