/*
 * Describes one payment channel by id, display name and icon, with plain accessors; the id is a
 * string, so its codes must be compared as text such as "0", not as ints.
 */
package com.melritia.jhyp.bean;

import java.io.Serializable;

/**
 * Serializable payment channel.
 */
public class PaymentBean implements Serializable {

    private String payId;//0微信 1支付宝
    private String payName;//名称
    private String payImg;//图标

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getPayImg() {
        return payImg;
    }

    public void setPayImg(String payImg) {
        this.payImg = payImg;
    }
}
