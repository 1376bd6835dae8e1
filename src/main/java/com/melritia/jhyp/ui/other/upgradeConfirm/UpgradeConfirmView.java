/*
 * Callbacks UpgradeConfirmPresenter uses to return results: the detail and the coupon lists, then
 * one of three order outcomes after submitOrder.
 */
package com.melritia.jhyp.ui.other.upgradeConfirm;

import com.melritia.jhyp.bean.ChooseCouponBean;
import com.melritia.jhyp.ui.other.upgradeConfirm.bean.GiftSuccessBean;
import com.melritia.jhyp.ui.other.upgradeConfirm.bean.UpgradeConfirmBean;
import com.sye.develop.base.BaseView;

import java.util.List;

public interface UpgradeConfirmView extends BaseView {

    void showDatas(boolean isLoadAddress, boolean isLoadOther, UpgradeConfirmBean upgradeConfirmBean);

    void getCouponSuccess(List<ChooseCouponBean> usableList, List<ChooseCouponBean> notUsableList);

    /**
     * Called after submitOrder when payAmount is positive and payType is "0"; getAlipaySuccess
     * covers "1".
     */
    void getWXParamsSuccess(GiftSuccessBean bean);

    void getAlipaySuccess(GiftSuccessBean bean);

    void paySuccess(GiftSuccessBean bean);


}
