/*
 * Two no-argument callbacks, so the caller learns only success or failure, with no reason.
 */
package com.melritia.jhyp.callback;

/**
 * 重新支付的结果
 */
public interface OnPayAgainCallBack {

    void onPaySuccess();

    void onPayError();
}
