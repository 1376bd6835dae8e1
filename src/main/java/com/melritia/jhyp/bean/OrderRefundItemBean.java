package com.melritia.jhyp.bean;

import java.io.Serializable;

/**
 * Serializable order of the after-sales list, handed to the refund screen.
 */
public class OrderRefundItemBean implements Serializable {

    private OrderRefundAllListBean orderRefundAllListBean;//订单

    public OrderRefundItemBean(OrderRefundAllListBean orderRefundAllListBean) {
        this.orderRefundAllListBean = orderRefundAllListBean;
    }

    public OrderRefundAllListBean getOrderRefundAllListBean() {
        return orderRefundAllListBean;
    }
}
