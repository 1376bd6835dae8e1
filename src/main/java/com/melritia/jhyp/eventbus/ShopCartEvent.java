/*
 * Carries no data; create() is the only way to make one from outside.
 */
package com.melritia.jhyp.eventbus;

/**
 * 购物车有变化，购物车页重新加载
 */
public class ShopCartEvent {

    private ShopCartEvent() {
    }

    public static ShopCartEvent create() {
        return new ShopCartEvent();
    }
}
