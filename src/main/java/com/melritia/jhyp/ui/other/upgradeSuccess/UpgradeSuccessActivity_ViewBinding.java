/*
 * Puts the message TextView of UpgradeSuccessActivity into its tvMsg field and clears it on
 * unbind. The one-argument constructor searches the activity's window decor view, and unbind may
 * run once only; a second call throws IllegalStateException.
 */
package com.melritia.jhyp.ui.other.upgradeSuccess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

/**
 * ButterKnife binding for UpgradeSuccessActivity: the message text.
 */
public class UpgradeSuccessActivity_ViewBinding implements Unbinder {
    private UpgradeSuccessActivity target;

    @UiThread
    public UpgradeSuccessActivity_ViewBinding(UpgradeSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpgradeSuccessActivity_ViewBinding(UpgradeSuccessActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if R.id.tv_msg is missing under source or is not a
        // TextView.
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpgradeSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMsg = null;
    }
}
