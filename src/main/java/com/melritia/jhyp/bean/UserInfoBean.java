/*
 * Holds the logged-in member's profile, balances, order counters and account flags as plain
 * fields, each with a getter and setter, and is Serializable so the whole object can be written
 * out and read back as one. Boolean fields have is-prefixed getters such as isPayPwd, following
 * the JavaBeans naming for booleans.
 */
package com.melritia.jhyp.bean;

import java.io.Serializable;

/**
 * Member info of the logged-in user, parsed from memberinfo in the login replies and kept by
 * UserInfoManager.
 */
public class UserInfoBean implements Serializable {

    /**
     * Kept as a string even though it is an id, so compare it with equals, not ==.
     */
    private String secMemberId;//会员ID
    private String account;//账号
    private String mobile;//手机号（分享码）
    private String nickName;//昵称
    private String avatar;//头像
    /**
     * The member type is a string code, so compare it with "0" or "1" as text.
     */
    private String type;//会员类型 0消费者 1服务商
    private String typeMsg;//类型名称
    private String typeInfo;//权益说明
    /**
     * Boolean flags default to false when never set, which hides the entry rather than showing it.
     */
    private boolean typeShow;//是否显示开通入口
    private boolean seckill;//是否显示秒杀入口
    /**
     * Balances are strings exactly as supplied, so any sum or comparison needs parsing first.
     */
    private String balaBean;//聚宝
    private String integral;//积分
    /**
     * The four order counters are ints and start at 0, so an unset count reads as no orders in
     * that state.
     */
    private int notPayCount;//待付款
    private int notExpressCount;//待发货
    private int notPendingCount;//待收货
    private int refundCount;//售后
    /**
     * Only says whether a payment password exists; the password itself is not held here.
     */
    private boolean payPwd;//是否已设置支付密码
    /**
     * Defaults to false, so an unset value reads as not verified.
     */
    private boolean realName;//是否已实名

    public String getSecMemberId() {
        return secMemberId;
    }

    public void setSecMemberId(String secMemberId) {
        this.secMemberId = secMemberId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeMsg() {
        return typeMsg;
    }

    public void setTypeMsg(String typeMsg) {
        this.typeMsg = typeMsg;
    }

    public String getTypeInfo() {
        return typeInfo;
    }

    public void setTypeInfo(String typeInfo) {
        this.typeInfo = typeInfo;
    }

    public boolean isTypeShow() {
        return typeShow;
    }

    public void setTypeShow(boolean typeShow) {
        this.typeShow = typeShow;
    }

    public boolean isSeckill() {
        return seckill;
    }

    public void setSeckill(boolean seckill) {
        this.seckill = seckill;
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

    public int getNotPayCount() {
        return notPayCount;
    }

    public void setNotPayCount(int notPayCount) {
        this.notPayCount = notPayCount;
    }

    public int getNotExpressCount() {
        return notExpressCount;
    }

    public void setNotExpressCount(int notExpressCount) {
        this.notExpressCount = notExpressCount;
    }

    public int getNotPendingCount() {
        return notPendingCount;
    }

    public void setNotPendingCount(int notPendingCount) {
        this.notPendingCount = notPendingCount;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public boolean isPayPwd() {
        return payPwd;
    }

    public void setPayPwd(boolean payPwd) {
        this.payPwd = payPwd;
    }

    public boolean isRealName() {
        return realName;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }
}
