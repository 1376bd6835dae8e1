/*
 * Posts the name and ID card number to the identity upload endpoint. On success it refreshes the
 * cached user info, shows the server message and tells the view to finish.
 */
package com.melritia.jhyp.ui.personal.pAuthentication;

import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.httpservice.ServicePath;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.melritia.jhyp.utils.UserInfoManager;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实名认证：上传姓名和身份证号
 */
public class PersAuthenticationPresenter extends BasePresenter<PersAuthenticationView> {

    public void submit(String realName, String idCard) {
        Map<String, String> map = new HashMap<>();
        map.put("realName", realName);
        map.put("idCard", idCard);
        // getView() is read when the request starts, so submit must only be called while the view
        // is attached.
        HttpUtil.post(ServicePath.WITHDRAW_UPLOAD_IDCARD, map, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                // 实名状态在用户信息里，重新取一次
                UserInfoManager.requestUserInfo();
                // The user info refresh above runs even when the screen is already destroyed; only
                // the toast and the view callback are skipped.
                if (!isDestory()) {
                    ToastWithIconUtil.success(msg);
                    getView().submitSuccess();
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
