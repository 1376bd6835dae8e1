/*
 * Sends the two network requests behind the withdrawal detail screen: one loads an application's
 * details and one revokes it, and both are keyed by the application id. Results go back to the
 * view only while it is not destroyed, and errors become an error toast.
 */
package com.melritia.jhyp.ui.personal.pWithdraw.withdrawResult;

import com.alibaba.fastjson.JSON;
import com.melritia.jhyp.bean.hBean.WithdrawResultBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.melritia.jhyp.utils.UserInfoManager;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WithdrawResultPresenter extends BasePresenter<WithdrawResultView> {

    //withdrawDeatis获取提现详情
    public void getDatas(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);

        // getView() is called while the request is built, so the view must be attached at that
        // point.
        HttpUtil.post("https://api.shop.example/juhe-api/withdraw/withdrawDeatis", map, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    // The details sit under the "witrdDeatis" key of the response data, and
                    // fastjson maps them onto the bean.
                    WithdrawResultBean withdrawResultBean = JSON.parseObject(data.optString("witrdDeatis"), WithdrawResultBean.class);
                    getView().showDatas(withdrawResultBean);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(error);
                }
            }
        });
    }

    //withdrawRevoke撤销申请
    public void cancelApplay(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.post("https://api.shop.example/juhe-api/withdraw/withdrawRevoke", map, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                // User info is refreshed before the destroyed check, so it is requested even if
                // the screen has already closed.
                UserInfoManager.requestUserInfo();
                if (!isDestory()) {
                    getView().cancelSuccess();
                }
            }

            @Override
            public void onError(String code, String error) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(error);
                }
            }
        });
    }
}
