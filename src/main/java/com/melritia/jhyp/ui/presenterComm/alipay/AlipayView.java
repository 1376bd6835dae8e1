/*
 * Callbacks for payment screens: one reports a confirmed order payment and the other carries an
 * order success bean.
 */
package com.melritia.jhyp.ui.presenterComm.alipay;

import com.melritia.jhyp.ui.other.orderConfirm.bean.OrderSuccessBean;
import com.sye.develop.base.BaseView;

public interface AlipayView extends BaseView {

    void orderPaySuccess();

    void getAlipaySuccess(OrderSuccessBean orderSuccessBean);
}
