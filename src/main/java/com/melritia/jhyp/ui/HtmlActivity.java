/*
 * Shows one web page inside the app, with a title bar and the page address both read from the
 * launching intent. initView sets up the WebView (JavaScript, zoom-out to fit the screen, a cache
 * mode picked from the network state, DOM storage and an app cache) and then loads the address.
 * Network images are held back until onPageFinished releases them. Links clicked in the page open
 * in the same view. If the page reports a title containing "Error", the whole WebView is hidden.
 */
package com.melritia.jhyp.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.melritia.jhyp.R;
import com.melritia.jhyp.custom.MyWebViewClient;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.util.Layout;
import com.sye.develop.util.NetUtils;
import com.sye.develop.util.StatusBarUtils;

@Layout(R.layout.activity_html)
public class HtmlActivity extends BaseActivity {


    @BindView(R.id.webview)
    WebView webView;
    String title, url;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Both extras are read once, here; the title goes to the title bar and the url is loaded
        // at the end of this method.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
        setTitleBar(title, 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // A wide viewport together with overview mode makes pages load zoomed out to the screen
        // width.
        webView.getSettings().setUseWideViewPort(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // setMixedContentMode exists only from API 21; older devices keep the WebView's default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // The cache mode is chosen once, at setup. Offline, LOAD_CACHE_ELSE_NETWORK serves cached
        // copies even if they are stale. Online, normal HTTP cache rules apply.
        if(NetUtils.isNetworkAvailable(this.getApplicationContext())) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // getDir returns, and creates if needed, a private directory under the app's data folder;
        // the app cache is stored there.
        String cacheDirPath =  this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setAppCachePath(cacheDirPath);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 图片在页面加载完成后再加载
        webView.getSettings().setBlockNetworkImage(true);
        webView.setWebViewClient(new MyWebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This releases the image block set above, so images load only after the page's
                // main content has finished.
                webView.getSettings().setBlockNetworkImage(false);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The link is loaded here and true is returned, so navigation stays inside this
                // WebView and does not go to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // contains is case-sensitive, so only titles with "Error" in exactly that case
                // hide the view.
                if (title.contains("Error")) {
                    webView.setVisibility(View.GONE);
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void initData() {
    }
}
