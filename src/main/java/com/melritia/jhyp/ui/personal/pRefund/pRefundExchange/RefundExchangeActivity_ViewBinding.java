/*
 * Binds RefundExchangeActivity's layout views to its fields and routes clicks on the reason field
 * and submit button to its onClick method. unbind undoes all of this. Views are looked up under
 * the given source root. The two clickable views are also kept in private fields so unbind can
 * detach their listeners.
 */
package com.melritia.jhyp.ui.personal.pRefund.pRefundExchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;
import com.melritia.jhyp.custom.CheckEditTextEmptyButton;
import com.melritia.jhyp.custom.ClearEditText;

public class RefundExchangeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a second unbind finds it null and throws.
     */
    private RefundExchangeActivity target;

    /**
     * The reason view, kept so unbind can remove its click listener.
     */
    private View view2131231325;
    /**
     * The submit button, kept for the same reason.
     */
    private View view2131230804;

    @UiThread
    public RefundExchangeActivity_ViewBinding(RefundExchangeActivity target) {
        // The activity-only form uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefundExchangeActivity_ViewBinding(final RefundExchangeActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredView throws IllegalStateException when the id is absent. The
        // quoted field description is used only in that message.
        target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'tvProName'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
        // The view is looked up once and then cast, so the same instance serves as the field and
        // the click source.
        view = Utils.findRequiredView(source, R.id.tv_reason, "field 'tvReason' and method 'onClick'");
        target.tvReason = Utils.castView(view, R.id.tv_reason, "field 'tvReason'", TextView.class);
        view2131231325 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // one already delivered. This keeps a double tap from opening the popup twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.cetRemark = Utils.findRequiredViewAsType(source, R.id.cet_remark, "field 'cetRemark'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", CheckEditTextEmptyButton.class);
        view2131230804 = view;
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
        RefundExchangeActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views, so the binding holds no activity reference
        // afterwards.
        this.target = null;

        target.viewTop = null;
        target.ivImg = null;
        target.tvProName = null;
        target.tvSize = null;
        target.tvPrice = null;
        target.tvCount = null;
        target.tvTotalPrice = null;
        target.tvTotalCount = null;
        target.tvReason = null;
        target.cetRemark = null;
        target.btnSubmit = null;

        // Detaches the listeners so the views stop referring to the activity through them.
        view2131231325.setOnClickListener(null);
        view2131231325 = null;
        view2131230804.setOnClickListener(null);
        view2131230804 = null;
    }
}
