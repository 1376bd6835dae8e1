/*
 * Wires UploadHeadPictrueDialog for ButterKnife in the same shape as SharedDialog's binding,
 * because both dialogs use the same bottom-choice layout. The two choice rows become the dialog's
 * tvFirst and tvSecond fields. Debounced clicks on them and on the cancel row go to the dialog's
 * onClick. The views are kept so unbind can remove their listeners; unbind clears everything once
 * and throws on a repeat call.
 */
package com.melritia.jhyp.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

/**
 * ButterKnife binding for UploadHeadPictrueDialog: the camera and album choices and the cancel
 * button.
 */
public class UploadHeadPictrueDialog_ViewBinding implements Unbinder {
    private UploadHeadPictrueDialog target;

    private View tvFirstView;
    private View tvSecondView;
    private View tvCancelView;

    @UiThread
    public UploadHeadPictrueDialog_ViewBinding(UploadHeadPictrueDialog target) {
        // Searches the dialog's decor view, so the dialog must call setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadHeadPictrueDialog_ViewBinding(final UploadHeadPictrueDialog target, View source) {
        this.target = target;

        View view;
        // The description string is what the thrown exception reports when this id is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.tv_first, "field 'tvFirst' and method 'onClick'");
        target.tvFirst = Utils.castView(view, R.id.tv_first, "field 'tvFirst'", TextView.class);
        tvFirstView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_second, "field 'tvSecond' and method 'onClick'");
        target.tvSecond = Utils.castView(view, R.id.tv_second, "field 'tvSecond'", TextView.class);
        tvSecondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // In this dialog the cancel row has its own case in onClick and is the only row that
        // dismisses; the two choices leave the sheet open.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        tvCancelView = view;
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
        UploadHeadPictrueDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFirst = null;
        target.tvSecond = null;

        tvFirstView.setOnClickListener(null);
        tvFirstView = null;
        tvSecondView.setOnClickListener(null);
        tvSecondView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
