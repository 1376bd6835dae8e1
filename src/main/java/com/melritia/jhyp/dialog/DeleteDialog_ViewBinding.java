/*
 * Binds DeleteDialog's message and its two buttons. tv_left and tv_right are each looked up once,
 * cast to TextView for the fields, and given a debounced listener that calls target.onClick, which
 * tells them apart by id. unbind clears the three fields, removes both listeners and forgets the
 * target, so a second unbind throws.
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
 * ButterKnife binding for DeleteDialog: the message and the two buttons.
 */
public class DeleteDialog_ViewBinding implements Unbinder {
    private DeleteDialog target;

    private View tvLeftView;
    private View tvRightView;

    @UiThread
    public DeleteDialog_ViewBinding(DeleteDialog target) {
        // Uses the decor view, so setContentView must have run first, as it does in DeleteDialog's
        // constructor before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeleteDialog_ViewBinding(final DeleteDialog target, View source) {
        this.target = target;

        View view;
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        // One lookup serves both the field and the listener; castView throws if the view is not a
        // TextView.
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        // Both buttons share target.onClick, which dismisses the dialog before calling back.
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
        DeleteDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes the check above catch a second call.
        this.target = null;

        target.tvMessage = null;
        target.tvLeft = null;
        target.tvRight = null;

        // Removing the listeners lets the buttons drop their reference to the dialog.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
