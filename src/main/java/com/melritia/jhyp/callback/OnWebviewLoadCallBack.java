package com.melritia.jhyp.callback;

/**
 * WebView 加载回调
 */
public interface OnWebviewLoadCallBack {

    /**
     * 页面加载完成
     */
    void onPageFinished();

    /**
     * 页面要求登录
     */
    void onToLogin();
}
