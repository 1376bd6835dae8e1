/*
 * Sends avatar and nickname changes to the server for PersInfoActivity. On success, each request
 * asks UserInfoManager to fetch the profile again. If the presenter is not destroyed, it also
 * tells the view and shows the server's message. On failure it shows the error message.
 */
package com.melritia.jhyp.ui.personal.pPersInfo;

import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.melritia.jhyp.utils.UserInfoManager;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersInfoPresenter extends BasePresenter<PersInfoView> {

    public void uploadPictrue(File avatarFile) {
        // A null file sends nothing, and no callback reaches the view.
        if (avatarFile != null) {
            Map<String, File> fileParams = new HashMap<>();
            fileParams.put("avatar", avatarFile);

            // Multipart post with no text fields and the file under the "avatar" part.
            HttpUtil.postForm("https://api.shop.example/app-api/account/setAvatar", new HashMap<String, String>(), fileParams, new HttpCallBack(getView().getBaseActivity(), true, true) {
                @Override
                public void onSucceed(JSONObject json, String msg) {
                    // Called before the destroyed check, so the profile refetch happens even after
                    // the screen has closed.
                    UserInfoManager.requestUserInfo();
                    if (!isDestory()) {
                        getView().uploadSuccess();
                        ToastWithIconUtil.success(msg);
                    }
                }

                @Override
                public void onError(String error, String msg) {
                    if (!isDestory()) {
                        ToastWithIconUtil.error(msg);
                    }
                }

            });
        }
    }


    public void submitNickName(String name) {
        Map<String, String> params = new HashMap<>();
        params.put("nickName", name);//昵称

        HttpUtil.post("https://api.shop.example/app-api/account/setNickname", params, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject json, String msg) {
                // The activity redraws from the change listener it registered with
                // UserInfoManager, not from submitNickNameSuccess, which is empty.
                UserInfoManager.requestUserInfo();
                if (!isDestory()) {
                    getView().submitNickNameSuccess();
                    ToastWithIconUtil.success(msg);
                }
            }

            @Override
            public void onError(String error, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }
}
