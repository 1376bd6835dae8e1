/*
 * Callbacks the withdrawal detail presenter uses to deliver the parsed details and to report a
 * successful revoke.
 */
package com.melritia.jhyp.ui.personal.pWithdraw.withdrawResult;

import com.melritia.jhyp.bean.hBean.WithdrawResultBean;
import com.sye.develop.base.BaseView;

public interface WithdrawResultView extends BaseView {
    void showDatas(WithdrawResultBean withdrawResultBean);

    void cancelSuccess();
}
