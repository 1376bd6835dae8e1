/*
 * Wires the views of an OrderDetailActivity layout into the activity's fields, routes clicks on
 * six of them to the activity's onClick, and undoes all of this in unbind. The constructor looks
 * up each view under the given root, casts it to the field's type and stores it on the target.
 * Views that handle clicks are also kept in this binding's own fields so that unbind can detach
 * their listeners. unbind must follow construction and may run at most once, because it clears the
 * target and throws on a second call.
 */
package com.melritia.jhyp.ui.other.orderDetail.orderDetailNew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;
import com.melritia.jhyp.custom.ListViewForScrollView;

public class OrderDetailActivity_ViewBinding implements Unbinder
{
	/**
	 * Activity that receives the views; it is set to null by unbind, which is how a repeated
	 * unbind is detected.
	 */
	private OrderDetailActivity target;

	/**
	 * Views that were given a click listener, one field per clickable view, held only so that
	 * unbind can set their listeners back to null.
	 */
	private View view7f08011d;
	private View view7f080040;
	private View view7f08004a;
	private View view7f080042;
	private View view7f08004d;
	private View view7f080204;

    @UiThread
	public OrderDetailActivity_ViewBinding(OrderDetailActivity target)
    {
		// Binds against the window's decor view, so every lookup searches the whole activity
		// layout.
		this(target, target.getWindow().getDecorView());
	}

    @UiThread
	public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source)
	{
		this.target = target;

		View view;
		// Each required lookup throws if the id is absent from source or the view is not of the
		// requested class; the quoted text names the field in that error message.
		target.tvSentIcon = Utils.findRequiredViewAsType(source, R.id.tv_sent_icon, "field 'tvSentIcon'", TextView.class);
		target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
		target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
		target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
		target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
		target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
		target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
		target.tvActualPay = Utils.findRequiredViewAsType(source, R.id.tv_actual_pay, "field 'tvActualPay'", TextView.class);
		// A view that is both stored and clickable is found once as a plain View and then cast for
		// the field, so the same instance is stored and gets the listener.
		view = Utils.findRequiredView(source, R.id.layout_logistics_package, "field 'layoutLogisticsPackage' and method 'onClick'");
		target.layoutLogisticsPackage = Utils.castView(view, R.id.layout_logistics_package, "field 'layoutLogisticsPackage'", RelativeLayout.class);
		view7f08011d = view;
		// The debouncing listener drops rapid repeat clicks before doClick runs. Every clickable
		// view forwards to the single target.onClick, which receives the clicked view and must
		// branch on it.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
		target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
		view7f080040 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_logistic, "field 'btnLogistic' and method 'onClick'");
		target.btnLogistic = Utils.castView(view, R.id.btn_logistic, "field 'btnLogistic'", Button.class);
		view7f08004a = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
		target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
		view7f080042 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
		target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
		view7f08004d = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.layoutIncludeButton = Utils.findRequiredViewAsType(source, R.id.layout_include_button, "field 'layoutIncludeButton'", LinearLayout.class);
		target.tvIntegralIncome = Utils.findRequiredViewAsType(source, R.id.tv_integral_income, "field 'tvIntegralIncome'", TextView.class);
		target.layoutIntegralIncome = Utils.findRequiredViewAsType(source, R.id.layout_integral_income, "field 'layoutIntegralIncome'", LinearLayout.class);
		target.layoutPayTime = Utils.findRequiredViewAsType(source, R.id.layout_pay_time, "field 'layoutPayTime'", LinearLayout.class);
		target.layoutPayType = Utils.findRequiredViewAsType(source, R.id.layout_pay_type, "field 'layoutPayType'", LinearLayout.class);
		target.lvPro = Utils.findRequiredViewAsType(source, R.id.lv_pro, "field 'lvPro'", ListViewForScrollView.class);
		target.lvDiscount = Utils.findRequiredViewAsType(source, R.id.lv_discount, "field 'lvDiscount'", ListViewForScrollView.class);
		target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tvSumPrice'", TextView.class);
		// tv_copy gets a click listener but no field on the target, so view7f080204 is the
		// binding's only reference to it.
		view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
		view7f080204 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
    @CallSuper
	public void unbind()
	{
		// Copies target into a local before nulling the field, so the rest of the method can still
		// clear the activity's fields.
		OrderDetailActivity target = this.target;
		// A second unbind finds target already null and fails here instead of touching views that
		// were already released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulls each bound field so the activity holds no view references after unbind; code that
		// reads them afterwards gets null.
		target.tvSentIcon = null;
		target.tvTips = null;
		target.tvTime = null;
		target.tvName = null;
		target.tvPhone = null;
		target.tvAddress = null;
		target.tvOrderNum = null;
		target.tvCreateTime = null;
		target.tvPayType = null;
		target.tvPayTime = null;
		target.tvActualPay = null;
		target.layoutLogisticsPackage = null;
		target.btnCancel = null;
		target.btnLogistic = null;
		target.btnConfirm = null;
		target.btnPay = null;
		target.layoutIncludeButton = null;
		target.tvIntegralIncome = null;
		target.layoutIntegralIncome = null;
		target.layoutPayTime = null;
		target.layoutPayType = null;
		target.lvPro = null;
		target.lvDiscount = null;
		target.tvSumPrice = null;

		// Removing the listeners means the views no longer hold the anonymous listeners, each of
		// which references the activity.
		view7f08011d.setOnClickListener(null);
		view7f08011d = null;
		view7f080040.setOnClickListener(null);
		view7f080040 = null;
		view7f08004a.setOnClickListener(null);
		view7f08004a = null;
		view7f080042.setOnClickListener(null);
		view7f080042 = null;
		view7f08004d.setOnClickListener(null);
		view7f08004d = null;
		view7f080204.setOnClickListener(null);
		view7f080204 = null;
	}
}
