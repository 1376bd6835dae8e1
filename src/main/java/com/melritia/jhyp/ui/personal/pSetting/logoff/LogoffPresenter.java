/*
 * Sends the account-closing request and, on the reply, clears local login state and tells the
 * view, or shows the server's error message.
 */
package com.melritia.jhyp.ui.personal.pSetting.logoff;

import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.httpservice.ServicePath;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.melritia.jhyp.utils.UserInfoManager;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import org.json.JSONObject;

/**
 * 注销账号
 */
public class LogoffPresenter extends BasePresenter<LogoffView> {

    public void logoff() {
        // No parameters are passed with this request.
        HttpUtil.post(ServicePath.LOGIN_OFF, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject object, String msg) {
                // 账号已不存在，本地登录状态无论页面是否还在都清除
                UserInfoManager.logout();
                // isDestory guards the toast and the view call, since the reply can arrive after
                // the screen has closed.
                if (!isDestory()) {
                    ToastWithIconUtil.success(msg);
                    getView().logoffSuccess();
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }
}
