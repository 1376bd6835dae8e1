/*
 * Describes a paid order that an after-sales request can be made for: its totals, its deductions,
 * and each goods line with its own refundable amount and its return and exchange flags. Both this
 * class and its nested goods line are Serializable, so the whole order, goods list included, can
 * be put into an Intent and passed on. All amounts and counts are strings as received.
 */
package com.melritia.jhyp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable paid order that after-sales can be applied for.
 */
public class OrderRefundAllListBean implements Serializable {

    private String orderId;
    private String orderNum;//订单号
    private String payPrice;//实付金额
    private String orderAmount;//订单金额
    /**
     * Count of pieces in the whole order, as a string; each goods line carries its own goodsNum.
     */
    private String goodsNum;//件数
    /**
     * Order-level deductions; each goods line has fields of the same names for its own values.
     */
    private String beanDeduction;//聚宝抵扣
    private String employIntegral;//积分抵扣
    /**
     * Serializing the order writes this list, so both the list class and its elements must be
     * Serializable, as ArrayList and OrderGoodsBean are; otherwise writing throws
     * NotSerializableException.
     */
    private List<OrderGoodsBean> orderGoods;//商品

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

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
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

    public List<OrderGoodsBean> getOrderGoods() {
        return orderGoods;
    }

    public void setOrderGoods(List<OrderGoodsBean> orderGoods) {
        this.orderGoods = orderGoods;
    }

    /**
     * Serializable goods line of the order.
     */
    public static class OrderGoodsBean implements Serializable {

        /**
         * Repeats the parent's orderId, so a single line can be passed on without its order.
         */
        private String orderId;
        /**
         * Identifies this line within the order, unlike orderId, which all lines share.
         */
        private String opId;//订单商品ID
        private String goodsImage;
        private String goodsName;
        private String goodsSpeIntro;//规格
        private String goodsPrice;
        private String goodsNum;
        private String orderAmount;//合计
        /**
         * Refundable amount of this line as a string, kept apart from its total orderAmount so the
         * two can differ.
         */
        private String payPrice;//可退金额
        private String beanDeduction;//聚宝
        private String employIntegral;//积分
        /**
         * 0 allows a return here, and 0 in htype allows an exchange. Both are ints, so a missing
         * value also reads 0 and looks the same as permission.
         */
        private int type;//0可退货
        private int htype;//0可换货
        /**
         * False when absent, so a line counts as ordinary goods unless it is marked.
         */
        private boolean gift;//赠品

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOpId() {
            return opId;
        }

        public void setOpId(String opId) {
            this.opId = opId;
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

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(String payPrice) {
            this.payPrice = payPrice;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getHtype() {
            return htype;
        }

        public void setHtype(int htype) {
            this.htype = htype;
        }

        public boolean isGift() {
            return gift;
        }

        public void setGift(boolean gift) {
            this.gift = gift;
        }
    }
}
