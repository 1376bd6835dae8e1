/*
 * Holds one delivery address as plain string fields, including the ids of province, city and area,
 * with bean-style accessors and no checks. Being Serializable, it can travel in an Intent or
 * Bundle between screens. No serialVersionUID is declared, so the default one is derived from the
 * class shape, and adding or renaming a field breaks reading instances serialized before.
 */
package com.melritia.jhyp.bean;

import java.io.Serializable;

/**
 * Serializable delivery address of the member.
 */
public class AddressBean implements Serializable {

    /**
     * Address id; stays null until set, so a newly built address has none.
     */
    private String id;
    private String trueName;//收货人
    private String mobPhone;//手机号
    /**
     * The three region ids are strings, so compare them with equals, not ==.
     */
    private String provinceId;//省
    private String cityId;//市
    private String areaId;//区
    private String address;//省市区
    private String areaInfo;//详细地址
    /**
     * Kept as a String, so its digits and letters stay exactly as received.
     */
    private String buyerIdNo;//身份证号

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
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

    public String getBuyerIdNo() {
        return buyerIdNo;
    }

    public void setBuyerIdNo(String buyerIdNo) {
        this.buyerIdNo = buyerIdNo;
    }
}
