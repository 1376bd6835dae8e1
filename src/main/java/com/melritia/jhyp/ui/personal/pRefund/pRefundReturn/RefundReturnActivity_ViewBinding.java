/*
 * Connects RefundReturnActivity's bound view fields and its onClick method to views in a given
 * root, and unbind undoes that. The one-argument constructor uses the activity's decor view as the
 * root. The two-argument constructor looks up each view by id and fails if any required view is
 * missing. For the three click targets it keeps the view in a field and routes clicks to
 * target.onClick, so unbind can later clear those listeners and all the bound fields.
 */
package com.melritia.jhyp.ui.personal.pRefund.pRefundReturn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

public class RefundReturnActivity_ViewBinding implements Unbinder {
    private RefundReturnActivity target;

    /**
     * The reason field, the submit button and the return-mode field, kept only so unbind can
     * detach their click listeners.
     */
    private View view7f08025d;
    private View view7f080054;
    private View view7f080269;

    @UiThread
    public RefundReturnActivity_ViewBinding(RefundReturnActivity target) {
        // Using the decor view as the root means the lookup covers the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefundReturnActivity_ViewBinding(final RefundReturnActivity target, View source) {
        this.target = target;

        View view;
        target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
        // Throws if the id is not found. The description string names the field and the method so
        // the error message can report them.
        view = Utils.findRequiredView(source, R.id.tv_reason, "field 'tvReason' and method 'onClick'");
        target.tvReason = Utils.castView(view, R.id.tv_reason, "field 'tvReason'", TextView.class);
        view7f08025d = view;
        // DebouncingOnClickListener drops clicks that arrive right after one was handled, so a
        // fast double tap on submit calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvRefundPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'tvRefundPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        view7f080054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'tvProName'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
        target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", GridView.class);
        view = Utils.findRequiredView(source, R.id.tv_return_type, "field 'tvReturnType' and method 'onClick'");
        target.tvReturnType = Utils.castView(view, R.id.tv_return_type, "field 'tvReturnType'", TextView.class);
        view7f080269 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears target first, so a second call throws instead of clearing twice. The activity's view
     * fields are nulled, and listeners are removed from the three clickable views.
     */
    @Override
    @CallSuper
    public void unbind() {
        RefundReturnActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTop = null;
        target.tvReason = null;
        target.tvRefundPrice = null;
        target.btnSubmit = null;
        target.ivImg = null;
        target.tvProName = null;
        target.tvSize = null;
        target.tvPrice = null;
        target.tvCount = null;
        target.tvTotalPrice = null;
        target.tvTotalCount = null;
        target.gvImg = null;
        target.tvReturnType = null;

        view7f08025d.setOnClickListener(null);
        view7f08025d = null;
        view7f080054.setOnClickListener(null);
        view7f080054 = null;
        view7f080269.setOnClickListener(null);
        view7f080269 = null;
    }
}
