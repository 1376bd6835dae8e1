/*
 * Lists the callbacks that OrderDetailPresenter uses to hand request results back to the
 * order-detail screen.
 */
package com.melritia.jhyp.ui.other.orderDetail.orderDetailNew;

import com.melritia.jhyp.bean.OrderDetailNewBean;
import com.melritia.jhyp.bean.PaymentBean;
import com.melritia.jhyp.bean.SmallProgramBean;
import com.melritia.jhyp.bean.WXPayBean;
import com.sye.develop.base.BaseView;

import java.util.List;

public interface OrderDetailView extends BaseView
{
    void showDatas(OrderDetailNewBean orderDetailBean);

    void showPaymentList(List<PaymentBean> paymentBeans);

    /**
     * Receives 1 after a cancel and 2 after a confirmed receipt.
     */
    void operateSuccess(int operationType);

    void orderPaySuccess();

    void getWXParamsSuccess(WXPayBean wxPayBean);

    void getAlipaySuccess(String orderInfo);

    /**
     * Gets the values read in toPay's smallProgram branch.
     */
    void payBySmallProgram(String shopKey, SmallProgramBean smallProgramBean, String sign);
}
