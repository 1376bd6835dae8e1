/*
 * Binds NickNameDialog's name field and two buttons. The constructor finds et_name as a field and
 * gives tv_cancel and tv_save debounced listeners that call target.onClick. unbind undoes each
 * step and throws if it runs twice.
 */
package com.melritia.jhyp.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

/**
 * ButterKnife binding for NickNameDialog: the name field and the two buttons.
 */
public class NickNameDialog_ViewBinding implements Unbinder {
    private NickNameDialog target;

    /**
     * Kept only so unbind can detach their listeners.
     */
    private View tvCancelView;
    private View tvSaveView;

    @UiThread
    public NickNameDialog_ViewBinding(NickNameDialog target) {
        // Searches the decor view; setContentView must come first, as it does in NickNameDialog's
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NickNameDialog_ViewBinding(final NickNameDialog target, View source) {
        this.target = target;

        View view;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        tvSaveView = view;
        // Debounced: a save tap arriving before the listener re-enables itself on the main thread
        // is ignored.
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
        NickNameDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target marks this binding as used, so the check above rejects a second
        // call.
        this.target = null;

        target.etName = null;

        // Detaching the listeners stops the buttons from calling into a dialog whose etName is now
        // null.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
