/*
 * Binds the balance TextView of MyGoodBeansActivity and clears it in unbind. The activity-only
 * constructor searches the window's decor view; unbind throws if the bindings were already
 * cleared.
 */
package com.melritia.jhyp.ui.personal.pMyGoodBeans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

/**
 * ButterKnife binding for MyGoodBeansActivity: the balance text.
 */
public class MyGoodBeansActivity_ViewBinding implements Unbinder {
    private MyGoodBeansActivity target;

    @UiThread
    public MyGoodBeansActivity_ViewBinding(MyGoodBeansActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyGoodBeansActivity_ViewBinding(MyGoodBeansActivity target, View source) {
        this.target = target;

        // Throws when tv_bean_num is missing or not a TextView, so a layout mismatch fails here
        // rather than later.
        target.tvBeanNum = Utils.findRequiredViewAsType(source, R.id.tv_bean_num, "field 'tvBeanNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyGoodBeansActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBeanNum = null;
    }
}
