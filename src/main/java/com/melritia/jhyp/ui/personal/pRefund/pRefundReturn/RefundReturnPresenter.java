/*
 * Builds the return-application form for one order item and posts it with the chosen image files
 * attached under "retreatVoucher". On success it toasts the server message and passes the
 * response's "id" to the view's submitSuccess. On error it only toasts the message. Both callbacks
 * do nothing when isDestory() is true.
 */
package com.melritia.jhyp.ui.personal.pRefund.pRefundReturn;

import com.melritia.jhyp.bean.OrderRefundAllListBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RefundReturnPresenter extends BasePresenter<RefundReturnView> {

    public void submitData(OrderRefundAllListBean.OrderGoodsBean orderGoodsBean, String reason, String retMode, List<File> selectFile) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderGoodsBean.getOrderId());
        params.put("opId", orderGoodsBean.getOpId());
        // applayType is always "0" here and applyExplain is sent empty; only the reason, retMode
        // and files come from the form.
        params.put("applayType", "0");
        params.put("payPrice", orderGoodsBean.getPayPrice());
        params.put("applyReason", reason);
        params.put("retMode", retMode);  // 退回方式 （0:原路返回；1:返回聚宝）
        params.put("applyExplain", "");
        HttpUtil.postForm("https://api.shop.example/juhe-api/order/applayRetGoods", params, "retreatVoucher", selectFile, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject result, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.success(msg);
                    // optString returns an empty string when the response has no "id", so
                    // submitSuccess still runs with "".
                    String id = result.optString("id");
                    getView().submitSuccess(id);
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
}
