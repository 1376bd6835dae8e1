package com.melritia.jhyp.ui.personal.pAllOrder.pWaitPay.old;

import com.melritia.jhyp.bean.OrderDetailBean;
import com.melritia.jhyp.bean.PaymentBean;
import com.melritia.jhyp.bean.WXPayBean;
import com.sye.develop.base.BaseView;

import java.util.List;

/**
 * Results of WaitPayOldPresenter. Each is called only while the presenter is not destroyed.
 */
public interface WaitPayOldView extends BaseView {
    /**
     * The payment channels and the order detail arrive together, channels first.
     */
    void showDatas(List<PaymentBean> list, OrderDetailBean bean);

    //取消订单成功
    void operateSuccess();

    //微信支付，获取微信支付相关参数成功
    void getWXParamsSuccess(WXPayBean bean);

    //支付宝支付,获取订单相关参数成功
    void getAlipaySuccess(String orderInfo);

    //第三方支付成功
    void orderPaySuccess();
}
