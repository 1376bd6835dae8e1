/*
 * Connects WaitPayActivity's fields to the views in its layout and routes the cancel and pay
 * buttons to the activity's onClick. The constructor does every lookup up front, so a view id
 * missing from the layout fails at bind time rather than on first use. unbind reverses the binding
 * by nulling each field and detaching the two click listeners, and may be called only once.
 */
package com.melritia.jhyp.ui.personal.pAllOrder.pWaitPay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

/**
 * ButterKnife binding for WaitPayActivity: address, goods, amounts and the cancel and pay buttons.
 */
public class WaitPayActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null here means the bindings are already cleared.
     */
    private WaitPayActivity target;

    /**
     * The two button views are kept only so unbind can remove their click listeners.
     */
    private View btnCancelView;
    private View btnPayView;

    @UiThread
    public WaitPayActivity_ViewBinding(WaitPayActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WaitPayActivity_ViewBinding(final WaitPayActivity target, View source) {
        this.target = target;

        // One local is reused for both buttons, because each needs the raw View for its listener
        // as well as the cast field.
        View view;
        target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
        target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'tvProName'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tvSumPrice'", TextView.class);
        target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'", TextView.class);
        target.tvBeanOffset = Utils.findRequiredViewAsType(source, R.id.tv_bean_offset, "field 'tvBeanOffset'", TextView.class);
        target.tvIntegralOffset = Utils.findRequiredViewAsType(source, R.id.tv_integral_offset, "field 'tvIntegralOffset'", TextView.class);
        target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
        target.tvActualPay = Utils.findRequiredViewAsType(source, R.id.tv_actual_pay, "field 'tvActualPay'", TextView.class);
        // The description names both the field and the method, so a missing view reports both uses
        // in its error.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        btnCancelView = view;
        // The debouncing listener ignores further clicks until its re-enable, posted to the main
        // thread, has run, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons call the same onClick with the clicked view, which must tell them
                // apart by view id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
        target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
        btnPayView = view;
        // Same routing as the cancel button, with its own debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain lookups resume here; the layout_ rows are LinearLayouts the activity can show or
        // hide as a whole.
        target.tvIntegralIncome = Utils.findRequiredViewAsType(source, R.id.tv_integral_income, "field 'tvIntegralIncome'", TextView.class);
        target.layoutCouponAmount = Utils.findRequiredViewAsType(source, R.id.layout_coupon_amount, "field 'layoutCouponAmount'", LinearLayout.class);
        target.layoutBeanOffset = Utils.findRequiredViewAsType(source, R.id.layout_bean_offset, "field 'layoutBeanOffset'", LinearLayout.class);
        target.layoutIntegralOffset = Utils.findRequiredViewAsType(source, R.id.layout_integral_offset, "field 'layoutIntegralOffset'", LinearLayout.class);
        target.layoutIntegralIncome = Utils.findRequiredViewAsType(source, R.id.layout_integral_income, "field 'layoutIntegralIncome'", LinearLayout.class);
        target.layoutOrderFree = Utils.findRequiredViewAsType(source, R.id.layout_order_free, "field 'layoutOrderFree'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaitPayActivity target = this.target;
        // Checked before anything is cleared, so a second call changes nothing and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTop = null;
        target.viewBottom = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.ivImg = null;
        target.tvProName = null;
        target.tvSize = null;
        target.tvPrice = null;
        target.tvCount = null;
        target.tvSumPrice = null;
        target.tvCouponAmount = null;
        target.tvBeanOffset = null;
        target.tvIntegralOffset = null;
        target.tvFreight = null;
        target.tvActualPay = null;
        target.btnCancel = null;
        target.btnPay = null;
        target.tvIntegralIncome = null;
        target.layoutCouponAmount = null;
        target.layoutBeanOffset = null;
        target.layoutIntegralOffset = null;
        target.layoutIntegralIncome = null;
        target.layoutOrderFree = null;

        // Listeners are removed as well as fields nulled, so the button views no longer call into
        // the activity.
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnPayView.setOnClickListener(null);
        btnPayView = null;
    }
}
