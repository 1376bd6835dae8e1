package com.melritia.jhyp.ui.other.orderConfirm.bean;

/**
 * Coupon saving and price of the upgrade order as the chosen coupon changes them.
 */
public class OrderResultBean {

    private String couponAmount;//优惠券金额
    private String price;//支付金额

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
