/*
 * Lets the exchange presenter return the created application's id.
 */
package com.melritia.jhyp.ui.personal.pRefund.pRefundExchange;

import com.sye.develop.base.BaseView;

public interface RefundExchangeView extends BaseView{
    void submitSuccess(String id);
}
