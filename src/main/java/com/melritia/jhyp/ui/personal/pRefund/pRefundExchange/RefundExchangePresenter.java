/*
 * Posts an exchange application for one ordered item and returns the new application's id to the
 * view.
 */
package com.melritia.jhyp.ui.personal.pRefund.pRefundExchange;

import com.melritia.jhyp.bean.OrderRefundAllListBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.httpservice.ServicePath;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RefundExchangePresenter extends BasePresenter<RefundExchangeView>{
    /**
     * The order id, line id and paid price come from the item bean. Reason and explanation come
     * from the user.
     */
    public void submitData(OrderRefundAllListBean.OrderGoodsBean bean, String changeReason, String explain) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId",bean.getOrderId());
        params.put("opId",bean.getOpId());
        // Every request from this presenter sends applayType "1".
        params.put("applayType","1");
        params.put("payPrice",bean.getPayPrice());
        params.put("applyReason",changeReason);
        params.put("applyExplain",explain);

        HttpUtil.post(ServicePath.ORDER_REFUND_APPLY_RETURN, params, new HttpCallBack(getView().getBaseActivity(),true,true) {
            @Override
            public void onSucceed(JSONObject jsonObject, String msg) {
                if(!isDestory()) {
                    ToastWithIconUtil.success(msg);
                    // The success toast is shown first. The id is then read and forwarded to
                    // submitSuccess without any check.
                    String id = jsonObject.optString("id");
                    getView().submitSuccess(id);
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                if(!isDestory()){
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }
}
