/*
 * Sends two requests for RegisterActivity: one asks for an SMS code for a mobile number, and the
 * other registers the member with the already-encrypted password. It extends KeyPresenter, which
 * supplies the getKey call the activity makes. Both requests report back through RegisterView only
 * while the presenter is not destroyed.
 */
package com.melritia.jhyp.ui.other.register;

import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.ui.presenterComm.encryption.KeyPresenter;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterPresenter extends KeyPresenter<RegisterView> {

    public void getMsgCode(String phoneText) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneText);
        // The view is notified before the post, so the countdown starts right away, and
        // onGetMsgCodeError must undo it if the request fails.
        getView().onGetMsgCodeBegin();
        HttpUtil.post("https://api.mall.example/juhe-api/account/signMobileCode", map, new HttpCallBack(getView().getBaseActivity(), false, false) {
            @Override
            public void onSucceed(JSONObject response, String info) {
                if (!isDestory()) {
                    ToastWithIconUtil.success(info);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(errorMessage);
                    // Unlocks the resend button after a failed request. A success leaves the 60 s
                    // lock running.
                    getView().onGetMsgCodeError();
                }
            }
        });
    }


    public void register(String phone, String code, String password, String recommender, String systemInfo, String appVersion) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("mobileCode", code);
        // Receives the already-encrypted password; nothing is encrypted here.
        params.put("loginPWD", password);
        params.put("sCode", recommender);
        params.put("brand", systemInfo);
        params.put("versionNum", appVersion);
        // openid, nickname and weixinCode are always sent, empty for this form.
        params.put("openid","");
        params.put("nickname","");
        params.put("weixinCode", "");

        HttpUtil.post("https://api.mall.example/juhe-api/memberregistered", params, new HttpCallBack(getView().getBaseActivity(), false, true) {
            @Override
            public void onSucceed(JSONObject response, String info) {
                if (!isDestory()) {

                    String imageUrl = response.optString("imageUrl");

                    // The view is notified before the success toast, so onSubmitSuccess finishes
                    // the activity and the toast is shown after.
                    getView().onSubmitSuccess(imageUrl);
                    ToastWithIconUtil.success(info);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(errorMessage);
                    getView().onSubmitError();
                }
            }
        });

    }
}
