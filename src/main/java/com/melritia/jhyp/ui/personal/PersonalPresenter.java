package com.melritia.jhyp.ui.personal;

import android.support.v4.app.Fragment;

import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.httpservice.ServicePath;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import org.json.JSONObject;

/**
 * Fetches the member's share poster (QR code image) for the personal tab.
 */
public class PersonalPresenter extends BasePresenter<PersonalView> {

    //获取我的推广海报
    public void getMyShareCode() {
        // The member is known from the session, so no parameters are sent.
        HttpUtil.post(ServicePath.MY_SHARE_CODE, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    // An empty imageUrl reaches the view too; it then shows no dialog.
                    getView().showShareCode(data.optString("imageUrl"));
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(msg);
                }
            }

            @Override
            public Fragment getFragment() {
                return getView() != null ? getView().getBaseFragment() : null;
            }
        });
    }
}
