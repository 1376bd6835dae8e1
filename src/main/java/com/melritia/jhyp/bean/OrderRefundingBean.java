/*
 * Holds one after-sales request for the pending and finished lists as plain fields, each with a
 * getter and setter, and does no checking or conversion of its own. Amounts, counts and times stay
 * strings exactly as supplied, while the request kind and its status are ints. A field that is
 * never set stays null, or 0 for the ints.
 */
package com.melritia.jhyp.bean;

/**
 * After-sales request of the pending and finished lists.
 */
public class OrderRefundingBean {

    /**
     * Identifier of the request, separate from the refund number held in orderNum.
     */
    private String id;
    /**
     * Because this is an int, a request whose type is never set reads as 0, the same value as a
     * return.
     */
    private int applayType;//0退货 1换货 3退款
    private int retreatStatus;//状态，同详情
    private String orderStateMsg;//状态名称
    private String orderNum;//退款编号
    private String goodsImage;
    private String goodsName;
    private String goodsSpeIntro;//规格
    /**
     * Held as a string count, not an int, so it must be parsed before any arithmetic.
     */
    private String goodsNum;
    /**
     * Kept as a string, so no rounding or formatting happens here, and callers that need a number
     * must parse it.
     */
    private String payPrice;//退款金额
    private String applyTime;//申请时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getApplayType() {
        return applayType;
    }

    public void setApplayType(int applayType) {
        this.applayType = applayType;
    }

    public int getRetreatStatus() {
        return retreatStatus;
    }

    public void setRetreatStatus(int retreatStatus) {
        this.retreatStatus = retreatStatus;
    }

    public String getOrderStateMsg() {
        return orderStateMsg;
    }

    public void setOrderStateMsg(String orderStateMsg) {
        this.orderStateMsg = orderStateMsg;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSpeIntro() {
        return goodsSpeIntro;
    }

    public void setGoodsSpeIntro(String goodsSpeIntro) {
        this.goodsSpeIntro = goodsSpeIntro;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }
}
