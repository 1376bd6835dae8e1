/*
 * Holds the server's reply to an order submission: the order's id and number, the amount actually
 * due, the points given, whether a coupon was granted along with its image, and the parameters for
 * each payment channel. The payment parameters are WeChat app-pay parameters in resultPay, an
 * Alipay order string in orderInfo, and a mini-program payment made of shopKey, request and sign.
 * The accessors are plain and do no checks, so any field may be null. Serializing an instance also
 * serializes resultPay and request, so WXPayBean and SmallProgramBean must be Serializable as
 * well.
 */
package com.melritia.jhyp.ui.other.orderConfirm.bean;

import com.melritia.jhyp.bean.SmallProgramBean;
import com.melritia.jhyp.bean.WXPayBean;

import java.io.Serializable;

/**
 * Serializable reply of submitOrder: the order and what its payment needs.
 */
public class OrderSuccessBean implements Serializable {

    private String orderId;
    private String orderNum;//订单号
    private String payPrice;//实付金额
    private String presenterIntegral;//赠送积分
    /**
     * Compared as a string, so only the text "1" means a coupon was granted.
     */
    private String isCoupon;//1为送了优惠券
    /**
     * Only meaningful when isCoupon is "1".
     */
    private String imageUrl;//优惠券图片
    private WXPayBean resultPay;//微信支付参数
    private String orderInfo;//支付宝订单信息
    /**
     * shopKey, request and sign together match the three arguments
     * OrderDetailActivity.payBySmallProgram uses to build the mini-program path.
     */
    private String shopKey;//小程序支付
    private SmallProgramBean request;
    private String sign;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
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

    public String getIsCoupon() {
        return isCoupon;
    }

    public void setIsCoupon(String isCoupon) {
        this.isCoupon = isCoupon;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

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

    public String getShopKey() {
        return shopKey;
    }

    public void setShopKey(String shopKey) {
        this.shopKey = shopKey;
    }

    public SmallProgramBean getRequest() {
        return request;
    }

    public void setRequest(SmallProgramBean request) {
        this.request = request;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
