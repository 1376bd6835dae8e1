/*
 * Collects a real name and an ID card number, checks them locally and hands them to
 * PersAuthenticationPresenter. When the presenter reports success the screen closes, first opening
 * PersBankInfoActivity if it was started with the extra from set to "add".
 */
package com.melritia.jhyp.ui.personal.pAuthentication;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.ui.personal.pBankInfo.PersBankInfoActivity;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;

/**
 * 实名认证。extra from="add"：认证后接着打开提现账号页去绑卡
 */
@Layout(R.layout.activity_pers_authentication)
public class PersAuthenticationActivity extends BaseActivity<PersAuthenticationPresenter> implements PersAuthenticationView {

    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;

    @Override
    public PersAuthenticationPresenter initPresenter() {
        return new PersAuthenticationPresenter();
    }

    @Override
    public void initView() {
        setTitleBar("实名认证", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
    }

    /**
     * The checks run in order and stop at the first failure, so an empty name is reported before
     * the ID number. Only the length of the trimmed ID is checked: 17 or 19 characters are
     * rejected, and any 18 characters pass.
     */
    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        String realName = etRealName.getText().toString().trim();
        String idCard = etIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastWithIconUtil.error("请输入真实姓名");
        } else if (idCard.length() != 18) {
            ToastWithIconUtil.error("请输入正确的身份证号");
        } else {
            presenter.submit(realName, idCard);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void submitSuccess() {
        // equals is called on the literal, so when the extra is missing (null) the bank screen is
        // simply skipped.
        if ("add".equals(getIntent().getStringExtra("from"))) {
            startActivity(new Intent(context, PersBankInfoActivity.class));
        }
        finish();
    }
}
