/*
 * Screen for closing the user's account: the submit button opens a confirmation dialog, and
 * confirming asks LogoffPresenter to call the server. The presenter calls back logoffSuccess once
 * the account is gone. On success the screen posts a logout event through EventBus, sets result
 * code 100 and closes.
 */
package com.melritia.jhyp.ui.personal.pSetting.logoff;

import android.graphics.Color;
import android.view.View;

import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.dialog.DeleteDialog;
import com.melritia.jhyp.eventbus.LogoutMessageBean;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 注销账号：确认后注销并退出登录，setResult(100) 让设置页一起关闭
 */
@Layout(R.layout.activity_logoff)
public class LogoffActivity extends BaseActivity<LogoffPresenter> implements LogoffView {

    @Override
    public LogoffPresenter initPresenter() {
        return new LogoffPresenter();
    }

    @Override
    public void initView() {
        setTitleBar("注销账号", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        // Nothing is sent until the user confirms; cancel leaves the screen as it is.
        new DeleteDialog(context, "注销后账号将无法恢复，确定注销吗？", "", "注销", new DeleteDialog.onBtnDelete() {
            @Override
            public void clickDelete() {
                presenter.logoff();
            }

            @Override
            public void clickCancel() {
            }
        }).show();
    }

    @Override
    public void initData() {

    }

    @Override
    public void logoffSuccess() {
        // 与设置页退出登录相同，通知首页刷新
        EventBus.getDefault().post(new LogoutMessageBean());
        // setResult must come before finish so the code reaches the caller.
        setResult(100);
        finish();
    }
}
