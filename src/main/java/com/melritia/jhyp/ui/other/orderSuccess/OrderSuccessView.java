/*
 * Lets the order-success presenter hand the fetched coupon image URL to its screen.
 */
package com.melritia.jhyp.ui.other.orderSuccess;

import com.sye.develop.base.BaseView;

public interface OrderSuccessView extends BaseView {
    void showDatas(String imageUrl);
}
