/*
 * Holds one after-sales request for its detail screen: the request itself, the address the goods
 * go back to, and a tip about gifts in the return. The two parts are nested types with plain
 * accessors. Any of the three fields may be null when absent, since none has a default.
 */
package com.melritia.jhyp.bean;

/**
 * Details of one after-sales request.
 */
public class OrderRefundDetailBean {

    /**
     * A text string, not a flag; null when absent.
     */
    private String retGive;//退货赠品提示
    /**
     * Read it together with retreatStatus 1, the state in which the goods are awaited.
     */
    private RetAddressInfo retAddressInfo;//寄回地址
    private ReturnApplayVo returnApplayVo;//申请

    public String getRetGive() {
        return retGive;
    }

    public void setRetGive(String retGive) {
        this.retGive = retGive;
    }

    public RetAddressInfo getRetAddressInfo() {
        return retAddressInfo;
    }

    public void setRetAddressInfo(RetAddressInfo retAddressInfo) {
        this.retAddressInfo = retAddressInfo;
    }

    public ReturnApplayVo getReturnApplayVo() {
        return returnApplayVo;
    }

    public void setReturnApplayVo(ReturnApplayVo returnApplayVo) {
        this.returnApplayVo = returnApplayVo;
    }

    /**
     * Address the goods are sent back to.
     */
    public static class RetAddressInfo {

        /**
         * Receiver, phone, region text and street detail, split the same way as in AddressBean.
         */
        private String trueName;
        private String mobPhone;
        private String address;//省市区
        private String areaInfo;//详细地址

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public String getMobPhone() {
            return mobPhone;
        }

        public void setMobPhone(String mobPhone) {
            this.mobPhone = mobPhone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAreaInfo() {
            return areaInfo;
        }

        public void setAreaInfo(String areaInfo) {
            this.areaInfo = areaInfo;
        }
    }

    /**
     * The request itself.
     */
    public static class ReturnApplayVo {

        /**
         * Negative codes end the request, and 0 to 4 are open or done. As an int, a missing status
         * reads 0, the same as waiting for review.
         */
        private int retreatStatus;//-2关闭 -1驳回 0待审核 1待寄回 2完成 3、4处理中
        /**
         * Read it with status -1, the rejected state.
         */
        private String retReason;//驳回原因
        private String orderStateMsg;//状态名称
        private String orderNum;//退款编号
        private String goodsImage;
        private String goodsName;
        private String goodsNum;
        private String applyReason;//原因
        /**
         * Holds the exchange specification, so a plain refund has no use for it.
         */
        private String applyExplain;//换货规格
        /**
         * A string code, so compare it with equals against "0" or "1"; any other value matches
         * neither.
         */
        private String retMode;//0原路返回 1返回聚宝
        /**
         * The refund amount and the bean and point amounts after it are strings, like applyTime,
         * so parse them before arithmetic.
         */
        private String payPrice;//退款金额
        private String beanDeduction;//聚宝
        private String employIntegral;//积分
        private String applyTime;//申请时间

        public int getRetreatStatus() {
            return retreatStatus;
        }

        public void setRetreatStatus(int retreatStatus) {
            this.retreatStatus = retreatStatus;
        }

        public String getRetReason() {
            return retReason;
        }

        public void setRetReason(String retReason) {
            this.retReason = retReason;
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

        public String getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public String getApplyReason() {
            return applyReason;
        }

        public void setApplyReason(String applyReason) {
            this.applyReason = applyReason;
        }

        public String getApplyExplain() {
            return applyExplain;
        }

        public void setApplyExplain(String applyExplain) {
            this.applyExplain = applyExplain;
        }

        public String getRetMode() {
            return retMode;
        }

        public void setRetMode(String retMode) {
            this.retMode = retMode;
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

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }
    }
}
