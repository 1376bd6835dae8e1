/*
 * Connects UpgradeConfirmOldActivity's input fields, labels, image and list views to its layout.
 * Three views, the coupon chooser, the submit button and the district row, send their clicks to
 * the activity's onClick. The district row is not kept in any activity field, only in
 * llDistrictView here. As in the other binding, lookups fail at construction when an id is absent
 * or of the wrong class, and unbind nulls the activity's fields, detaches the listeners and throws
 * if called twice.
 */
package com.melritia.jhyp.ui.other.upgradeConfirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;
import com.melritia.jhyp.custom.ClearEditText;
import com.melritia.jhyp.custom.ListViewForScrollView;

/**
 * ButterKnife binding for UpgradeConfirmOldActivity. A required id missing from the layout throws
 * at bind time.
 */
public class UpgradeConfirmOldActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check there relies on it.
     */
    private UpgradeConfirmOldActivity target;

    /**
     * These references survive the nulling of the activity's fields, so unbind can still detach
     * their listeners.
     */
    private View tvChooseCouponView;
    private View btnSubmitView;
    private View llDistrictView;

    @UiThread
    public UpgradeConfirmOldActivity_ViewBinding(UpgradeConfirmOldActivity target) {
        // The decor view covers the whole window, so the layout must be in place before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpgradeConfirmOldActivity_ViewBinding(final UpgradeConfirmOldActivity target, View source) {
        this.target = target;

        View view;
        // The name, phone and address-detail fields must be ClearEditText in the layout, or the
        // cast fails here.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
        target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tvAddressInfo'", TextView.class);
        target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_choose_coupon, "field 'tvChooseCoupon' and method 'onClick'");
        target.tvChooseCoupon = Utils.castView(view, R.id.tv_choose_coupon, "field 'tvChooseCoupon'", TextView.class);
        tvChooseCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvChoosePayment = Utils.findRequiredViewAsType(source, R.id.tv_choose_payment, "field 'tvChoosePayment'", TextView.class);
        target.tvTotalBean = Utils.findRequiredViewAsType(source, R.id.tv_total_bean, "field 'tvTotalBean'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'tvProName'", TextView.class);
        // The list must be a ListViewForScrollView, matching the field's type.
        target.lvForScrollview = Utils.findRequiredViewAsType(source, R.id.lv_for_scrollview, "field 'lvForScrollview'", ListViewForScrollView.class);
        target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'tvServiceCharge'", TextView.class);
        target.tvBeanOffset = Utils.findRequiredViewAsType(source, R.id.tv_bean_offset, "field 'tvBeanOffset'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // etOffsetBean is a plain EditText, unlike the other input fields, which are
        // ClearEditText.
        target.etOffsetBean = Utils.findRequiredViewAsType(source, R.id.et_offset_bean, "field 'etOffsetBean'", EditText.class);
        target.tvTop1 = Utils.findRequiredViewAsType(source, R.id.tv_top1, "field 'tvTop1'", TextView.class);
        target.layoutType = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layoutType'", LinearLayout.class);
        target.tvTop2 = Utils.findRequiredViewAsType(source, R.id.tv_top2, "field 'tvTop2'", TextView.class);
        // Looked up only to attach a click handler; the activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.ll_district, "method 'onClick'");
        llDistrictView = view;
        // All three click routes share the debounce, so a double tap calls onClick once.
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
        UpgradeConfirmOldActivity target = this.target;
        // A second call throws instead of running the cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etPhone = null;
        target.tvAddressInfo = null;
        target.etAddressDetail = null;
        target.tvChooseCoupon = null;
        target.tvChoosePayment = null;
        target.tvTotalBean = null;
        target.ivImg = null;
        target.tvProName = null;
        target.lvForScrollview = null;
        target.tvServiceCharge = null;
        target.tvBeanOffset = null;
        target.tvDiscount = null;
        target.tvTotalPrice = null;
        target.btnSubmit = null;
        target.etOffsetBean = null;
        target.tvTop1 = null;
        target.layoutType = null;
        target.tvTop2 = null;

        tvChooseCouponView.setOnClickListener(null);
        tvChooseCouponView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        // Clearing this listener drops the last link from the district row to the activity, since
        // nothing else holds that view.
        llDistrictView.setOnClickListener(null);
        llDistrictView = null;
    }
}
