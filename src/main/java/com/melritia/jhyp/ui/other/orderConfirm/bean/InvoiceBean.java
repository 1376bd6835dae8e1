/*
 * Plain holder of ten string fields with unchecked getters and setters. WriteInvoiceDialog fills
 * only the fields that apply to the chosen type, so the rest stay null.
 */
package com.melritia.jhyp.ui.other.orderConfirm.bean;

/**
 * Invoice the buyer filled in. All values are sent as they are.
 */
public class InvoiceBean {

    /**
     * Kept as text, so WriteInvoiceDialog stores String.valueOf of a boolean here, which gives
     * "true" or "false".
     */
    private String isPaper;//是否纸质发票 true/false
    /**
     * The flags are strings, not enums; values outside the listed codes are stored without
     * complaint.
     */
    private String isVat;//0不开 1普通 2增值税专用
    private String isComPany;//0个人 1单位
    /**
     * For a VAT invoice the dialog copies the company name here as well as into companyName.
     */
    private String invoiceTitle;//抬头
    /**
     * Set for a VAT invoice and for an ordinary invoice with a company title; null for a personal
     * title or for no invoice.
     */
    private String invoiceTaxNo;//税号
    private String companyName;
    private String companyAddress;
    private String mobile;
    private String bankName;//开户行
    private String bankAccount;//银行账号

    public String getIsPaper() {
        return isPaper;
    }

    public void setIsPaper(String isPaper) {
        this.isPaper = isPaper;
    }

    public String getIsVat() {
        return isVat;
    }

    public void setIsVat(String isVat) {
        this.isVat = isVat;
    }

    public String getIsComPany() {
        return isComPany;
    }

    public void setIsComPany(String isComPany) {
        this.isComPany = isComPany;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceTaxNo() {
        return invoiceTaxNo;
    }

    public void setInvoiceTaxNo(String invoiceTaxNo) {
        this.invoiceTaxNo = invoiceTaxNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }
}
