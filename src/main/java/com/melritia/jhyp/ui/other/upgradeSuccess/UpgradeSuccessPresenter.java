/*
 * Asks the server for an order coupon image by type and passes the response's imageUrl to
 * UpgradeSuccessView.showDatas, or toasts the error reason. Both callbacks are skipped once
 * isDestory() reports true. A missing imageUrl reaches the view as an empty string, which
 * showDatas ignores.
 */
package com.melritia.jhyp.ui.other.upgradeSuccess;

import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpgradeSuccessPresenter extends BasePresenter<UpgradeSuccessView> {
    public void getDatas(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        HttpUtil.post("https://api.shop.example/mall-api/order/queryOrderCoupon", params, new HttpCallBack() {
            @Override
            public void onSucceed(JSONObject object, String msg) {
                if (!isDestory()) {
                    getView().showDatas(object.optString("imageUrl"));
                }
            }

            @Override
            public void onError(String errorCode, String reason) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(reason);
                }
            }
        });
    }
}
