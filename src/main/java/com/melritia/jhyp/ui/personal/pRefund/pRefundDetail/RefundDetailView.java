/*
 * Callbacks through which the refund detail presenter hands loaded data, and the outcome of each
 * successful request, back to the screen.
 */
package com.melritia.jhyp.ui.personal.pRefund.pRefundDetail;

import com.melritia.jhyp.bean.LogisticNameBean;
import com.melritia.jhyp.bean.OrderRefundDetailBean;
import com.sye.develop.base.BaseView;

import java.util.List;

public interface RefundDetailView extends BaseView{
    void showDatas(OrderRefundDetailBean bean);

    void removeSuccess();

    void confirmSuccess();

    void getLogisticSuccess(List<LogisticNameBean> beans);

    void submitLogisticSuccess();
}
