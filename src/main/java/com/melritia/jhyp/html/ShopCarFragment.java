/*
 * Shop-cart web fragment that reloads its page whenever a ShopCartEvent is posted. It subscribes
 * to EventBus in onCreate and keeps the inherited web view from initView. On each event, on the
 * main thread, it reloads url if both are present.
 */
package com.melritia.jhyp.html;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.melritia.jhyp.R;
import com.melritia.jhyp.eventbus.ShopCartEvent;
import com.sye.develop.util.Layout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Layout(R.layout.fragment_hweb)
public class ShopCarFragment extends HWebFragment {

    SyeWebView webView;

    /**
     * Stops a second register call if onCreate runs again on the same instance.
     */
    private boolean isRegister = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册订阅者
        if (!isRegister) {
            isRegister = true;
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Until this runs, webView is null and onEvent does nothing.
        webView = wvView;
    }

    /**
     * EventBus接收event（刷新购物车）
     *
     * @param shopCartEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartEvent shopCartEvent) {
        Log.i("sye_http", "==============商城刷新购物车");

        if(webView != null && !TextUtils.isEmpty(url)){
            webView.loadUrl(url);
        }
    }
}
