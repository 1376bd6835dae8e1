/*
 * WebViewClient whose single override cancels the page load whenever the SSL certificate fails
 * verification.
 */
package com.melritia.jhyp.custom;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 应用网页共用的 WebViewClient
 */
public class MyWebViewClient extends WebViewClient {

    /**
     * 证书校验失败时中止加载，不继续（不调用 proceed）
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
