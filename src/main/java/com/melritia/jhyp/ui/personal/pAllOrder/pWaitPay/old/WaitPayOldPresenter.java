/*
 * Makes the server calls for the waiting-payment screen and hands the results to the view.
 * getPaymentList fetches the payment channels, stores them in paymentBeanList and then calls
 * getDatas, which fetches the order detail and passes both to showDatas. As a result, the detail
 * is only loaded after the channels request succeeds. cancelOrder and toPay post the order number;
 * toPay's reply is routed by pay type to the WeChat or Alipay handler of the view. Each callback
 * checks isDestory before it touches the view, and server errors are shown as toasts.
 */
package com.melritia.jhyp.ui.personal.pAllOrder.pWaitPay.old;

import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.melritia.jhyp.bean.OrderDetailBean;
import com.melritia.jhyp.bean.PaymentBean;
import com.melritia.jhyp.bean.WXPayBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WaitPayOldPresenter extends BasePresenter<WaitPayOldView> {
    /**
     * Shared by the two chained requests: filled from the channels reply and read when the detail
     * reply arrives.
     */
    private List<PaymentBean> paymentBeanList = new ArrayList<>();

    public void getPaymentList(final String orderNum) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        HttpUtil.post("https://api.shop.example/api/pay/findPaymentChannel", map, new HttpCallBack(getView().getBaseActivity(), true, false) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    // The channels are parsed from the "channels" string in the reply data.
                    List<PaymentBean> list = JSON.parseArray(data.optString("channels"), PaymentBean.class);
                    paymentBeanList.clear();
                    paymentBeanList.addAll(list);
                    // The detail request is only made after the channels have loaded; a channels
                    // error stops the chain.
                    getDatas(orderNum);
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

    public void getDatas(String orderNum) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNum", orderNum);
        HttpUtil.post("https://api.shop.example/api/order/findOrderDetail", map, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    // The order detail is parsed from the "orderDetail" string and shown together
                    // with the stored channels.
                    OrderDetailBean bean = JSON.parseObject(data.optString("orderDetail"), OrderDetailBean.class);
                    getView().showDatas(paymentBeanList, bean);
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
     *
     * @param orderNum
     */
    public void cancelOrder(String orderNum) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNum", orderNum);
        HttpUtil.post("https://api.shop.example/api/order/cancelOrder", map, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    getView().operateSuccess();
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
                // Returns null once the view is gone instead of calling into it.
                return getView() != null ? getView().getBaseFragment() : null;
            }
        });
    }

    public void toPay(final String orderNum, final String payType) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNum", orderNum);
        map.put("payType", payType);
        HttpUtil.post("https://api.shop.example/api/order/orderPayagain", map, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    // The reply is read according to the pay type that was sent; any other type
                    // gets no view callback.
                    switch (payType) {
                        case "0":
                            //微信
                            WXPayBean wxPayBean = JSON.parseObject(data.optString("resultPay"), WXPayBean.class);
                            getView().getWXParamsSuccess(wxPayBean);
                            break;
                        case "1":
                            //支付宝
                            String orderInfo = data.optString("orderInfo");
                            getView().getAlipaySuccess(orderInfo);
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
