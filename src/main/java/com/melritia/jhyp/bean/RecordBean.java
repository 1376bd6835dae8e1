/*
 * Holds one withdrawal record as plain fields, each with a getter and setter and no checks: its
 * id, method name, time, amount and status. Amount and time stay strings as supplied.
 */
package com.melritia.jhyp.bean;

/**
 * Withdrawal record.
 */
public class RecordBean {

    private String id;
    private String applyTypeName;//提现方式
    private String createTime;//时间
    private String applyAmount;//金额
    /**
     * The sign of the code splits the outcome: zero or above is pending or done, and below zero is
     * failed. An unset value reads as 0 and so falls on the non-failed side.
     */
    private int taxStutas;//0-3处理中或成功 -1至-3失败
    private String taxName;//状态名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplyTypeName() {
        return applyTypeName;
    }

    public void setApplyTypeName(String applyTypeName) {
        this.applyTypeName = applyTypeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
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
}
