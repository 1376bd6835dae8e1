/*
 * Fetches the coupon image URL for an order by posting its order number. It passes the URL to the
 * view's showDatas, or shows the error message as a toast on failure.
 */
package com.melritia.jhyp.ui.other.orderSuccess;

import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderSuccessPresenter extends BasePresenter<OrderSuccessView> {

    public void getDatas(String orderNum) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNum", orderNum);
        HttpUtil.post("https://api.mall.example/juhe-api/order/queryOrderCoupon", map, new HttpCallBack() {
            @Override
            public void onSucceed(JSONObject response, String info) {
                // Results that arrive after the presenter is destroyed are ignored, so getView is
                // not touched then.
                if (!isDestory()) {
                    // A missing imageUrl key yields an empty string, which showDatas ignores.
                    String imageUrl = response.optString("imageUrl");

                    getView().showDatas(imageUrl);
                }

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(errorMessage);
                }
            }
        });
    }
}
