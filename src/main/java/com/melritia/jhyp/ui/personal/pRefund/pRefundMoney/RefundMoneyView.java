/*
 * One callback, which receives the new refund id after a successful submission.
 */
package com.melritia.jhyp.ui.personal.pRefund.pRefundMoney;

import com.sye.develop.base.BaseView;

public interface RefundMoneyView extends BaseView {
    void submitSuccess(String refundId);
}
