/*
 * Holds one placed order for the order detail screen: state, receiver, times, payment, shipping,
 * and the goods and discount rows. Goods and discount rows reuse the nested types of
 * NewConfirmFirstBean, so one row layout serves both the confirm screen and this one. Apart from
 * orderState and commonType, every scalar is a String as received.
 */
package com.melritia.jhyp.bean;

import java.util.List;

/**
 * Details of one order (orderDetail of queryOrderListDetails).
 */
public class OrderDetailNewBean {

    private String orderId;
    private String orderNum;//订单号
    /**
     * An int, so a missing state reads as 0, which is the wait-pay code. Codes 2 and 4 are not
     * listed, so a switch over these four needs a default branch.
     */
    private int orderState;//0待付款 1待发货 3待收货 5已完成
    private String orderStateMsg;//状态名称
    /**
     * Both are timestamps in one unit; the payment time left is payEndTime minus serverTime, e.g.
     * 900000 minus 300000 leaves 600000.
     */
    private String payEndTime;//付款截止时间戳
    private String serverTime;//服务器时间戳
    private String trueName;//收货人
    private String phone;
    private String address;
    private String createTime;//下单时间
    private String payName;//支付方式
    private String payTime;//付款时间
    private String sumPrice;//商品总额
    private String payPrice;//实付金额
    private String presenterIntegral;//赠送积分
    /**
     * Any value other than 1, including the default 0 for a missing value, is the ordinary case.
     */
    private int commonType;//1为全球仓，用小程序支付
    /**
     * Company code and waybill number together identify a parcel for a tracking query;
     * shoppingName is the name to show.
     */
    private String expressCode;//快递公司编码
    private String shoppingName;//快递公司
    private String shoppingCode;//快递单号
    /**
     * Same goods row type as the confirm screen; null when absent.
     */
    private List<NewConfirmFirstBean.ListVosBean> orderGoods;//商品
    /**
     * Same discount row type as the confirm screen, where outin tells an addition from a
     * deduction.
     */
    private List<NewConfirmFirstBean.DetailListBean> detailList;//优惠明细

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getOrderStateMsg() {
        return orderStateMsg;
    }

    public void setOrderStateMsg(String orderStateMsg) {
        this.orderStateMsg = orderStateMsg;
    }

    public String getPayEndTime() {
        return payEndTime;
    }

    public void setPayEndTime(String payEndTime) {
        this.payEndTime = payEndTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getPresenterIntegral() {
        return presenterIntegral;
    }

    public void setPresenterIntegral(String presenterIntegral) {
        this.presenterIntegral = presenterIntegral;
    }

    public int getCommonType() {
        return commonType;
    }

    public void setCommonType(int commonType) {
        this.commonType = commonType;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getShoppingName() {
        return shoppingName;
    }

    public void setShoppingName(String shoppingName) {
        this.shoppingName = shoppingName;
    }

    public String getShoppingCode() {
        return shoppingCode;
    }

    public void setShoppingCode(String shoppingCode) {
        this.shoppingCode = shoppingCode;
    }

    public List<NewConfirmFirstBean.ListVosBean> getOrderGoods() {
        return orderGoods;
    }

    public void setOrderGoods(List<NewConfirmFirstBean.ListVosBean> orderGoods) {
        this.orderGoods = orderGoods;
    }

    public List<NewConfirmFirstBean.DetailListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<NewConfirmFirstBean.DetailListBean> detailList) {
        this.detailList = detailList;
    }
}
