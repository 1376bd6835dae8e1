/*
 * Wires LogisticNameDialog's four views. tv_name, btn_ok and ibtn_cancel are each looked up once,
 * cast for their fields and given a debounced listener into target.onClick. et_num is bound as a
 * field only. unbind clears all four fields and then uses the view references kept here to remove
 * the three listeners. Each lookup throws when its id is missing or the view has another type.
 */
package com.melritia.jhyp.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;
import com.melritia.jhyp.custom.ClearEditText;

/**
 * ButterKnife binding for LogisticNameDialog. The decor view is searched, so setContentView must
 * already have run.
 */
public class LogisticNameDialog_ViewBinding implements Unbinder {
    private LogisticNameDialog target;

    /**
     * The three clickable views, kept so unbind can remove their listeners after the target's
     * fields are cleared.
     */
    private View tvNameView;
    private View btnOkView;
    private View ibtnCancelView;

    @UiThread
    public LogisticNameDialog_ViewBinding(LogisticNameDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogisticNameDialog_ViewBinding(final LogisticNameDialog target, View source) {
        this.target = target;

        View view;
        // The name text is clickable too. Its tap goes to the same onClick as the two buttons, so
        // that method must branch on the view id.
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
        target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
        tvNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A field with no listener, typed as ClearEditText.
        target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_cancel, "field 'ibtnCancel' and method 'onClick'");
        target.ibtnCancel = Utils.castView(view, R.id.ibtn_cancel, "field 'ibtnCancel'", ImageButton.class);
        ibtnCancelView = view;
        // Debounced like the others: a tap arriving before the listener re-enables itself on the
        // main thread is ignored.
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
        LogisticNameDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind throws at the check above.
        this.target = null;

        target.tvName = null;
        target.etNum = null;
        target.btnOk = null;
        target.ibtnCancel = null;

        // The local references still hold the views, so the listeners can be removed after the
        // fields are nulled.
        tvNameView.setOnClickListener(null);
        tvNameView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        ibtnCancelView.setOnClickListener(null);
        ibtnCancelView = null;
    }
}
