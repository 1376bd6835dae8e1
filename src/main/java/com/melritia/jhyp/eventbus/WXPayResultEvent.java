package com.melritia.jhyp.eventbus;

/**
 * 微信支付结果
 */
public class WXPayResultEvent {

    public String prepayId;
    public boolean result;

    /**
     * @param prepayId 这次支付的预支付 id
     * @param result   是否支付成功
     */
    public WXPayResultEvent(String prepayId, boolean result) {
        this.prepayId = prepayId;
        this.result = result;
    }
}
