/*
 * Binds LogisticsInfoActivity's views by id, wires the copy view's clicks to its onClick, and
 * undoes all of it in unbind. The one-argument constructor binds against the window's decor view,
 * and the findRequired calls throw if a view is missing or of the wrong type. view7f080204 keeps
 * the copy view so unbind can remove its listener. unbind nulls target, so a second call throws.
 */
package com.melritia.jhyp.ui.other.logisticsInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

public class LogisticsInfoActivity_ViewBinding implements Unbinder {
    private LogisticsInfoActivity target;

    private View view7f080204;

    @UiThread
    public LogisticsInfoActivity_ViewBinding(LogisticsInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogisticsInfoActivity_ViewBinding(final LogisticsInfoActivity target, View source) {
        this.target = target;

        View view;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.tvShoppingName = Utils.findRequiredViewAsType(source, R.id.tv_shopping_name, "field 'tvShoppingName'", TextView.class);
        target.tvShoppingCode = Utils.findRequiredViewAsType(source, R.id.tv_shopping_code, "field 'tvShoppingCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
        target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        view7f080204 = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so one burst of clicks triggers
        // a single copy.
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
        LogisticsInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.tvShoppingName = null;
        target.tvShoppingCode = null;
        target.tvCopy = null;

        view7f080204.setOnClickListener(null);
        view7f080204 = null;
    }
}
