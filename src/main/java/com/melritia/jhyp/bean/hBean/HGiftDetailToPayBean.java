package com.melritia.jhyp.bean.hBean;

import java.io.Serializable;

/**
 * Serializable equity goods that the H5 page hands over with Android.toOpen.
 */
public class HGiftDetailToPayBean implements Serializable {

    private String goodsId;
    private String openType;//权益类型 1或2
    private String cost;//服务费

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
