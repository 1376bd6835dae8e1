/*
 * Holds the details of one withdrawal as plain fields, each with a getter and setter: method,
 * requested amount, tax fee, amount paid out, status and shipping details. Amounts stay strings as
 * supplied, and nothing here checks that the paid-out amount equals the request minus the tax fee.
 */
package com.melritia.jhyp.bean.hBean;

/**
 * Details of one withdrawal (witrdDeatis).
 */
public class WithdrawResultBean {

    /**
     * An int code, so an unset value reads as 0, the same as the first method.
     */
    private int applyType;//提现方式 0、1、2
    private String applyTypeName;
    private String applyAmount;//提现金额
    private String taxAmount;//报税费用
    private String actualAmount;//到账金额
    /**
     * Only the code 0 is marked revocable, and an unset status also reads as 0.
     */
    private int taxStutas;//0审核中，可撤销
    private String taxName;//状态名称
    /**
     * The shipping number and name are plain strings and are null when not set.
     */
    private String invExpNum;//物流单号
    private String invExpName;//物流名称

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getApplyTypeName() {
        return applyTypeName;
    }

    public void setApplyTypeName(String applyTypeName) {
        this.applyTypeName = applyTypeName;
    }

    public String getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public int getTaxStutas() {
        return taxStutas;
    }

    public void setTaxStutas(int taxStutas) {
        this.taxStutas = taxStutas;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public String getInvExpNum() {
        return invExpNum;
    }

    public void setInvExpNum(String invExpNum) {
        this.invExpNum = invExpNum;
    }

    public String getInvExpName() {
        return invExpName;
    }

    public void setInvExpName(String invExpName) {
        this.invExpName = invExpName;
    }
}
