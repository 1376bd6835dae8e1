/*
 * Shows a full-width sheet at the bottom of the screen that breaks an order's price into its
 * listed adjustments, the total discount and the amount to pay, then hands the confirm tap back to
 * the caller. The constructor stores every figure, inflates the layout, styles the window, binds
 * views through ButterKnife and only then calls initView, which needs the bound views to exist.
 * initView picks the title and button styling from orderType, fills the list through a
 * CommonAdapter over the caller's detail list, and writes the formatted totals. onClick dismisses
 * on the total area or the cancel button, and on submit calls OnButtonClick.onSubmit before
 * dismissing.
 */
package com.melritia.jhyp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.NewConfirmFirstBean;
import com.melritia.jhyp.custom.ListViewForScrollView;
import com.melritia.jhyp.utils.ScreenUtils;
import com.sye.develop.util.NumberUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DiscountDetailNewDialog extends Dialog {

    private Context mContext;
    private CommonAdapter<NewConfirmFirstBean.DetailListBean> mAdapter;
    /**
     * The empty list here is replaced by the constructor's detailList, so the adapter works on the
     * caller's own list reference.
     */
    private List<NewConfirmFirstBean.DetailListBean> mDatas = new ArrayList<>();
    private int orderType;
    /**
     * The sum arrives as a String and goes to formatDecimal unchanged, while the discount and pay
     * amounts are doubles.
     */
    private String lastSumPrice;
    private double lastDiscount;
    private double lastPayPrice;
    /**
     * Must be non-null before the submit button is tapped, because onClick calls it without a
     * check.
     */
    public OnButtonClick listener;
    @BindView(R.id.lv_discount)
    ListViewForScrollView lvDiscount;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_sum_price_title)
    TextView tvSumPriceTitle;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;
    @BindView(R.id.tv_discount_total)
    TextView tvDiscountTotal;
    @BindView(R.id.tv_pay_total)
    TextView tvPayTotal;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_total_coupon)
    TextView tvTotalCoupon;


    public DiscountDetailNewDialog(@NonNull Context context, int orderType, String lastSumPrice, List<NewConfirmFirstBean.DetailListBean> detailList,
                                   double lastDiscount, double lastPayPrice, OnButtonClick listener) {
        super(context, R.style.MyAlertDialog); //指定主题
        mContext = context;
        this.orderType = orderType;
        this.lastSumPrice = lastSumPrice;
        this.mDatas = detailList;
        this.lastDiscount = lastDiscount;
        this.lastPayPrice = lastPayPrice;
        this.listener = listener;
        setContentView(R.layout.dialog_discount_detail_new);
        // Taps outside the sheet do not close it; only the total area, cancel or submit do.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Stretching the width to the screen width, together with bottom gravity, makes the dialog
        // span the screen edge to edge.
        lp.width = ScreenUtils.getScreenWidth(context);
        Window window = this.getWindow();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.frame_white_10corner_only_top));
        window.setWindowAnimations(R.style.anim_dialog_from_bottom);
        // Binding has to come before initView; otherwise every bound field is still null and
        // initView throws.
        ButterKnife.bind(this);
        initView();
    }


    public void initView() {
        // Only the values 1, 2 and 3 are handled; any other orderType leaves the title and button
        // as the layout defines them.
        switch (orderType) {
            case 1:
                tvSumPriceTitle.setText("商品总额");
                btnSubmit.setText("提交订单");
                btnSubmit.setTextColor(Color.parseColor("#333333"));
                btnSubmit.setBackgroundColor(Color.parseColor("#F64B3A"));
                break;
            case 2://服务费
                tvSumPriceTitle.setText("服务费");
                btnSubmit.setText("提交订单");
                btnSubmit.setTextColor(Color.parseColor("#333333"));
                btnSubmit.setBackgroundColor(Color.parseColor("#F64B3A"));
                break;
            case 3:
                tvSumPriceTitle.setText("商品总额");
                btnSubmit.setText("立即付款");
                btnSubmit.setTextColor(Color.parseColor("#FFFFFF"));
                btnSubmit.setBackgroundColor(Color.parseColor("#70D66C"));
                break;
        }

        tvSumPrice.setText("￥"+ NumberUtil.formatDecimal(lastSumPrice));

        mAdapter = new CommonAdapter<NewConfirmFirstBean.DetailListBean>(mContext, R.layout.item_discount_detail_new_dialog, mDatas) {
            @Override
            protected void convert(ViewHolder holder, NewConfirmFirstBean.DetailListBean detailListBean, int position) {
                holder.setText(R.id.tv_dicount_name, detailListBean.getSpName());
                // isOutin chooses the sign, so an entry with isOutin false is shown as "-￥"
                // followed by its formatted price, and one with true as "+￥".
                holder.setText(R.id.tv_dicount_price, detailListBean.isOutin() ? "+￥" + NumberUtil.formatDecimal(detailListBean.getPrice())
                        : "-￥" + NumberUtil.formatDecimal(detailListBean.getPrice()));
            }
        };
        lvDiscount.setAdapter(mAdapter);

        // The discount is written twice, once with a minus prefix and once inside the summary
        // sentence below, and the pay price likewise appears with and without the currency sign.
        tvDiscountTotal.setText("-￥" + NumberUtil.formatDecimal(lastDiscount));
        tvPayTotal.setText("￥" + NumberUtil.formatDecimal(lastPayPrice));
        tvTotalPrice.setText(NumberUtil.formatDecimal(lastPayPrice));
        tvTotalCoupon.setText("共优惠" + NumberUtil.formatDecimal(lastDiscount) + "元");
        // This runs after the switch, so the button text ends up white for every orderType,
        // replacing the #333333 chosen in cases 1 and 2.
        btnSubmit.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @OnClick({R.id.layout_total,R.id.ibtn_cancel, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_total:
                dismiss();
                break;
            case R.id.ibtn_cancel:
                dismiss();
                break;
            case R.id.btn_submit:
                // The listener runs before dismiss, so the callback still sees the dialog on
                // screen.
                listener.onSubmit();
                dismiss();
                break;
        }
    }

    public interface OnButtonClick {
        void onSubmit();
    }
}
