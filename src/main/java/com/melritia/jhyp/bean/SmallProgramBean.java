package com.melritia.jhyp.bean;

import java.io.Serializable;

/**
 * Serializable mini program payment: the request (request) the app hands on to the WeChat mini
 * program unread, and the result the mini program sends back.
 */
public class SmallProgramBean implements Serializable {

    private String orderNum;//订单号
    private String payPrice;//支付金额
    private String status;//支付结果 0成功 1失败
    private String desc;//结果说明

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
