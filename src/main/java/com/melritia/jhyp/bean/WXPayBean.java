/*
 * Holds the WeChat pay parameters as five strings, each with a plain getter and setter and no
 * checks.
 */
package com.melritia.jhyp.bean;

import java.io.Serializable;

/**
 * Serializable WeChat pay parameters (resultPay). An empty prepay_id means nothing to pay.
 */
public class WXPayBean implements Serializable {

    /**
     * Its underscore carries into getPrepay_id and setPrepay_id, so bean-style mapping by property
     * name looks for prepay_id, and renaming the field changes that name. It is null when never
     * set, which is not the same as the empty value the class note treats as nothing to pay.
     */
    private String prepay_id;
    private String partnerid;
    private String nonceStr;
    private String timeStamp;
    private String paySign;

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
