/*
 * Binds MyShareCodeDialog's poster and four buttons. The poster is a plain field. The wechat,
 * circle, save and cancel views are click targets only, each given a debounced listener into
 * target.onClick, which branches on the id. unbind clears the poster field and then uses the kept
 * references to remove all four listeners.
 */
package com.melritia.jhyp.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

/**
 * ButterKnife binding for MyShareCodeDialog: the poster and its four buttons.
 */
public class MyShareCodeDialog_ViewBinding implements Unbinder {
    private MyShareCodeDialog target;

    /**
     * The dialog has no fields for these buttons, so these references are the only way unbind can
     * reach them.
     */
    private View tvWechatView;
    private View tvCircleView;
    private View tvSaveView;
    private View tvCancelView;

    @UiThread
    public MyShareCodeDialog_ViewBinding(MyShareCodeDialog target) {
        // The decor view is searched, so setContentView must have run, as it does in
        // MyShareCodeDialog's constructor before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyShareCodeDialog_ViewBinding(final MyShareCodeDialog target, View source) {
        this.target = target;

        View view;
        // getShareImg reads this view. A missing iv_poster, or one that is not an ImageView,
        // throws here.
        target.ivPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'ivPoster'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onClick'");
        tvWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_circle, "method 'onClick'");
        tvCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Cancel also goes to onClick, which lets it through without the check for a loaded
        // poster.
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
        MyShareCodeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeat unbind throws at the check above.
        this.target = null;

        target.ivPoster = null;

        // Removing each listener stops that view from calling into the unbound dialog.
        tvWechatView.setOnClickListener(null);
        tvWechatView = null;
        tvCircleView.setOnClickListener(null);
        tvCircleView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
