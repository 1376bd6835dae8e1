/*
 * Drives the login screen's network calls: checking a mobile number, requesting an SMS code, and
 * logging in with either a password or an SMS code. Each public method first checks connectivity
 * and, when offline, only shows an error toast. Otherwise it posts a form to one endpoint and
 * routes the HttpCallBack result back to the LoginView, skipping view calls once isDestory()
 * reports true. Both login paths follow the same pattern: make sure a push client id is stored,
 * send it with the credentials, and on success persist the session id and member info through
 * UserInfoManager before notifying the view.
 */
package com.melritia.jhyp.ui.other.login;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.melritia.jhyp.bean.UserInfoBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.ui.presenterComm.encryption.KeyPresenter;
import com.melritia.jhyp.utils.SharedPrefrencesUtils;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.melritia.jhyp.utils.UserInfoManager;
import com.sye.develop.network.HttpUtil;
import com.sye.develop.network.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * getView() from KeyPresenter supplies both the LoginView callbacks and the activity used for
 * connectivity checks and for building each HttpCallBack.
 */
public class LoginPresenter extends KeyPresenter<LoginView> {

    /**
     * 检查手机号是否已注册
     *
     * @param phone 手机号
     */
    public void toLoginGetCode(String phone) {
        // The offline branch only toasts and fires no LoginView callback, so the view receives
        // neither loginGetCodeSuccess nor loginGetCodeError.
        if (!NetworkUtils.isNetworkAvailable(getView().getBaseActivity())) {
            //无网络
            ToastWithIconUtil.error("网络无连接，请稍后再试");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            // Only the outcome reaches the view: neither the returned data nor the message is
            // passed on, and every error code maps to loginGetCodeError.
            HttpUtil.post("https://api.shop.example/juhe-api/checkMobile", params, new HttpCallBack(getView().getBaseActivity(), false, false) {
                        @Override
                        public void onSucceed(JSONObject data, String message) {
                            if (!isDestory()) {
                                getView().loginGetCodeSuccess();
                            }
                        }

                        @Override
                        public void onError(String code, String message) {
                            if (!isDestory()) {
                                getView().loginGetCodeError();
                            }
                        }
                    }

            );
        }
    }

    /**
     * Password login: account carries the mobile number, and mobileCode is sent in the same form
     * as the password.
     */
    public void toLoginByAccount(String mobile, String mobileCode, String password, String brand, String versionNum) {
        if (!NetworkUtils.isNetworkAvailable(getView().getBaseActivity())) {
            //无网络
            ToastWithIconUtil.error("网络无连接，请稍后再试");
        } else {
            Map params = new HashMap<>();
            // The stored client id is filled from the JPush registration id whenever it is empty.
            // If JPush also returns an empty id, that empty value is stored and sent, and the next
            // call tries again because the check still sees it as empty.
            if (TextUtils.isEmpty(SharedPrefrencesUtils.getShardPreferenceValue("getuiID", ""))) {
                SharedPrefrencesUtils.putShardPreferenceValue("getuiID", JPushInterface.getRegistrationID(getView().getBaseActivity()));
            }
            // Read back from preferences rather than from the JPush call, so the first call and
            // later calls send the same stored value.
            params.put("clientId", SharedPrefrencesUtils.getShardPreferenceValue("getuiID",""));
            params.put("account", mobile);
            params.put("mobileCode", mobileCode);
            params.put("password", password);
            params.put("brand", brand);
            params.put("versionNum", versionNum);
            HttpUtil.post("https://api.shop.example/juhe-api/loginCheck",
                    params,
                    new HttpCallBack(getView().getBaseActivity(), false, true) {
                        @Override
                        public void onSucceed(JSONObject data, String message) {
                            // The session and member info are saved before the isDestory() check,
                            // so a login that completes after the screen is gone still persists
                            // them.
                            UserInfoManager.saveSessionId(data.optString("sessionId"));
                            UserInfoManager.saveUserInfo(JSON.parseObject(data.optString("memberinfo"), UserInfoBean.class));
                            if (!isDestory()) {
                                // optString yields an empty string when imageUrl is absent, so the
                                // view gets a non-null value.
                                String imageUrl = data.optString("imageUrl");
                                getView().loginByAccountSucces(imageUrl);
                            }
                        }

                        @Override
                        public void onError(String code, String message) {
                            if (!isDestory()) {
                                //2该手机号未在本平台注册
                                if ("2".equals(code)) {
                                    // Code "2" calls unRegister and then still falls through to
                                    // the error toast, so the user sees both the view's reaction
                                    // and the server message.
                                    getView().unRegister();
                                }
                                ToastWithIconUtil.error(message);
                            }
                        }
                    }
            );
        }
    }

