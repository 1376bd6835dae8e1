/*
 * Resets either the login or the payment password after SMS verification, chosen by the "pwdType"
 * intent extra. initView sets the endpoint, hint, length limit and keyboard type for that type.
 * btn_getCode asks the presenter for an SMS code, and a 60-second countdown locks the button
 * meanwhile; btn_submit validates the two password fields and requests an AES key. When the
 * presenter delivers the key through getKeySuccess, the trimmed password is encrypted and
 * submitted with phone and code to the stored path. path and pwdType are set once in initView and
 * read by every later step.
 */
package com.melritia.jhyp.ui.personal.pSetting.forgetPwd;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.custom.CheckEditTextEmptyButton;
import com.melritia.jhyp.custom.ClearEditText;
import com.melritia.jhyp.utils.PassUtils;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;

/**
 * description:忘记密码
 */
@Layout(R.layout.activity_forget_pwd)
public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter> implements ForgetPwdView {
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_code)
    ClearEditText etCode;
    @BindView(R.id.btn_getCode)
    Button btnGetCode;
    @BindView(R.id.et_pwd)
    ClearEditText etPwd;
    @BindView(R.id.et_pwd_confirm)
    ClearEditText etPwdConfirm;
    @BindView(R.id.btn_submit)
    CheckEditTextEmptyButton btnSubmit;
    /**
     * Reset endpoint chosen in initView; it stays null for any pwdType other than 1 or 2.
     */
    private String path;
    private int pwdType;

    @Override
    public ForgetPwdPresenter initPresenter() {
        return new ForgetPwdPresenter();
    }

    @Override
    public void initView() {
        // Defaults to 1, the login-password flow, when the extra is absent.
        pwdType = getIntent().getIntExtra("pwdType", 1);
        String title = "";
        switch (pwdType) {
            case 1: {
                title = "忘记登录密码";
                path = "https://api.shop.example/juhe-api/account/forgotThePwd";
                etPwd.setHint("设置登录密码，长度为6~16");
                // Login passwords accept up to 16 characters of text; the lower bound of 6 is
                // checked only on submit.
                etPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                etPwdConfirm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                etPwd.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                etPwdConfirm.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            }
            case 2: {
                title = "忘记支付密码";
                path = "https://api.shop.example/juhe-api/account/forgetPayPassword";
                etPwd.setHint("设置交易密码，长度为6");
                // Payment passwords are capped at 6 numeric characters, so together with the
                // minimum of 6 checked on submit they must be exactly 6.
                etPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                etPwdConfirm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                etPwd.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD);
                etPwdConfirm.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            }
            // Any other value leaves the title empty and path null.
            default:
                break;
        }
        setTitleBar(title, 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
        btnSubmit.setEditText(etPhone, etCode, etPwd, etPwdConfirm);
    }

    @Override
    public void initData() {

    }

    /**
     * 获取验证码与提交
     */
    @OnClick({R.id.btn_getCode, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_getCode: {
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastWithIconUtil.error("请输入手机号码");
                } else if (etPhone.getText().toString().trim().length() != 11) {
                    ToastWithIconUtil.error("请输入有效的电话号码");
                } else {
                    presenter.getMsgCode(etPhone.getText().toString().trim());
                }
                break;
            }
            case R.id.btn_submit: {
                // The length counts the trimmed text, which is the value that gets encrypted.
                if (etPwd.getText().toString().trim().length() < 6) {
                    ToastWithIconUtil.error("密码长度不能小于6");
                } else if (!etPwdConfirm.getText().toString().equals(etPwd.getText().toString())) {
                    ToastWithIconUtil.error("两次输入的密码不一致");
                } else {
                    // Login resets request the key with argument 4, payment resets with 6; the key
                    // then arrives in getKeySuccess.
                    if (pwdType == 1) {
                        presenter.getKey(etPhone.getText().toString().trim(), 4);
                    } else {
                        presenter.getKey(etPhone.getText().toString().trim(), 6);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Called after the key request succeeds; encrypts the trimmed main password field, not the
     * confirmation field, and submits it with the trimmed phone and code.
     */
    @Override
    public void getKeySuccess(String aesKey, String aesIv) {
        //获取到的秘钥aesKey,aesIv ,然后进行加密：
        try {
            //处理获取到的秘钥的一些操作
            String subPwdStr = PassUtils.encrypt(etPwd.getText().toString().trim(),
                    aesKey, aesIv);
            presenter.submitPwd(pwdType, path, etPhone.getText().toString().trim(), subPwdStr, etCode.getText().toString().trim());
        } catch (Exception e) {
            // If encryption throws, nothing is submitted and an error is shown.
            e.printStackTrace();
            ToastWithIconUtil.error("密码重置失败，请重试");
        }
    }

    @Override
    public void onSubmitSuccess() {
        finish();
    }

    /**
     * Left empty: on failure the presenter shows the error toast and the form keeps what was
     * entered.
     */
    @Override
    public void onSubmitError() {

    }

    /**
     * 倒计时
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The timer runs 60 seconds with one-second ticks; for example 42,500 ms left shows
            // "42(S)" by integer division, and the button stays unclickable until onFinish.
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
    public void onGetMsgCodeBegin() {
        countDownTimer.start();
    }

    @Override
    public void onGetMsgCodeError() {
        // Calling onFinish directly restores the label and clickability at once, and cancel stops
        // any remaining ticks from locking the button again.
        countDownTimer.onFinish();
        countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise write to btnGetCode after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
