/*
 * Shows the upgrade success screen. It reads isPayBean, type and a GiftSuccessBean from the
 * launching Intent, sets the message, and may show a ShowCouponDialog with a coupon image. When
 * isPayBean is true the image comes straight from the bean. Otherwise, when the bean's isCoupon is
 * "1", it comes from UpgradeSuccessPresenter.getDatas and returns through showDatas.
 * showCouponDialog holds at most one dialog, which is dismissed when the activity is destroyed.
 */
package com.melritia.jhyp.ui.other.upgradeSuccess;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.melritia.jhyp.R;
import com.melritia.jhyp.dialog.ShowCouponDialog;
import com.melritia.jhyp.ui.other.upgradeConfirm.bean.GiftSuccessBean;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;

@Layout(R.layout.activity_upgrade_success)
public class UpgradeSuccessActivity extends BaseActivity<UpgradeSuccessPresenter> implements UpgradeSuccessView {

    @BindView(R.id.tv_msg)
    TextView tvMsg;//提示信息

    private ShowCouponDialog showCouponDialog;
    private boolean isPayBean=false;
    private GiftSuccessBean mGiftSuccessBean;

    private String type;


    @Override
    public UpgradeSuccessPresenter initPresenter() {
        return new UpgradeSuccessPresenter();
    }

    @Override
    public void initView() {
        setTitleBar("支付成功", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
        isPayBean = getIntent().getBooleanExtra("isPayBean", false);
        type=getIntent().getStringExtra("type");
        mGiftSuccessBean = (GiftSuccessBean) getIntent().getSerializableExtra("GiftSuccessBean");
        // Types "1" and "2" set the same message; any other value leaves the layout's text in
        // place.
        switch (type) {
            case "1":
                tvMsg.setText("恭喜您开通VIP权益");
                break;
            case "2":
                tvMsg.setText("恭喜您开通VIP权益");
                break;
        }
    }

    @Override
    public void initData() {
        // Uses fields set in initView, so it must run after it, and mGiftSuccessBean must be
        // non-null in both branches.
        if (isPayBean){
            if(!TextUtils.isEmpty(mGiftSuccessBean.getImageUrl())){
                // Dismissing any earlier dialog first keeps only one on screen; showDatas does the
                // same.
                if (showCouponDialog != null) {
                    showCouponDialog.dismiss();
                    showCouponDialog = null;
                }
                showCouponDialog = new ShowCouponDialog(UpgradeSuccessActivity.this, mGiftSuccessBean.getImageUrl(), new ShowCouponDialog.OnButtonClick() {
                    @Override
                    public void clickButton() {

                    }
                });
                showCouponDialog.show();
            }
        }else {
            if (mGiftSuccessBean.getIsCoupon()!=null&&"1".equals(mGiftSuccessBean.getIsCoupon())){
                presenter.getDatas(type);
            }
        }
    }

    @Override
    public void showDatas(String imageUrl) {
        if(!TextUtils.isEmpty(imageUrl)){
            if (showCouponDialog != null) {
                showCouponDialog.dismiss();
                showCouponDialog = null;
            }
            showCouponDialog = new ShowCouponDialog(UpgradeSuccessActivity.this, imageUrl, new ShowCouponDialog.OnButtonClick() {
                @Override
                public void clickButton() {

                }
            });
            showCouponDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        if (showCouponDialog!=null){
            showCouponDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always returns RESULT_OK to the launching screen.
        setResult(RESULT_OK);
        finish();
    }
}
