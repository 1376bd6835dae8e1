/*
 * Backs WaitPayActivity's unpaid-order screen with four network calls: load the order, list the
 * payment channels, cancel the order and request payment parameters. Each call posts a string map
 * and answers through a WaitPayView method only while isDestory() is false; every error only shows
 * a toast. A typical flow is getDatas, then getPaymentList when the user taps pay, then toPay with
 * the chosen payId, whose answer is handed to the WeChat or Alipay method of the view.
 */
package com.melritia.jhyp.ui.personal.pAllOrder.pWaitPay;

import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.melritia.jhyp.bean.OrderDetailBean;
import com.melritia.jhyp.bean.PaymentBean;
import com.melritia.jhyp.bean.WXPayBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Loads the unpaid order for WaitPayActivity, lists the payment channels when the user taps pay,
 * cancels the order and fetches WeChat or Alipay payment parameters.
 */
public class WaitPayPresenter extends BasePresenter<WaitPayView> {

    //订单详情
    public void getDatas(String orderNum) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNum", orderNum);
        HttpUtil.post("https://api.shop.example/api/order/findOrderDetail", map, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    // The order is read from the "orderDetail" field of the response data and
                    // parsed with fastjson.
                    OrderDetailBean bean = JSON.parseObject(data.optString("orderDetail"), OrderDetailBean.class);
                    getView().showDatas(bean);
                }
            }

            @Override
            public void onError(String code, String info) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(info);
                }
            }
        });
    }

    //查询可支付渠道列表
    public void getPaymentList() {
        Map<String, String> map = new HashMap<>();
        // The request always sends type "1".
        map.put("type", "1");
        HttpUtil.post("https://api.shop.example/api/pay/findPaymentChannel", map, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    // The channels arrive as a JSON array under "channels", and the whole list
                    // goes to the view for its chooser dialog.
                    List<PaymentBean> list = JSON.parseArray(data.optString("channels"), PaymentBean.class);
                    getView().showPaymentList(list);
                }
            }

            @Override
            public void onError(String code, String info) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(info);
                }
            }
        });
    }

    /**
     * 取消待付款订单
     */
    public void cancelOrder(String orderNum) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNum", orderNum);
        HttpUtil.post("https://api.shop.example/api/order/cancelOrder", map, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    // The view gets no data back, only the signal that the cancel went through.
                    getView().operateSuccess();
                }
            }

            @Override
            public void onError(String code, String info) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(info);
                }
            }

            // Only cancelOrder and toPay supply a fragment to the callback. It is null once the
            // view is gone.
            @Override
            public Fragment getFragment() {
                return getView() != null ? getView().getBaseFragment() : null;
            }
        });
    }

    /**
     * payType is the chosen channel's payId: "0" WeChat, "1" Alipay.
     */
    public void toPay(String orderNum, final String payType) {
        // payType is final because the success callback switches on it after the request returns.
        Map<String, String> map = new HashMap<>();
        map.put("orderNum", orderNum);
        map.put("payType", payType);
        HttpUtil.post("https://api.shop.example/api/order/orderPayagain", map, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    // A payType other than "0" or "1" succeeds without calling the view at all.
                    switch (payType) {
                        case "0":
                            //微信
                            WXPayBean wxPayBean = JSON.parseObject(data.optString("resultPay"), WXPayBean.class);
                            getView().getWXParamsSuccess(wxPayBean);
                            break;
                        case "1":
                            //支付宝
                            getView().getAlipaySuccess(data.optString("orderInfo"));
                            break;
                    }
                }
            }

            @Override
            public void onError(String code, String info) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(info);
                }
            }

            @Override
            public Fragment getFragment() {
                return getView() != null ? getView().getBaseFragment() : null;
            }
        });
    }
}
