/*
 * Connects MainActivity's view fields and its cart-image click handler to the views in the layout,
 * and clears them again in unbind. Each lookup is required, so a missing id or a view of the wrong
 * type makes binding throw. Click handling goes through a debouncing listener that ignores further
 * clicks until the main thread has handled the current one.
 */
package com.melritia.jhyp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View imgCartView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The window's decor view is the root searched for every id below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
        target.rbIndex = Utils.findRequiredViewAsType(source, R.id.rb_index, "field 'rbIndex'", RadioButton.class);
        target.rbClassify = Utils.findRequiredViewAsType(source, R.id.rb_classify, "field 'rbClassify'", RadioButton.class);
        target.rbVip = Utils.findRequiredViewAsType(source, R.id.rb_vip, "field 'rbVip'", RadioButton.class);
        target.rbCart = Utils.findRequiredViewAsType(source, R.id.rb_cart, "field 'rbCart'", RadioButton.class);
        target.rbPersonal = Utils.findRequiredViewAsType(source, R.id.rb_personal, "field 'rbPersonal'", RadioButton.class);
        target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
        // The view is kept in a field so unbind can remove its click listener.
        view = Utils.findRequiredView(source, R.id.img_cart, "method 'onClick'");
        imgCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // target is set to null after the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flLayout = null;
        target.rbIndex = null;
        target.rbClassify = null;
        target.rbVip = null;
        target.rbCart = null;
        target.rbPersonal = null;
        target.rgTab = null;

        imgCartView.setOnClickListener(null);
        imgCartView = null;
    }
}
