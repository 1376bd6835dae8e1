/*
 * Callbacks the order-list presenter calls to hand a page of orders, a load error, an action
 * result or payment parameters to the screen that shows them.
 */
package com.melritia.jhyp.ui.personal.pAllOrder.pAllOrderFrag;

import com.melritia.jhyp.bean.OrderShowBean;
import com.melritia.jhyp.bean.PaymentBean;
import com.melritia.jhyp.bean.SmallProgramBean;
import com.melritia.jhyp.bean.WXPayBean;
import com.sye.develop.base.BaseView;

import java.util.List;

public interface AllOrderFragView extends BaseView {
    /**
     * ifRefresh is true for page 1, and ifEnd is true once the requested page reaches the server's
     * page total.
     */
    void showData(boolean ifRefresh, boolean ifEnd, List<OrderShowBean> orderShowBeanList);

    void loadError(boolean isFirstPage);

    //操作成功
    void operateSuccess();

    //显示支付方式列表
    void showPaymentList(List<PaymentBean> paymentBeanList);

    //微信支付，获取微信支付相关参数成功
    void getWXParamsSuccess(WXPayBean wxPayBean);

    //小程序支付
    void payBySmallProgram(String shopKey, SmallProgramBean smallProgramBean, String sign);

    //支付宝支付,获取订单相关参数成功
    void getAlipaySuccess(String orderInfo);

    //第三方支付成功
    void orderPaySuccess();
}
