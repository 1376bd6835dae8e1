package com.melritia.jhyp.callback;

import com.melritia.jhyp.bean.ChooseCouponBean;

/**
 * 选择优惠券
 */
public interface OnCouponSelectCallBack {

    /**
     * @param coupon 选中的优惠券，取消选择时为 null
     */
    void onCouponSelect(ChooseCouponBean coupon);
}
