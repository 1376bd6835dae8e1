/*
 * Shows the payment-success screen for the order described by the OrderSuccessBean extra: the paid
 * amount, any integral income and, in some cases, a coupon image dialog. initView reads the intent
 * extras and fills the views. initData then picks the source of the coupon image: the bean itself
 * when isPayBean is set, or OrderSuccessPresenter, which answers through showDatas.
 * showCouponDialog is shared by both paths and by onDestroy, which dismisses it. Each exit sets a
 * result code before finishing, so the caller can tell a detail or back exit (RESULT_OK) from the
 * others (RESULT_CANCELED).
 */
package com.melritia.jhyp.ui.other.orderSuccess;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.dialog.ShowCouponDialog;
import com.melritia.jhyp.html.HWebActivity;
import com.melritia.jhyp.ui.MainActivity;
import com.melritia.jhyp.ui.other.orderConfirm.bean.OrderSuccessBean;
import com.melritia.jhyp.ui.other.orderDetail.orderDetailNew.OrderDetailActivity;
import com.melritia.jhyp.utils.StringUtil;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.NumberUtil;
import com.sye.develop.util.StatusBarUtils;

@Layout(R.layout.activity_order_success)
public class OrderSuccessActivity extends BaseActivity<OrderSuccessPresenter> implements OrderSuccessView {

    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.btn_detail)
    Button btnDetail;

    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.tv_integral_income)
    TextView tvIntegralIncome;
    @BindView(R.id.btn_use_integral)
    Button btnUseIntegral;
    @BindView(R.id.layout_integral_income)
    LinearLayout layoutIntegralIncome;

    /**
     * Set from the "isPayBean" extra. When true, the coupon image comes from the bean instead of
     * being requested from the server.
     */
    private boolean isPayBean = false;
    private OrderSuccessBean mOrderSuccessBean;
    /**
     * At most one coupon dialog is kept, because any older one is dismissed before a new one is
     * assigned.
     */
    private ShowCouponDialog showCouponDialog;

    @Override
    public OrderSuccessPresenter initPresenter() {
        return new OrderSuccessPresenter();
    }

    @Override
    public void initView() {
        setTitleBar("支付成功", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
        isPayBean = getIntent().getBooleanExtra("isPayBean", false);

        // This extra is required: it is used right below with no null check, so starting this
        // screen without it fails here.
        mOrderSuccessBean = (OrderSuccessBean) getIntent().getSerializableExtra("OrderSuccessBean");

        tvPay.setText(
                StringUtil.linkSameColorStrTwoSize("￥", NumberUtil.formatDecimal(mOrderSuccessBean.getPayPrice()), 22)
        );

        // Only a positive integral value shows the row. For example, "12" shows "12  积分", while
        // "0" hides the row.
        if (NumberUtil.parseDouble(mOrderSuccessBean.getPresenterIntegral()) > 0) {
            layoutIntegralIncome.setVisibility(View.VISIBLE);
            tvIntegralIncome.setText(mOrderSuccessBean.getPresenterIntegral() + "  积分");
        } else {
            layoutIntegralIncome.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        if (isPayBean) {
            // Without an image URL the isPayBean path shows nothing, and it makes no request
            // either.
            if (!TextUtils.isEmpty(mOrderSuccessBean.getImageUrl())) {
                if (showCouponDialog != null) {
                    showCouponDialog.dismiss();
                    showCouponDialog = null;
                }
                showCouponDialog = new ShowCouponDialog(context, mOrderSuccessBean.getImageUrl(), new ShowCouponDialog.OnButtonClick() {
                    @Override
                    public void clickButton() {

                    }
                });
                showCouponDialog.show();
            }
        } else {
            // the order carries a coupon: ask the server for its image
            if ("1".equals(mOrderSuccessBean.getIsCoupon())) {
                presenter.getDatas(mOrderSuccessBean.getOrderNum());
            }
        }
    }

    @OnClick({R.id.btn_continue, R.id.btn_detail, R.id.btn_share, R.id.btn_use_integral})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                // If context is a MainActivity, it is switched to page 0 directly. Otherwise
                // MainActivity is started with flag_main_page 0.
                if (context instanceof MainActivity) {
                    ((MainActivity) context).toPage(0);
                } else {
                    startActivity(new Intent(context, MainActivity.class)
                            .putExtra("flag_main_page", 0));
                }
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_detail:
                startActivity(new Intent(context, OrderDetailActivity.class).putExtra("orderId", mOrderSuccessBean.getOrderId())
                        .putExtra("orderNum", mOrderSuccessBean.getOrderNum()));
                // Returns RESULT_OK, as the back press does, unlike the continue and integral
                // exits.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.btn_use_integral:
                startActivity(new Intent(context, HWebActivity.class).putExtra("url", "https://app.mall.example/integral"));
                setResult(Activity.RESULT_CANCELED);

                finish();
                break;
        }
    }

    @Override
    public void showDatas(String imageUrl) {
        // An empty or null URL from the server leaves the screen without a dialog.
        if (!TextUtils.isEmpty(imageUrl)) {
            if (showCouponDialog != null) {
                showCouponDialog.dismiss();
                showCouponDialog = null;
            }
            showCouponDialog = new ShowCouponDialog(context, imageUrl, new ShowCouponDialog.OnButtonClick() {
                @Override
                public void clickButton() {

                }
            });
            showCouponDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from staying open after the activity is destroyed.
        if (showCouponDialog != null) {
            showCouponDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is treated like leaving for the order detail: the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
