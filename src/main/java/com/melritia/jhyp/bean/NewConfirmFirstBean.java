/*
 * Collects everything the order confirm screen shows: default address, goods rows, preselected
 * coupon, payment channels, discount rows, the member's bean and point balances and limits, and
 * the price totals. Nested types model goods rows, the goods lines sent back when coupons are
 * looked up, and discount rows. OrderDetailNewBean reuses ListVosBean and DetailListBean for a
 * placed order. Every field is a plain holder with no checks, so reference fields stay null and
 * numbers stay zero when absent.
 */
package com.melritia.jhyp.bean;

import java.util.List;

/**
 * Details of the goods order confirm screen. Amounts stay strings as received, the two rates are
 * doubles.
 */
public class NewConfirmFirstBean {

    /**
     * An AddressBean, which is Serializable, so it can be put into an Intent unchanged.
     */
    private AddressBean address;//默认地址
    private List<ListVosBean> listVos;//商品
    /**
     * A reference, so absent data leaves it null; check for null before reading it.
     */
    private ChooseCouponBean receiveVo;//默认优惠券
    private List<PaymentBean> channels;//支付渠道
    /**
     * Each entry carries goods id, price and count for one line, the inputs a coupon lookup needs.
     */
    private List<ConponListBean> conponList;//查询优惠券时原样传回
    private List<DetailListBean> detailList;//优惠明细
    /**
     * Beans per unit of money; divide beans by it to get money, e.g. 300 beans at 100 per unit
     * give 3.00.
     */
    private double balaBeanProportion;//每元聚宝数
    /**
     * Works the same way for points: 500 points at 100 per unit give 5.00. With a rate of 0, the
     * division yields Infinity.
     */
    private double integralProportion;//每元积分数
    private String balaBean;//用户聚宝
    private String integral;//用户积分
    /**
     * Like every amount here, a string that must be parsed before use; maxBean and maxIntegral cap
     * how much of each balance one order may use.
     */
    private String maxBean;//最多可用聚宝
    private String maxIntegral;//最多可用积分
    /**
     * One cap for beans and points together, each converted with its own rate: 2.00 from beans
     * plus 3.00 from points needs a cap of at least 5.00.
     */
    private String maxDiscount;//聚宝和积分最多抵扣金额
    private String countPrice;//商品总额
    /**
     * By the meanings of these three fields, countPrice minus preferentialPrice gives sumPrice,
     * e.g. 100.00 minus 10.00 leaves 90.00.
     */
    private String sumPrice;//优惠券后金额
    private String preferentialPrice;//优惠券优惠
    /**
     * A single string holding the coupon tip, not a list.
     */
    private String balanceDetailList;//优惠券提示
    /**
     * Defaults to false when absent; when true, goodsDelivery holds the text that says why.
     */
    private boolean delivery;//true为不能配送
    private String goodsDelivery;//不能配送的提示

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public List<ListVosBean> getListVos() {
        return listVos;
    }

    public void setListVos(List<ListVosBean> listVos) {
        this.listVos = listVos;
    }

    public ChooseCouponBean getReceiveVo() {
        return receiveVo;
    }

    public void setReceiveVo(ChooseCouponBean receiveVo) {
        this.receiveVo = receiveVo;
    }

    public List<PaymentBean> getChannels() {
        return channels;
    }

    public void setChannels(List<PaymentBean> channels) {
        this.channels = channels;
    }

    public List<ConponListBean> getConponList() {
        return conponList;
    }

    public void setConponList(List<ConponListBean> conponList) {
        this.conponList = conponList;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    public double getBalaBeanProportion() {
        return balaBeanProportion;
    }

    public void setBalaBeanProportion(double balaBeanProportion) {
        this.balaBeanProportion = balaBeanProportion;
    }

    public double getIntegralProportion() {
        return integralProportion;
    }

    public void setIntegralProportion(double integralProportion) {
        this.integralProportion = integralProportion;
    }

    public String getBalaBean() {
        return balaBean;
    }

    public void setBalaBean(String balaBean) {
        this.balaBean = balaBean;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getMaxBean() {
        return maxBean;
    }

    public void setMaxBean(String maxBean) {
        this.maxBean = maxBean;
    }

    public String getMaxIntegral() {
        return maxIntegral;
    }

    public void setMaxIntegral(String maxIntegral) {
        this.maxIntegral = maxIntegral;
    }

    public String getMaxDiscount() {
        return maxDiscount;
    }

    public void setMaxDiscount(String maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public String getCountPrice() {
        return countPrice;
    }

    public void setCountPrice(String countPrice) {
        this.countPrice = countPrice;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public String getPreferentialPrice() {
        return preferentialPrice;
    }

    public void setPreferentialPrice(String preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public String getBalanceDetailList() {
        return balanceDetailList;
    }

    public void setBalanceDetailList(String balanceDetailList) {
        this.balanceDetailList = balanceDetailList;
    }

    public boolean isDelivery() {
        return delivery;
    }

    public void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    public String getGoodsDelivery() {
        return goodsDelivery;
    }

    public void setGoodsDelivery(String goodsDelivery) {
        this.goodsDelivery = goodsDelivery;
    }

    /**
     * Goods row of the order.
     */
    public static class ListVosBean {

        private String goodsImage;
        private String goodsName;
        private String goodsSpeIntro;//规格
        /**
         * Price and count are strings; parse both before multiplying, e.g. "12.50" times "2" gives
         * 25.00 for the row.
         */
        private String goodsPrice;
        private String goodsNum;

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
    }

    /**
     * Goods line the usable coupons are looked up for.
     */
    public static class ConponListBean {

        /**
         * Id of the goods line; with price and count it forms one input line of a coupon lookup.
         */
        private String goodsId;
        private String goodsPrice;
        private String goodsNum;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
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
    }

    /**
     * Row of the discount details.
     */
    public static class DetailListBean {

        /**
         * False when absent, so a row with no flag reads as a deduction.
         */
        private boolean outin;//true加收 false抵扣
        private String spName;//名称
        private String price;//金额
        private String spId;//优惠ID
        /**
         * Goods the row applies to, stored as the list reference given; null means no goods are
         * listed.
         */
        private List<String> goodsIds;//适用的商品

        /**
         * Leaves outin false and every other field null, for code that fills the row through
         * setters.
         */
        public DetailListBean() {
        }

        /**
         * Sets all five fields in declaration order; goodsIds is stored as the same list, not a
         * copy.
         */
        public DetailListBean(boolean outin, String spName, String price, String spId, List<String> goodsIds) {
            this.outin = outin;
            this.spName = spName;
            this.price = price;
            this.spId = spId;
            this.goodsIds = goodsIds;
        }

        public boolean isOutin() {
            return outin;
        }

        public void setOutin(boolean outin) {
            this.outin = outin;
        }

        public String getSpName() {
            return spName;
        }

        public void setSpName(String spName) {
            this.spName = spName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSpId() {
            return spId;
        }

        public void setSpId(String spId) {
            this.spId = spId;
        }

        public List<String> getGoodsIds() {
            return goodsIds;
        }

        public void setGoodsIds(List<String> goodsIds) {
            this.goodsIds = goodsIds;
        }
    }
}
