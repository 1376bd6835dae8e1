/*
 * Connects UpgradeConfirmActivity's view fields to its layout and sends clicks on five views,
 * namely the address row, total row, submit button, coupon chooser and bean row, to the activity's
 * single onClick. The two-argument constructor looks up each id under source and casts it to the
 * field's type. The one-argument form uses the window's decor view, so the content view must
 * already be set. The clickable views are also held in this object's own fields, because unbind
 * clears the activity's fields before it removes the listeners. unbind can run only once.
 */
package com.melritia.jhyp.ui.other.upgradeConfirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

/**
 * ButterKnife binding for UpgradeConfirmActivity. A required id missing from the layout throws at
 * bind time.
 */
public class UpgradeConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind is detected.
     */
    private UpgradeConfirmActivity target;

    /**
     * Kept apart from the activity's fields so the listeners can still be removed after those
     * fields are nulled.
     */
    private View layoutChooseAddressView;
    private View layoutTotalView;
    private View btnSubmitView;
    private View tvChooseCouponView;
    private View layoutBeanView;

    @UiThread
    public UpgradeConfirmActivity_ViewBinding(UpgradeConfirmActivity target) {
        // Searches the whole window, so every id must already be in the current content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpgradeConfirmActivity_ViewBinding(final UpgradeConfirmActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and castView fails when the view is not
        // the named class; the quoted text names the field in that error.
        view = Utils.findRequiredView(source, R.id.layout_choose_address, "field 'layoutChooseAddress' and method 'onClick'");
        target.layoutChooseAddress = Utils.castView(view, R.id.layout_choose_address, "field 'layoutChooseAddress'", RelativeLayout.class);
        layoutChooseAddressView = view;
        // A debounced listener ignores further clicks on debounced views until the main thread
        // resets it, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Each clickable view calls the same onClick, which must tell them apart by view
                // id.
                target.onClick(p0);
            }
        });
        // layoutShowAddress is looked up and cast in one step because it has no click handler.
        target.layoutShowAddress = Utils.findRequiredViewAsType(source, R.id.layout_show_address, "field 'layoutShowAddress'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_total, "field 'layoutTotal' and method 'onClick'");
        target.layoutTotal = Utils.castView(view, R.id.layout_total, "field 'layoutTotal'", LinearLayout.class);
        layoutTotalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'tvProName'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvTop1 = Utils.findRequiredViewAsType(source, R.id.tv_top1, "field 'tvTop1'", TextView.class);
        target.tvTop2 = Utils.findRequiredViewAsType(source, R.id.tv_top2, "field 'tvTop2'", TextView.class);
        target.tvTop3 = Utils.findRequiredViewAsType(source, R.id.tv_top3, "field 'tvTop3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_choose_coupon, "field 'tvChooseCoupon' and method 'onClick'");
        target.tvChooseCoupon = Utils.castView(view, R.id.tv_choose_coupon, "field 'tvChooseCoupon'", TextView.class);
        tvChooseCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNoAddress = Utils.findRequiredViewAsType(source, R.id.tv_no_address, "field 'tvNoAddress'", TextView.class);
        target.tvTotalCoupon = Utils.findRequiredViewAsType(source, R.id.tv_total_coupon, "field 'tvTotalCoupon'", TextView.class);
        target.tvTotalBean = Utils.findRequiredViewAsType(source, R.id.tv_total_bean, "field 'tvTotalBean'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.layoutType = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layoutType'", LinearLayout.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
        target.tvUseableBean = Utils.findRequiredViewAsType(source, R.id.tv_useable_bean, "field 'tvUseableBean'", TextView.class);
        target.imgBeanOffset = Utils.findRequiredViewAsType(source, R.id.img_bean_offset, "field 'imgBeanOffset'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_bean, "field 'layoutBean' and method 'onClick'");
        target.layoutBean = Utils.castView(view, R.id.layout_bean, "field 'layoutBean'", LinearLayout.class);
        layoutBeanView = view;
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
        UpgradeConfirmActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding counts as released even though the steps below still use
        // the local copy.
        this.target = null;

        target.layoutChooseAddress = null;
        target.layoutShowAddress = null;
        target.layoutTotal = null;
        target.btnSubmit = null;
        target.ivImg = null;
        target.tvProName = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvTop1 = null;
        target.tvTop2 = null;
        target.tvTop3 = null;
        target.tvChooseCoupon = null;
        target.tvNoAddress = null;
        target.tvTotalCoupon = null;
        target.tvTotalBean = null;
        target.tvTotalPrice = null;
        target.layoutType = null;
        target.layoutBottom = null;
        target.tvUseableBean = null;
        target.imgBeanOffset = null;
        target.layoutBean = null;

        // Each listener holds the activity, so removing it breaks the link from a view that
        // outlives the activity back to that activity.
        layoutChooseAddressView.setOnClickListener(null);
        layoutChooseAddressView = null;
        layoutTotalView.setOnClickListener(null);
        layoutTotalView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        tvChooseCouponView.setOnClickListener(null);
        tvChooseCouponView = null;
        layoutBeanView.setOnClickListener(null);
        layoutBeanView = null;
    }
}
