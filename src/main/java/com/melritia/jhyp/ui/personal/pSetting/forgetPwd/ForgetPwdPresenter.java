/*
 * Sends the SMS-code and password-reset requests for ForgetPwdView and reports the outcomes back
 * to it. getMsgCode signals the view before posting, so the countdown starts at once, and calls
 * onGetMsgCodeError to reset it when the request fails. submitPwd posts the encrypted password
 * under both newPwd and confirmPwd, along with phone and code. getKey is inherited rather than
 * defined here, and the callbacks check isDestory() before touching the view.
 */
package com.melritia.jhyp.ui.personal.pSetting.forgetPwd;

import android.util.Log;

import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.ui.presenterComm.encryption.KeyPresenter;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class ForgetPwdPresenter extends KeyPresenter<ForgetPwdView> {

    /**
     * 获取验证码
     *
     * @param mobile 手机号码
     */
    public void getMsgCode(final String mobile) {
        //请求参数
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        //地址
        String path = "https://api.shop.example/juhe-api/account/getMobileCode";
        // The view is told first, so the button is locked even while the request is pending; only
        // onError unlocks it early.
        getView().onGetMsgCodeBegin();

        HttpUtil.post(path, map, new HttpCallBack(getView().getBaseActivity(), false, false) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onSucceed(JSONObject jsonObject, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.success(msg);
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(errMsg);
                    getView().onGetMsgCodeError();
                }
            }
        });
    }

    /**
     * 提交忘记密码
     *
     * @param pwdType
     * @param path
     * @param mobile
     * @param newPwd
     * @param mobileCode
     */
    public void submitPwd(int pwdType, String path, String mobile, String newPwd, String mobileCode) {
        //请求参数
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("newPwd", newPwd);
        // The same encrypted value fills both fields because the activity has already compared the
        // two entries.
        map.put("confirmPwd", newPwd);
        map.put("mobileCode", mobileCode);
        //是否要求登录
        boolean needLogin = false;
        // Only pwdType 2 passes true as the HttpCallBack's second argument; 1 and any other value
        // pass false.
        switch (pwdType) {
            case 1:
            default:
                needLogin = false;
                break;
            case 2:
                needLogin = true;
                break;
        }
        Log.i("sye_http", "需要登录吗：" + needLogin);
        //地址
        HttpUtil.post(path, map, new HttpCallBack(getView().getBaseActivity(), needLogin, true) {
            @Override
            public void onSucceed(JSONObject jsonObject, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.success(msg);
                    getView().onSubmitSuccess();
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (!isDestory()) {
                    getView().onSubmitError();
                    ToastWithIconUtil.error(errMsg);
                }
            }
        });
    }
}
