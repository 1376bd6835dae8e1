/*
 * Carries what the wait-pay screens show for one unpaid order: receiver, a single goods line, the
 * amounts that make up the price, and the payment deadline. Every value is a String exactly as
 * received, so amounts and times must be parsed before any arithmetic or comparison.
 */
package com.melritia.jhyp.bean;

/**
 * Details of an unpaid order for the wait-pay screens. The times are timestamps of one unit.
 */
public class OrderDetailBean {

    private String trueName;
    private String phone;
    private String address;
    private String goodsName;
    private String goodsSpeIntros;//规格
    private String goodsPrice;
    /**
     * Count of the single goods line, kept as a string like its price.
     */
    private String goodsNum;
    private String goodsImage;
    private String sumPrice;//商品总额
    /**
     * Each of the three deductions from here on is its own amount string. A missing one is null,
     * not zero, so guard before parsing.
     */
    private String couponAmount;//优惠券
    private String beanDeduction;//聚宝抵扣
    private String employIntegral;//积分抵扣
    private String orderFee;//运费
    private String payPrice;//实付金额
    private String presenterIntegral;//赠送积分
    /**
     * The deadline and serverTime share one unit, so the time left is their difference, e.g.
     * 1800000 minus 600000 leaves 1200000. Counting from serverTime rather than the device clock
     * keeps the countdown correct on a phone whose clock is off. A result of zero or below means
     * the deadline has passed.
     */
    private String payEndTime;//付款截止时间
    private String serverTime;//服务器时间

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSpeIntros() {
        return goodsSpeIntros;
    }

    public void setGoodsSpeIntros(String goodsSpeIntros) {
        this.goodsSpeIntros = goodsSpeIntros;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getBeanDeduction() {
        return beanDeduction;
    }

    public void setBeanDeduction(String beanDeduction) {
        this.beanDeduction = beanDeduction;
    }

    public String getEmployIntegral() {
        return employIntegral;
    }

    public void setEmployIntegral(String employIntegral) {
        this.employIntegral = employIntegral;
    }

    public String getOrderFee() {
        return orderFee;
    }

    public void setOrderFee(String orderFee) {
        this.orderFee = orderFee;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getPresenterIntegral() {
        return presenterIntegral;
    }

    public void setPresenterIntegral(String presenterIntegral) {
        this.presenterIntegral = presenterIntegral;
    }

    public String getPayEndTime() {
        return payEndTime;
    }

    public void setPayEndTime(String payEndTime) {
        this.payEndTime = payEndTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }
}
