/*
 * Sends a refund application for a whole order and hands the new refund's id to RefundMoneyView.
 */
package com.melritia.jhyp.ui.personal.pRefund.pRefundMoney;

import com.melritia.jhyp.bean.OrderRefundAllListBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RefundMoneyPresenter extends BasePresenter<RefundMoneyView> {

    /***
     *申请退款提交
     */
    public void submitData(OrderRefundAllListBean orderRefundAllListBean, String applyReason, String retMode) {
        // Order id and paid price come from the order, and applayType is fixed at "3". The reason
        // and retMode come from the caller, and applyExplain is sent empty.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderRefundAllListBean.getOrderId());
        map.put("applayType", "3");
        map.put("payPrice", orderRefundAllListBean.getPayPrice());
        map.put("applyReason", applyReason);
        map.put("retMode", retMode);
        map.put("applyExplain", "");
        HttpUtil.post("https://api.shop.example/shop-api/order/applayRetGoods", map, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject jsonObject, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.success(msg);
                    // optString returns an empty string when the response has no id, and that
                    // empty id is still passed on.
                    String id = jsonObject.optString("id");
                    getView().submitSuccess(id);
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                // On failure the view is not called, so the screen stays open for another attempt.
                if (!isDestory()) {
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }
}
