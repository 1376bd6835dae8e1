/*
 * Drives the refund detail screen by posting to five endpoints through HttpUtil: refund detail,
 * remove application, change confirm, courier list and logistic info submission. Each method reads
 * getView().getBaseActivity() at call time, so a view must be attached when it is called. Its
 * anonymous callback routes the server's answer to one RefundDetailView method, or shows the
 * server message in an error toast. Every callback body first checks isDestory(), so neither the
 * view nor a toast is touched once that check reports true. The methods share no state and need no
 * particular call order.
 */
package com.melritia.jhyp.ui.personal.pRefund.pRefundDetail;

import com.alibaba.fastjson.JSON;
import com.melritia.jhyp.bean.LogisticNameBean;
import com.melritia.jhyp.bean.OrderRefundDetailBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.callback.HttpCallBackBean;
import com.melritia.jhyp.httpservice.ServicePath;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RefundDetailPresenter extends BasePresenter<RefundDetailView> {

    /**
     * Posts only the refund id. The generic callback hands back an OrderRefundDetailBean rather
     * than raw JSON, and showDatas gets it as delivered.
     */
    public void getDatas(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        HttpUtil.post(ServicePath.ORDER_REFUND_DETAIL, params, new HttpCallBackBean<OrderRefundDetailBean>(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(OrderRefundDetailBean bean) {
                // Responses can arrive after the screen is gone, so the guard skips the view call
                // in that case.
                if (!isDestory()) {
                    getView().showDatas(bean);
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }

    /**
     * On success, removeSuccess runs before the toast that carries the server's desc text. On
     * error, only the toast appears and the view is left as it was.
     */
    public void removeApply(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        HttpUtil.post(ServicePath.ORDER_REFUND_REMOVE, params, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject jsonObject, String desc) {
                if (!isDestory()) {
                    getView().removeSuccess();
                    ToastWithIconUtil.success(desc);
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }

    /**
     * Same request and callback shape as removeApply, but it targets ORDER_CHANGE_CONFIRM and
     * reports through confirmSuccess.
     */
    public void confirmPro(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        HttpUtil.post(ServicePath.ORDER_CHANGE_CONFIRM, params, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject jsonObject, String desc) {
                if (!isDestory()) {
                    getView().confirmSuccess();
                    ToastWithIconUtil.success(desc);
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }

    /**
     * Takes no arguments and uses the post overload without a parameter map.
     */
    public void getLogisticName() {
        HttpUtil.post(ServicePath.LOGISTIC_NAME, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject jsonObject, String desc) {
                if (!isDestory()) {

                    // The courier list sits under the showExpress key. Fastjson turns that text
                    // into LogisticNameBean objects, which are passed to the view without
                    // filtering.
                    List<LogisticNameBean> list = JSON.parseArray(jsonObject.optString("showExpress"), LogisticNameBean.class);
                    getView().getLogisticSuccess(list);

                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }

    /**
     * Sends the refund id plus two values chosen by the caller. Unlike the other calls, it passes
     * false as the last callback flag. On success it shows no toast, only submitLogisticSuccess.
     */
    public void submitLogisticInfo(String id, String retApplayNum, String expId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("retApplayNum", retApplayNum);
        params.put("expId", expId);
        HttpUtil.post(ServicePath.SUBMIT_LOGISTIC_INFO, params, new HttpCallBack(getView().getBaseActivity(), true, false) {
            @Override
            public void onSucceed(JSONObject jsonObject, String desc) {
                if (!isDestory()) {
                    getView().submitLogisticSuccess();
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }
}
