/*
 * Callbacks that RefundFragPresenter uses to hand back a page of refund rows, a load failure flag,
 * or a confirmed receipt to the screen.
 */
package com.melritia.jhyp.ui.personal.pRefund.pRefundFrag;

import com.melritia.jhyp.bean.OrderRefundAllListBean;
import com.melritia.jhyp.bean.OrderRefundingBean;
import com.sye.develop.base.BaseView;

import java.util.List;

public interface RefundFragView extends BaseView {
    void showDatas(boolean isFirst, boolean isLast, List<OrderRefundingBean> list, int countNum);

    void showDatasAll(boolean isFirst, boolean isLast, List<OrderRefundAllListBean> list, int countNum);
    void loadError(boolean isReload);
    void confirmSuccess();
}
