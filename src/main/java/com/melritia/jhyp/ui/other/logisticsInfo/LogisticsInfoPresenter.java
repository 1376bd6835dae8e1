/*
 * Fetches one shipment's tracking details and hands them to LogisticsInfoView. getDatas posts the
 * three identifiers. On success it maps the response's com and condition fields to the courier
 * name and number and parses its data array into LogisticsInfoBean rows; on failure it shows only
 * a toast. The view is left untouched once isDestory() reports true.
 */
package com.melritia.jhyp.ui.other.logisticsInfo;

import com.alibaba.fastjson.JSON;
import com.melritia.jhyp.bean.LogisticsInfoBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单跟踪
 */

public class LogisticsInfoPresenter extends BasePresenter<LogisticsInfoView> {

    public void getDatas(String expressCode, String shoppingName, String shoppingCode) {
        Map<String, String> params = new HashMap();
        params.put("expressCode", expressCode);
        params.put("shoppingName", shoppingName);
        params.put("shoppingCode", shoppingCode);
        HttpUtil.post("https://api.shop.example/juhe-api/order/queryOrderExpressDetails", params, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject data, String message) {
                // optString gives empty strings for missing keys, so a missing condition hides the
                // activity's copy button.
                String shoppingName = data.optString("com");
                String shoppingCode = data.optString("condition");
                if (!isDestory()) {
                    List<LogisticsInfoBean> logisticsInfoBeans = JSON.parseArray(data.optString("data"), LogisticsInfoBean.class);
                    getView().showDatas(shoppingName, shoppingCode, logisticsInfoBeans);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(message);
                }
            }
        });
    }
}
