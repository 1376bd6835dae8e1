/*
 * Runs the settings actions that go beyond the screen, reporting back through PersSettingView.
 * Logout is an HTTP post, and cache clearing is local.
 */
package com.melritia.jhyp.ui.personal.pSetting;

import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.utils.CacheUtil;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.melritia.jhyp.utils.UserInfoManager;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;
import com.sye.develop.util.ToastUtils;

import org.json.JSONObject;

public class PersSettingPresenter extends BasePresenter<PersSettingView> {

    //退出登录
    public void logOut(){
        HttpUtil.post("https://api.shop.example/juhe-api/logout", new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject object, String msg) {
                // Local user data is cleared even if the screen is gone. Only the toast and
                // navigation wait on isDestory.
                UserInfoManager.logout();
                if (!isDestory()) {
                    ToastWithIconUtil.success(msg);
                    getView().logoutSuccess();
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

    //清除缓存
    public void clearCache(){
        // Clearing finishes before the view is asked to reread and show the cache size.
        CacheUtil.clearAllCache(getView().getBaseActivity());
        getView().showCacheTotal();
        ToastUtils.showShort("缓存清除成功");
    }
}
