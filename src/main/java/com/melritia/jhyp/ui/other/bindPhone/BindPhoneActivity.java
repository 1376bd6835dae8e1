/*
 * Lets a user who arrived with a WXUserInfoBean in the intent enter a phone number and an SMS
 * code, then bind them through BindPhonePresenter. The presenter calls onGetMsgCodeBegin and
 * onGetMsgCodeError to drive a 60-second countdown on the code button, and calls bindSucces or
 * bindError to leave the screen. Each way out opens WXEntryActivity with the incoming RequestCode
 * and then finishes. The ResultCode it sends is 2000 after a bind, 200 after error code "2" and
 * 100 on back.
 */
package com.melritia.jhyp.ui.other.bindPhone;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.hBean.WXUserInfoBean;
import com.melritia.jhyp.custom.CheckEditTextEmptyButton;
import com.melritia.jhyp.ui.ShowCouponActivity;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.melritia.jhyp.wxapi.WXEntryActivity;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;

@Layout(R.layout.activity_bind_phone)
public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements BindPhoneView {
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_bind)
    CheckEditTextEmptyButton btnBind;

    /**
     * Read from the "WXUserInfoBean" extra in initView. bind hands it to the presenter, which
     * reads its openid, nickname and headimgurl, so the screen must be started with that extra.
     */
    private WXUserInfoBean wxUserInfoBean;

    /**
     * Counts 60000 ms in 1000 ms steps. Each tick shows the whole seconds left, so 45500 ms
     * becomes "45(S)", and keeps the button unclickable until onFinish restores its label.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setText(millisUntilFinished / 1000 + "(S)");
            btnGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            btnGetCode.setText("获取验证码");
            btnGetCode.setClickable(true);
        }
    };

    @Override
    public BindPhonePresenter initPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    public void initView() {
        StatusBarUtils.setDarkStatusBarText(this, true);
        setTitleBar("绑定手机号", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        btnBind.setEditText(etPhone, etCode);
        wxUserInfoBean = (WXUserInfoBean) getIntent().getSerializableExtra("WXUserInfoBean");
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_get_code, R.id.btn_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // Only the trimmed length is checked. Exactly 11 characters requests a code, and
                // any other length, including empty, only shows an error toast.
                if (etPhone.getText().toString().trim().length() != 11) {
                    ToastWithIconUtil.error("请输入有效的手机号码");
                } else {
                    presenter.getCode(etPhone.getText().toString().trim());
                }
                break;
            case R.id.btn_bind:
                if (etPhone.getText().toString().trim().length() != 11) {
                    ToastWithIconUtil.error("请输入有效的手机号码");
                } else {
                    // The code field is sent trimmed but unchecked here; only the phone length
                    // gates the request.
                    presenter.bind(wxUserInfoBean, etPhone.getText().toString().trim(), etCode.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public void bindSucces(String imageUrl) {
        // The presenter passes an empty string when the response has no imageUrl. That case skips
        // the coupon screen and exits at once.
        if (!TextUtils.isEmpty(imageUrl)) {
            // Request code 3 is the one onActivityResult waits for. Any return from the coupon
            // screen continues.
            startActivityForResult(new Intent(context, ShowCouponActivity.class).putExtra("imageUrl",
                    imageUrl), 3);
        } else {
            startActivity(new Intent(BindPhoneActivity.this, WXEntryActivity.class).putExtra("RequestCode", getIntent().getIntExtra("RequestCode", 0)).putExtra("ResultCode", 2000));
            finish();
        }

    }

    @Override
    public void bindError() {
        startActivity(new Intent(BindPhoneActivity.this, WXEntryActivity.class).putExtra("RequestCode", getIntent().getIntExtra("RequestCode", 0)).putExtra("ResultCode", 200));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            // The phone is bound and logged in already, so backing out of the coupon screen goes
            // on as well.
            startActivity(new Intent(BindPhoneActivity.this, WXEntryActivity.class).putExtra("RequestCode", getIntent().getIntExtra("RequestCode", 0)).putExtra("ResultCode", 2000));
            finish();
        }
    }


    @Override
    public void onGetMsgCodeBegin() {
        countDownTimer.start();
    }

    @Override
    public void onGetMsgCodeError() {
        // onFinish is called directly to restore the label and clickability right away. cancel
        // then stops the running countdown, so later ticks do not disable the button again.
        countDownTimer.onFinish();
        countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer does not write to the button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close. It reports ResultCode 100 to WXEntryActivity, together with
        // the original RequestCode, before finishing.
        startActivity(new Intent(BindPhoneActivity.this, WXEntryActivity.class).putExtra("RequestCode", getIntent().getIntExtra("RequestCode", 0)).putExtra("ResultCode", 100));
        finish();
    }

}
