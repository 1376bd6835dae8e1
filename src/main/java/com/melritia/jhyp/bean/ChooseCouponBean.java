/*
 * Describes one coupon the member has claimed, with its amount, type and validity times. It is
 * Serializable, so it can be handed between screens in an Intent, and NewConfirmFirstBean embeds
 * it as the preselected coupon.
 */
package com.melritia.jhyp.bean;

import java.io.Serializable;

/**
 * Serializable coupon held by the member, as the coupon lists and the confirm details return it.
 */
public class ChooseCouponBean implements Serializable {

    /**
     * Identifies this claim, while couponId names the coupon itself, so two claims of the same
     * coupon share couponId and differ here.
     */
    private String id;//领取记录ID
    private String couponId;//优惠券ID
    private String couponName;//名称
    private String couponDetail;//使用说明
    /**
     * Read together with couponSettingType: when that is 2 the value is a discount rate, otherwise
     * a money amount.
     */
    private String couponMoney;//金额，折扣券为折数
    /**
     * An int, so a missing value reads as 0, not 2, and the coupon counts as an amount coupon.
     */
    private int couponSettingType;//2为折扣券
    private int couponSendType;//发放类型 1-5
    private String createTime;//领取时间 yyyy-MM-dd HH:mm:ss
    /**
     * Both times use a fixed-width, zero-padded layout, so comparing two of them as strings orders
     * them by time.
     */
    private String couponEndPeriod;//到期时间 yyyy-MM-dd HH:mm:ss

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponDetail() {
        return couponDetail;
    }

    public void setCouponDetail(String couponDetail) {
        this.couponDetail = couponDetail;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public int getCouponSettingType() {
        return couponSettingType;
    }

    public void setCouponSettingType(int couponSettingType) {
        this.couponSettingType = couponSettingType;
    }

    public int getCouponSendType() {
        return couponSendType;
    }

    public void setCouponSendType(int couponSendType) {
        this.couponSendType = couponSendType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCouponEndPeriod() {
        return couponEndPeriod;
    }

    public void setCouponEndPeriod(String couponEndPeriod) {
        this.couponEndPeriod = couponEndPeriod;
    }
}
