/*
 * Asks the server whether an externally paid order has completed and tells the view when the
 * request succeeds. Because it is generic over AlipayView, any screen whose view extends that
 * interface can reuse it.
 */
package com.melritia.jhyp.ui.presenterComm.alipay;

import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AlipayPresenter<V extends AlipayView> extends BasePresenter<V> {


    public void isAlipaySuccess(String orderNum, String payType, String sourceType) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNum", orderNum);
        map.put("payType", payType);
        map.put("sourceType", sourceType);
        // Unlike the withdrawal requests, this callback is built with no arguments and gets no
        // activity. A failure only shows an error toast.
        HttpUtil.post("https://api.shop.example/juhe-api/order/getExternalPayOrder", map, new HttpCallBack() {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    getView().orderPaySuccess();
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
