/*
 * Receives the coupon image URL; an empty one shows no dialog.
 */
package com.melritia.jhyp.ui.other.upgradeSuccess;

import com.sye.develop.base.BaseView;

public interface UpgradeSuccessView extends BaseView {

    void showDatas(String imageUrl);

}
