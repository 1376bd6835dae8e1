/*
 * Finds the submit button in the activity's view tree and routes its clicks to
 * LogoffActivity.onClick. unbind detaches the listener so the view no longer points back at the
 * activity.
 */
package com.melritia.jhyp.ui.personal.pSetting.logoff;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

/**
 * ButterKnife binding for LogoffActivity: the log-off button.
 */
public class LogoffActivity_ViewBinding implements Unbinder {
    private LogoffActivity target;

    private View btnSubmitView;

    @UiThread
    public LogoffActivity_ViewBinding(LogoffActivity target) {
        // With no view given, the whole window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogoffActivity_ViewBinding(final LogoffActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        btnSubmitView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps opens one dialog.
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
        LogoffActivity target = this.target;
        // Calling unbind twice throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
