/*
 * Sends the two network requests of the phone-binding screen and turns their results into
 * BindPhoneView calls. getCode posts the phone number to request an SMS code. bind posts the WX
 * profile fields together with the phone and code. Each callback checks isDestory before touching
 * the view.
 */
package com.melritia.jhyp.ui.other.bindPhone;

import com.alibaba.fastjson.JSON;
import com.melritia.jhyp.bean.UserInfoBean;
import com.melritia.jhyp.bean.hBean.WXUserInfoBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.melritia.jhyp.utils.UserInfoManager;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {

    public void getCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // The countdown starts before the request is sent, and onGetMsgCodeError resets it if the
        // request fails.
        getView().onGetMsgCodeBegin();
        HttpUtil.post("https://api.shop.example/shop-api/account/loginMobileCode", params, new HttpCallBack(getView().getBaseActivity(),
                false, false) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.success(msg);
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                if (!isDestory()) {
                    // In both requests, error code "2" also leaves the screen through bindError,
                    // and every error shows the server message.
                    if ("2".equals(errorCode)) {
                        getView().bindError();
                    }
                    ToastWithIconUtil.error(msg);
                    getView().onGetMsgCodeError();
                }
            }
        });
    }

    public void bind(WXUserInfoBean userInfoBean, String phone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("openid", userInfoBean.getOpenid());
        params.put("nickname", userInfoBean.getNickname());
        params.put("headimgurl", userInfoBean.getHeadimgurl());
        params.put("mobile", phone);
        params.put("mobileCode", code);
        HttpUtil.post("https://api.shop.example/shop-api/wechat/weixinBindMobile", params, new HttpCallBack(getView().getBaseActivity(), false, true) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                // The session id and member info are saved before the isDestory check, so a
                // successful bind is stored even if the screen is already gone.
                UserInfoManager.saveSessionId(data.optString("sessionId"));
                UserInfoManager.saveUserInfo(JSON.parseObject(data.optString("memberinfo"), UserInfoBean.class));
                if (!isDestory()) {
                    // optString turns a missing imageUrl into an empty string, which bindSucces
                    // treats as no coupon to show.
                    String imageUrl = data.optString("imageUrl");
                    getView().bindSucces(imageUrl);
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                if (!isDestory()) {
                    if ("2".equals(errorCode)) {
                        getView().bindError();
                    }
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }
}
