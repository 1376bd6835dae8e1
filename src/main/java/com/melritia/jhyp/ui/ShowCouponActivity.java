/*
 * Shows a coupon dialog with the image named by the "imageUrl" extra. The activity's own layout is
 * bare, with the title bar hidden. The dialog's button always finishes the activity. When the
 * launching intent's RequestCode is 3, it opens WXEntryActivity and forwards that code with
 * RESULT_OK. Otherwise it sets RESULT_OK for the caller. onDestroy dismisses the dialog before the
 * activity goes away, so its window does not outlast the activity.
 */
package com.melritia.jhyp.ui;

import android.app.Activity;
import android.content.Intent;

import com.melritia.jhyp.R;
import com.melritia.jhyp.dialog.ShowCouponDialog;
import com.melritia.jhyp.wxapi.WXEntryActivity;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.util.Layout;

/**
 * 展示领取优惠券的弹窗
 */
@Layout(R.layout.activity_show_coupon)
public class ShowCouponActivity extends BaseActivity {


    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    private String imageUrl;
    private ShowCouponDialog showCouponDialog;

    @Override
    public void initView() {
        hideTitleBar();
        imageUrl = getIntent().getStringExtra("imageUrl");
        showCouponDialog = new ShowCouponDialog(context, imageUrl, new ShowCouponDialog.OnButtonClick() {
            @Override
            public void clickButton() {
                if (getIntent().getIntExtra("RequestCode", 0) == 3) {
                    startActivity(new Intent(ShowCouponActivity.this, WXEntryActivity.class)
                            .putExtra("RequestCode", getIntent().getIntExtra("RequestCode", 0))
                            .putExtra("ResultCode", Activity.RESULT_OK));
                } else {
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        });
        showCouponDialog.show();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        if (showCouponDialog != null) {
            showCouponDialog.dismiss();
        }
        super.onDestroy();
    }
}
