/*
 * Screen for changing the login or payment password. initView shapes the three fields for the
 * chosen type. A submit tap checks the new password locally, then asks the server for an AES key
 * and IV. getKeySuccess encrypts the old and new passwords with them and submits, and
 * onSubmitSuccess closes the screen. Each step waits for the previous reply, so a key is fetched
 * for every submission.
 */
package com.melritia.jhyp.ui.personal.pSetting.modifyPwd;

import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.custom.CheckEditTextEmptyButton;
import com.melritia.jhyp.utils.PassUtils;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.melritia.jhyp.utils.UserInfoManager;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;

/**
 * description:修改密码，extra pwdType 1登录密码 2支付密码（6位数字）
 */
@Layout(R.layout.activity_modify_pwd)
public class ModifyPwdActivity extends BaseActivity<ModifyPwdPresenter> implements ModifyPwdView {

    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_confirm)
    EditText etPwdConfirm;
    @BindView(R.id.btn_submit)
    CheckEditTextEmptyButton btnSubmit;
    /**
     * 1 or 2 from the intent, defaulting to 1 when absent; read again in onClick and
     * getKeySuccess.
     */
    private int pwdType;

    @Override
    public ModifyPwdPresenter initPresenter() {
        return new ModifyPwdPresenter();
    }

    @Override
    public void initView() {
        pwdType = getIntent().getIntExtra("pwdType", 1);
        EditText[] fields = {etOldPwd, etPwd, etPwdConfirm};
        for (EditText field : fields) {
            if (pwdType == 2) {
                // Payment passwords allow at most six digits; these filters replace any set in the
                // layout.
                field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                field.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD);
            } else {
                field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                field.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
        etPwd.setHint(pwdType == 2 ? "新支付密码，6位数字" : "新登录密码，长度为6~16");
        setTitleBar(pwdType == 2 ? "修改支付密码" : "修改登录密码", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
        btnSubmit.setEditText(fields);
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        // Only the new password is length-checked here; with the 6-character cap for payment
        // passwords this makes them exactly six digits.
        if (etPwd.getText().toString().trim().length() < 6) {
            ToastWithIconUtil.error("密码长度不能小于6");
        } else if (!etPwdConfirm.getText().toString().equals(etPwd.getText().toString())) {
            ToastWithIconUtil.error("两次输入的密码不一致");
        } else {
            // 与忘记密码相同的加密类型：4登录 6支付
            presenter.getKey(UserInfoManager.getUserInfo().getMobile(), pwdType == 2 ? 6 : 4);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void getKeySuccess(String aesKey, String aesIv) {
        try {
            // The trimmed old and new passwords are encrypted separately with the same key and IV.
            presenter.submitPwd(pwdType, PassUtils.encrypt(etOldPwd.getText().toString().trim(), aesKey, aesIv),
                    PassUtils.encrypt(etPwd.getText().toString().trim(), aesKey, aesIv));
        } catch (Exception e) {
            // A bad key or IV makes encrypt throw; the user sees a retry prompt instead of a
            // crash.
            e.printStackTrace();
            ToastWithIconUtil.error("密码修改失败，请重试");
        }
    }

    @Override
    public void onSubmitSuccess() {
        finish();
    }
}
