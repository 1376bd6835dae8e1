/*
 * Runs user registration. The phone number gets an SMS code with a 60-second resend lock, the
 * password is checked locally, and the form is submitted in two steps through RegisterPresenter. A
 * register click only asks for an encryption key through getKey. The request itself is built in
 * getKeySuccess, which encrypts the trimmed password with the received key and salt and adds
 * device and app version details. On success, a non-empty image URL opens ShowCouponActivity, and
 * the screen closes either way. The agreement and privacy links share one intro dialog field.
 */
package com.melritia.jhyp.ui.other.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.custom.CheckEditTextEmptyButton;
import com.melritia.jhyp.custom.ClearEditText;
import com.melritia.jhyp.dialog.ShowCouponDialog;
import com.melritia.jhyp.dialog.ShowIntroDiaolg;
import com.melritia.jhyp.ui.ShowCouponActivity;
import com.melritia.jhyp.utils.PassUtils;
import com.melritia.jhyp.utils.StringUtil;
import com.melritia.jhyp.utils.SystemUtil;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.NetUtils;
import com.sye.develop.util.StatusBarUtils;

/**
 * 注册
 */
@Layout(R.layout.activity_register)
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterView {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(R.id.et_recommender)
    ClearEditText etRecommender;

    @BindView(R.id.btn_register)
    CheckEditTextEmptyButton btnRegister;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;


    /**
     * 定时器
     */
    CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds the remaining time down, so 45200 ms left shows "45(S)". The
            // button stays unclickable for the whole 60 s.
            btnGetCode.setText(millisUntilFinished / 1000 + "(S)");
            btnGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Restores the label and makes the button clickable again. onGetMsgCodeError also
            // calls this directly to end the lock early.
            btnGetCode.setText("获取验证码");
            btnGetCode.setClickable(true);
        }
    };
    private ShowCouponDialog showCouponDialog;
    /**
     * Reused for both the agreement and privacy dialogs. The old one is dismissed before a new one
     * replaces it.
     */
    private ShowIntroDiaolg showIntroDiaolg;

    @Override
    public RegisterPresenter initPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void initView() {
        initTitleBar();
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);

        setTitleBar("用户注册", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));

        tvAgreement.setText(
                StringUtil.linkTwoColorStrSameSize("*点击注册即表示您同意", "《用户注册协议》", Color.parseColor("#6F95FF"))
        );

        btnRegister.setEditText(etPhone, etCode, etPassword, etPasswordAgain);

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_get_code, R.id.btn_register, R.id.tv_agreement, R.id.tv_secret})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // Requires exactly 11 characters after trimming. No other format check is done
                // here.
                if (etPhone.getText().toString().trim().length() != 11) {
                    ToastWithIconUtil.error("请输入有效的手机号码");
                    return;
                }
                presenter.getMsgCode(etPhone.getText().toString().trim());
                break;
            case R.id.btn_register:
                // The 6-character minimum counts the trimmed text, which getKeySuccess encrypts.
                if (etPassword.getText().toString().trim().length() < 6) {
                    ToastWithIconUtil.error("密码长度不能小于6");
                    return;
                }
                // The two fields are compared untrimmed, so a trailing space in only one of them
                // counts as a mismatch, even though the length check trims.
                if (!etPassword.getText().toString().equals(etPasswordAgain.getText().toString())) {
                    ToastWithIconUtil.error("两次输入的密码不一致");
                    return;
                }

                // Only requests the key; the register call is made later in getKeySuccess. The 2
                // is passed through to getKey unchanged.
                presenter.getKey(etPhone.getText().toString().trim(), 2);

                break;
            case R.id.tv_agreement:
                if (showIntroDiaolg != null) {
                    showIntroDiaolg.dismiss();
                    showIntroDiaolg = null;
                }
                showIntroDiaolg = new ShowIntroDiaolg(context, "用户注册协议", "https://app.mall.example/agreement", true);
                showIntroDiaolg.show();
                break;

            case R.id.tv_secret:
                if (showIntroDiaolg != null) {
                    showIntroDiaolg.dismiss();
                    showIntroDiaolg = null;
                }
                showIntroDiaolg = new ShowIntroDiaolg(context, "隐私政策", "https://app.mall.example/privacy", true);
                showIntroDiaolg.show();
                break;
        }
    }

    @Override
    public void getKeySuccess(String key, String salt) {
        // If encryption or any later step throws, the user is told and no register request is
        // sent.
        try {
            String encryptedPwd = PassUtils.encrypt(etPassword.getText().toString().trim(), key, salt);

            // Joins brand, model and OS version with commas into one string, which is sent as the
            // brand parameter.
            String brand = SystemUtil.getDeviceBrand() + "," + SystemUtil.getSystemModel() + "," + SystemUtil.getSystemVersion();
            String versionNum = NetUtils.getAppVersionName(context);

            presenter.register(etPhone.getText().toString().trim(),
                    etCode.getText().toString().trim(),
                    encryptedPwd,
                    etRecommender.getText().toString().trim(),
                    brand,
                    versionNum);
        } catch (Exception e) {
            e.printStackTrace();
            ToastWithIconUtil.error("注册失败，请重试");
        }
    }

    @Override
    public void onSubmitSuccess(String imageUrl) {
        // Without an image URL the activity just closes. With one, the coupon screen opens first.
        if (!TextUtils.isEmpty(imageUrl)) {
            startActivity(new Intent(context, ShowCouponActivity.class)
                    .putExtra("imageUrl", imageUrl));
        }
        finish();
    }

    @Override
    public void onSubmitError() {

    }

    @Override
    public void onGetMsgCodeBegin() {
        // getMsgCode calls this before posting the SMS request, so the button locks while the
        // request is still pending.
        countDownTimer.start();
    }

    @Override
    public void onGetMsgCodeError() {
        // onFinish is called by hand to restore the button at once. cancel then stops the
        // remaining ticks from overwriting it.
        countDownTimer.onFinish();
        countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        if (showIntroDiaolg != null) {
            showIntroDiaolg.dismiss();
        }
        super.onDestroy();
        // Cancelling stops ticks from touching the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
