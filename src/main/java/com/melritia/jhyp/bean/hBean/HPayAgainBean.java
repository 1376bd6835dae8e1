/*
 * Holds a payment request that the H5 page passes over: the order, chosen payment route and
 * amount, plus recharge and bill-payment details that only some requests carry. All fields are
 * strings, each with a plain getter and setter, so the codes in payType and rechargeType must be
 * compared as text, and amounts must be parsed before use.
 */
package com.melritia.jhyp.bean.hBean;

/**
 * Payment that the H5 page asks for with Android.toPayUpOrder.
 */
public class HPayAgainBean {

    private String orderNum;
    /**
     * Being a string, an unset payType is null rather than any of the listed codes.
     */
    private String payType;//-1无需支付 0微信 1支付宝
    private String payPrice;//支付金额
    /**
     * Kept apart from payPrice, and nothing here checks that the two agree.
     */
    private String rechargeAmount;//充值金额
    private String balaBean;//聚宝
    private String itemID;//充值项ID
    /**
     * Stored as text, so the bill-payment code must be matched as "3".
     */
    private String rechargeType;//充值类型，3为生活缴费
    /**
     * mobileNo and flow describe a phone or data top-up; nothing here ties them to a particular
     * rechargeType.
     */
    private String mobileNo;//手机号
    private String flow;//流量
    private String account;//缴费户号
    private String itemNumber;//缴费项目
    private String billCycle;//账期
    private String contractNo;//合同号

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getBalaBean() {
        return balaBean;
    }

    public void setBalaBean(String balaBean) {
        this.balaBean = balaBean;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getBillCycle() {
        return billCycle;
    }

    public void setBillCycle(String billCycle) {
        this.billCycle = billCycle;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }
}
