/*
 * Posts an already encrypted old and new password to the login-password or payment-password
 * endpoint and reports success back to the screen. The key fetch it inherits from KeyPresenter
 * must run first, because the ciphertext depends on that key.
 */
package com.melritia.jhyp.ui.personal.pSetting.modifyPwd;

import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.httpservice.ServicePath;
import com.melritia.jhyp.ui.presenterComm.encryption.KeyPresenter;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改登录密码或支付密码，新旧密码都已加密
 */
public class ModifyPwdPresenter extends KeyPresenter<ModifyPwdView> {

    /**
     * @param pwdType 1登录密码 2支付密码
     */
    public void submitPwd(int pwdType, String oldPwd, String newPwd) {
        Map<String, String> map = new HashMap<>();
        map.put("oldPwd", oldPwd);
        map.put("newPwd", newPwd);
        // Type 2 picks the payment path; any other value, including 1, falls back to the login
        // path.
        String path = pwdType == 2 ? ServicePath.MODIFY_PAY_PWD : ServicePath.MODIFY_LOGIN_PWD;
        HttpUtil.post(path, map, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject jsonObject, String msg) {
                // Skips the toast and the callback once the presenter's view is gone.
                if (!isDestory()) {
                    ToastWithIconUtil.success(msg);
                    getView().onSubmitSuccess();
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(errMsg);
                }
            }
        });
    }
}
