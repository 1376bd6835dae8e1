/*
 * Holds a goods order that the H5 page passes over for checkout: the goods, quantity, spec and
 * order type, plus two int flags that pick the payment and purchase route. Each field has a plain
 * getter and setter.
 */
package com.melritia.jhyp.bean.hBean;

import java.io.Serializable;

/**
 * Serializable goods order that the H5 page hands over with Android.toPay.
 */
public class HProDetailToPayBean implements Serializable {

    /**
     * An unset value reads as 0, so only an explicit 1 marks the mini program route.
     */
    private int commonType;//1为全球仓，用小程序支付
    /**
     * 0 is also the default, so an unset source counts as buy now.
     */
    private int sourceMode;//0为立即购买
    private String goodsId;
    private String goodsNum;
    private String goodsSpeId;//规格ID
    private String orderType;

    public int getCommonType() {
        return commonType;
    }

    public void setCommonType(int commonType) {
        this.commonType = commonType;
    }

    public int getSourceMode() {
        return sourceMode;
    }

    public void setSourceMode(int sourceMode) {
        this.sourceMode = sourceMode;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodsSpeId() {
        return goodsSpeId;
    }

    public void setGoodsSpeId(String goodsSpeId) {
        this.goodsSpeId = goodsSpeId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
