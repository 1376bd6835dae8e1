/*
 * Holds one order row of the order list as plain fields, each with a getter and setter: its ids,
 * state code and label, paid amount, item count, payment route flag and goods lines. The goods
 * lines reuse the nested ListVosBean type of NewConfirmFirstBean rather than a type of their own.
 */
package com.melritia.jhyp.bean;

import java.util.List;

/**
 * Order of the order list.
 */
public class OrderShowBean {

    private String orderId;
    private String orderNum;//订单号
    /**
     * An unset state reads as 0, which is the same code as awaiting payment.
     */
    private int orderState;//0待付款 1待发货 3待收货 5已完成
    private String orderStateMsg;//状态名称
    private String payPrice;//实付金额
    private String goodsNum;//商品件数
    private int commonType;//1为全球仓，用小程序支付
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it show
     * up in this order.
     */
    private List<NewConfirmFirstBean.ListVosBean> orderGoods;//商品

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

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getOrderStateMsg() {
        return orderStateMsg;
    }

    public void setOrderStateMsg(String orderStateMsg) {
        this.orderStateMsg = orderStateMsg;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getCommonType() {
        return commonType;
    }

    public void setCommonType(int commonType) {
        this.commonType = commonType;
    }

    public List<NewConfirmFirstBean.ListVosBean> getOrderGoods() {
        return orderGoods;
    }

    public void setOrderGoods(List<NewConfirmFirstBean.ListVosBean> orderGoods) {
        this.orderGoods = orderGoods;
    }
}
