/*
 * Requests the AES key and IV used to encrypt passwords and hands them to the screen through
 * KeyView.getKeySuccess; a failure only shows the error text. A subclass such as
 * ModifyPwdPresenter reuses this, and its screen submits from that callback.
 */
package com.melritia.jhyp.ui.presenterComm.encryption;

import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取密码加密用的 aesKey / aesIv，每次提交密码前取一次
 */
public class KeyPresenter<V extends KeyView> extends BasePresenter<V> {

    /**
     * @param mobile       手机号，可为 ""
     * @param securityType 1登录 2注册 4忘记登录密码 5设置支付密码 6忘记支付密码 7验证支付密码
     */
    public void getKey(String mobile, int securityType) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // Posted as a string field, e.g. 6 becomes "6".
        params.put("securityType", securityType + "");
        HttpUtil.post("https://api.shop.example/juhe-api/getAesKeyIv", params, new HttpCallBack(getView().getBaseActivity(), false, false) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    // optString returns empty strings for missing fields, so the view never
                    // receives null.
                    getView().getKeySuccess(data.optString("aesKey"), data.optString("aesIv"));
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
