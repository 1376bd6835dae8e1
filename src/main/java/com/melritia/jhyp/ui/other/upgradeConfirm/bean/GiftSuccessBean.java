/*
 * Holds the server's reply to an upgrade order: payment parameters for one of two payment routes,
 * an optional coupon image and a coupon flag. It is a Serializable holder with plain get/set pairs
 * and no checks, so any field may be null.
 */
package com.melritia.jhyp.ui.other.upgradeConfirm.bean;

import com.melritia.jhyp.bean.WXPayBean;

import java.io.Serializable;

/**
 * Serializable reply of upgradeOrder: what the payment needs.
 */
public class GiftSuccessBean implements Serializable {

    private WXPayBean resultPay;//微信支付参数
    private String orderInfo;//支付宝订单信息
    private String imageUrl;//优惠券图片
    /**
     * Kept as a String, so callers compare text such as "1" with equals rather than a number.
     */
    private String isCoupon;//1为送了优惠券

    public WXPayBean getResultPay() {
        return resultPay;
    }

    public void setResultPay(WXPayBean resultPay) {
        this.resultPay = resultPay;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIsCoupon() {
        return isCoupon;
    }

    public void setIsCoupon(String isCoupon) {
        this.isCoupon = isCoupon;
    }
}
