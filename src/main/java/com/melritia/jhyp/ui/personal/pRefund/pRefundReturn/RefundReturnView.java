/*
 * Callback the presenter calls after a successful submit, passing the id from the response.
 */
package com.melritia.jhyp.ui.personal.pRefund.pRefundReturn;

import com.sye.develop.base.BaseView;

public interface RefundReturnView extends BaseView {

    void submitSuccess(String id);
}