    /**
     * 获取短信验证码
     *
     * @param phone
     */
    public void getCode(String phone) {
        if (!NetworkUtils.isNetworkAvailable(getView().getBaseActivity())) {
            //无网络
            ToastWithIconUtil.error("网络无连接，请稍后再试");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            // Fires before the request is sent, whatever its later outcome. onGetMsgCodeError is
            // the matching failure callback, while success only shows the server message as a
            // toast.
            getView().onGetMsgCodeBegin();
            HttpUtil.post("https://api.shop.example/juhe-api/account/loginMobileCode",
                    params,
                    new HttpCallBack(getView().getBaseActivity(), false, false) {
                        @Override
                        public void onSucceed(JSONObject data, String message) {
                            if (!isDestory()) {
                                ToastWithIconUtil.success(message);
                            }
                        }

                        @Override
                        public void onError(String code, String message) {
                            if (!isDestory()) {
                                //2该手机号未在本平台注册
                                if ("2".equals(code)) {
                                    // Same code "2" handling as the login paths; onGetMsgCodeError
                                    // is still called afterwards for every error, this one
                                    // included.
                                    getView().unRegister();
                                }
                                ToastWithIconUtil.error(message);
                                getView().onGetMsgCodeError();
                            }
                        }
                    }
            );
        }
    }

    /**
     * SMS-code login: it mirrors toLoginByAccount, with the same client-id step and success
     * handling. It sends mobile instead of account, sends no password, and reports through
     * loginByCodeSucces.
     */
    public void toLoginByCode(String mobile, String mobileCode, String brand, String versionNum) {
        if (!NetworkUtils.isNetworkAvailable(getView().getBaseActivity())) {
            //无网络
            ToastWithIconUtil.error("网络无连接，请稍后再试");
        } else {
            Map params = new HashMap<>();
            if (TextUtils.isEmpty(SharedPrefrencesUtils.getShardPreferenceValue("getuiID", ""))) {
                SharedPrefrencesUtils.putShardPreferenceValue("getuiID", JPushInterface.getRegistrationID(getView().getBaseActivity()));
            }
            params.put("clientId", SharedPrefrencesUtils.getShardPreferenceValue("getuiID",""));
            params.put("mobile", mobile);
            params.put("mobileCode", mobileCode);
            params.put("versionNum", versionNum);
            params.put("brand", brand);
            HttpUtil.post("https://api.shop.example/juhe-api/mobileLogin",
                    params,
                    new HttpCallBack(getView().getBaseActivity(), false, true) {
                        @Override
                        public void onSucceed(JSONObject data, String message) {
                            UserInfoManager.saveSessionId(data.optString("sessionId"));
                            UserInfoManager.saveUserInfo(JSON.parseObject(data.optString("memberinfo"), UserInfoBean.class));

                            if (!isDestory()) {
                                String imageUrl = data.optString("imageUrl");
                                getView().loginByCodeSucces(imageUrl);
                            }
                        }

                        @Override
                        public void onError(String code, String message) {
                            if (!isDestory()) {
                                //2该手机号未在本平台注册
                                if ("2".equals(code)) {
                                    getView().unRegister();
                                }
                                ToastWithIconUtil.error(message);
                            }
                        }
                    }
            );
        }
    }
}
