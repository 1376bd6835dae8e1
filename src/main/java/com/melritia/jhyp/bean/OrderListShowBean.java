/*
 * One page of the order list, together with the total page count.
 */
package com.melritia.jhyp.bean;

import java.util.List;

/**
 * One page of the order list.
 */
public class OrderListShowBean {

    /**
     * An int, so it is 0 when absent; once the number of pages loaded reaches it, there is nothing
     * more to load.
     */
    private int pageTotal;//总页数
    private List<OrderShowBean> orderList;//订单

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public List<OrderShowBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderShowBean> orderList) {
        this.orderList = orderList;
    }
}
