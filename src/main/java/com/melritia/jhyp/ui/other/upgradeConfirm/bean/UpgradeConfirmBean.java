/*
 * Holds the equity goods detail that getDatas receives and passes to showDatas: goods name, image
 * and price, point limits, amounts, a preselected coupon, an address and payment channels. Amounts
 * such as goodsPrice, price and couponAmount are kept as strings, and getCoupons sends goodsPrice
 * to the server unchanged.
 */
package com.melritia.jhyp.ui.other.upgradeConfirm.bean;

import com.melritia.jhyp.bean.AddressBean;
import com.melritia.jhyp.bean.ChooseCouponBean;
import com.melritia.jhyp.bean.PaymentBean;

import java.io.Serializable;
import java.util.List;

/**
 * Being Serializable lets an instance go into an Intent or Bundle as a serializable extra; every
 * field type must also be serializable for that to work.
 */
public class UpgradeConfirmBean implements Serializable {

    private String maxBalaBean;//积分
    /**
     * This is the only numeric field; every other amount is a string.
     */
    private double balaBeanProportion;//积分比例

    private String goodsPrice;//商品价格

    private String goodsName;//商品名称
    private String goodsImage;//商品图片
    private String balaBean;//使用积分
    private String price;//支付金额
    private String couponAmount;//优惠券金额
    private ChooseCouponBean receiveVo;//优惠券
    private AddressBean address;//地址
    private List<PaymentBean> channels;//支付渠道

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    /**
     * These accessors are named getMaxBean and setMaxBean but read and write maxBalaBean, so
     * callers use the name maxBean.
     */
    public String getMaxBean() {
        return maxBalaBean;
    }

    public void setMaxBean(String maxAvaBean) {
        this.maxBalaBean = maxAvaBean;
    }

    public double getBalaBeanProportion() {
        return balaBeanProportion;
    }

    public void setBalaBeanProportion(double beanProportion) {
        this.balaBeanProportion = beanProportion;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getBalaBean() {
        return balaBean;
    }

    public void setBalaBean(String balaBean) {
        this.balaBean = balaBean;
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

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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
}
