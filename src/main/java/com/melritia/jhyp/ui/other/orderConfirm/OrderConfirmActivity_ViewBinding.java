/*
 * Binds the order-confirmation screen's views to fields of OrderConfirmActivity and wires seven
 * clickable views to the activity's single onClick, then reverses all of this in unbind. The
 * constructor looks up each view by resource id under a root view and assigns it to the target's
 * field. For clickable views it also keeps the raw View in a private field, so that unbind can
 * detach the listener later. unbind must run once, after binding; a second call throws, because
 * the target reference is cleared on the first.
 */
package com.melritia.jhyp.ui.other.orderConfirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;
import com.melritia.jhyp.custom.ListViewForScrollView;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; a null value here is how a repeated unbind is
     * detected.
     */
    private OrderConfirmActivity target;

    /**
     * Each of these seven fields holds a clickable view found in the constructor. unbind uses them
     * to remove the click listener, which captures the activity.
     */
    private View view7f080108;
    private View view7f0801f8;
    private View view7f08022f;
    private View view7f080054;
    private View view7f080101;
    private View view7f080119;
    private View view7f080133;

    @UiThread
    public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
        // The target is stored before any lookup, and the anonymous listeners below capture the
        // final parameter directly, so clicks reach the activity that was passed in.
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class; the quoted text names the field in that error.
        target.tvNoAddress = Utils.findRequiredViewAsType(source, R.id.tv_no_address, "field 'tvNoAddress'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.layoutShowAddress = Utils.findRequiredViewAsType(source, R.id.layout_show_address, "field 'layoutShowAddress'", RelativeLayout.class);
        // Clickable views are fetched untyped first so the same View can be kept for unbind and
        // given a listener; castView then checks the type for the field.
        view = Utils.findRequiredView(source, R.id.layout_choose_address, "field 'layoutChooseAddress' and method 'onClick'");
        target.layoutChooseAddress = Utils.castView(view, R.id.layout_choose_address, "field 'layoutChooseAddress'", RelativeLayout.class);
        view7f080108 = view;
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners forward to the same onClick with the clicked view, so the
                // activity must tell them apart from that view.
                target.onClick(p0);
            }
        });
        target.tvTotalBean = Utils.findRequiredViewAsType(source, R.id.tv_total_bean, "field 'tvTotalBean'", TextView.class);
        target.tvTotalIntegral = Utils.findRequiredViewAsType(source, R.id.tv_total_integral, "field 'tvTotalIntegral'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_choose_coupon, "field 'tvChooseCoupon' and method 'onClick'");
        target.tvChooseCoupon = Utils.castView(view, R.id.tv_choose_coupon, "field 'tvChooseCoupon'", TextView.class);
        view7f0801f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_invoice, "field 'tvInvoice' and method 'onClick'");
        target.tvInvoice = Utils.castView(view, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
        view7f08022f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
        target.tvBottomShowAddress = Utils.findRequiredViewAsType(source, R.id.tv_bottom_show_address, "field 'tvBottomShowAddress'", TextView.class);
        target.imgBeanOffset = Utils.findRequiredViewAsType(source, R.id.img_bean_offset, "field 'imgBeanOffset'", ImageView.class);
        target.imgIntegralOffset = Utils.findRequiredViewAsType(source, R.id.img_integral_offset, "field 'imgIntegralOffset'", ImageView.class);
        target.tvTotalCoupon = Utils.findRequiredViewAsType(source, R.id.tv_total_coupon, "field 'tvTotalCoupon'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        view7f080054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvUseableBean = Utils.findRequiredViewAsType(source, R.id.tv_useable_bean, "field 'tvUseableBean'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_bean, "field 'layoutBean' and method 'onClick'");
        target.layoutBean = Utils.castView(view, R.id.layout_bean, "field 'layoutBean'", LinearLayout.class);
        view7f080101 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvUseableIntegral = Utils.findRequiredViewAsType(source, R.id.tv_useable_integral, "field 'tvUseableIntegral'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_integral, "field 'layoutIntegral' and method 'onClick'");
        target.layoutIntegral = Utils.castView(view, R.id.layout_integral, "field 'layoutIntegral'", LinearLayout.class);
        view7f080119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
        // Looked up without a type check, because the field is filled with the view exactly as
        // found.
        target.viewIntegral = Utils.findRequiredView(source, R.id.view_integral, "field 'viewIntegral'");
        view = Utils.findRequiredView(source, R.id.layout_total, "field 'layoutTotal' and method 'onClick'");
        target.layoutTotal = Utils.castView(view, R.id.layout_total, "field 'layoutTotal'", LinearLayout.class);
        view7f080133 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Also bound with no cast; like viewIntegral, it has no listener and so gets no private
        // reference.
        target.viewMask = Utils.findRequiredView(source, R.id.view_mask, "field 'viewMask'");
        target.lvForGoods = Utils.findRequiredViewAsType(source, R.id.lv_for_goods, "field 'lvForGoods'", ListViewForScrollView.class);
        target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);
        target.layoutGlobal = Utils.findRequiredViewAsType(source, R.id.layout_global, "field 'layoutGlobal'", RelativeLayout.class);
        target.tvChooseCouponTip = Utils.findRequiredViewAsType(source, R.id.tv_choose_coupon_tip, "field 'tvChooseCouponTip'", TextView.class);
    }

    /**
     * Subclasses that override this must call super, or the listener references below stay
     * attached to the activity's views.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderConfirmActivity target = this.target;
        // A second unbind fails here instead of dereferencing the already cleared listener fields
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so even if a later step fails, the binding
        // counts as spent.
        this.target = null;

        // Nulling every bound field lets the views be collected with the window while the activity
        // object still exists.
        target.tvNoAddress = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.layoutShowAddress = null;
        target.layoutChooseAddress = null;
        target.tvTotalBean = null;
        target.tvTotalIntegral = null;
        target.tvChooseCoupon = null;
        target.tvInvoice = null;
        target.etRemarks = null;
        target.tvBottomShowAddress = null;
        target.imgBeanOffset = null;
        target.imgIntegralOffset = null;
        target.tvTotalCoupon = null;
        target.tvTotalPrice = null;
        target.btnSubmit = null;
        target.tvUseableBean = null;
        target.layoutBean = null;
        target.tvUseableIntegral = null;
        target.layoutIntegral = null;
        target.layoutBottom = null;
        target.viewIntegral = null;
        target.layoutTotal = null;
        target.viewMask = null;
        target.lvForGoods = null;
        target.etIdcard = null;
        target.layoutGlobal = null;
        target.tvChooseCouponTip = null;

        // Removing each listener drops its captured reference to the activity; the view reference
        // is then cleared too.
        view7f080108.setOnClickListener(null);
        view7f080108 = null;
        view7f0801f8.setOnClickListener(null);
        view7f0801f8 = null;
        view7f08022f.setOnClickListener(null);
        view7f08022f = null;
        view7f080054.setOnClickListener(null);
        view7f080054 = null;
        view7f080101.setOnClickListener(null);
        view7f080101 = null;
        view7f080119.setOnClickListener(null);
        view7f080119 = null;
        view7f080133.setOnClickListener(null);
        view7f080133 = null;
    }
}
