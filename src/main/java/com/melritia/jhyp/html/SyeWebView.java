/*
 * Hosts the app's H5 pages in a WebView with a thin progress bar pinned to the top of the visible
 * area. It also configures scripting, storage and a cache mode that depends on whether the network
 * is up when the view is built. Link taps open a new HWebActivity, and image URLs are answered
 * with a pipe that ImageLoader fills in the background. Pages call the app through a JavaScript
 * object named "Android", whose methods mostly post to the UI thread to open screens, check login,
 * start payment, call a phone number, or show the poster and link share dialogs. Share results
 * reach mPlatActionListener, which sends a tip to handler; handler shows a toast and closes any of
 * the four dialog fields that is showing, so those fields are shared between the bridge code and
 * handler.
 */
package com.melritia.jhyp.html;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.google.gson.Gson;
import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.PaymentBean;
import com.melritia.jhyp.bean.hBean.HGiftDetailToPayBean;
import com.melritia.jhyp.bean.hBean.HPayAgainBean;
import com.melritia.jhyp.bean.hBean.HProDetailToPayBean;
import com.melritia.jhyp.bean.hBean.HShareLinkBean;
import com.melritia.jhyp.bean.hBean.HSharePosterBean;
import com.melritia.jhyp.callback.OnPayAgainCallBack;
import com.melritia.jhyp.callback.OnWebviewLoadCallBack;
import com.melritia.jhyp.custom.MyWebViewClient;
import com.melritia.jhyp.dialog.ChoosePaymentTypeDialog;
import com.melritia.jhyp.dialog.DeleteDialog;
import com.melritia.jhyp.dialog.MyShareCodeDialog;
import com.melritia.jhyp.dialog.SharedDialog;
import com.melritia.jhyp.eventbus.ShopCartEvent;
import com.melritia.jhyp.ui.MainActivity;
import com.melritia.jhyp.ui.other.login.LoginActivity;
import com.melritia.jhyp.ui.other.orderConfirm.OrderConfirmActivity;
import com.melritia.jhyp.ui.other.upgradeConfirm.UpgradeConfirmActivity;
import com.melritia.jhyp.ui.personal.pMessage.PersMessageTypeActivity;
import com.melritia.jhyp.ui.zxing.ZxingActivity;
import com.melritia.jhyp.utils.CommonUtils;
import com.melritia.jhyp.utils.MimeTypeMapUtils;
import com.melritia.jhyp.utils.UserInfoManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.network.NetworkUtils;
import com.sye.develop.util.BitmapUtil;
import com.sye.develop.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SyeWebView extends WebView {

    /**
     * Kept from the constructor. Bridge methods cast it to Activity or BaseActivity, so the view
     * must be inflated or built with an Activity context for those paths to work.
     */
    private Context mContext;
    /**
     * A child view of this WebView, so it scrolls with the content unless onScrollChanged moves it
     * back to the current scroll offset.
     */
    private ProgressBar progressbar;
    /**
     * Optional listener set through setOnWebviewLoadCallBack. Each use checks it for null first,
     * so leaving it unset is allowed.
     */
    private OnWebviewLoadCallBack mLoadCallBack;
    /**
     * Held so that a newer payment request can dismiss the older dialog, and so that handler can
     * close it after a share result.
     */
    private ChoosePaymentTypeDialog choosePaymentDialog;
    /**
     * The poster dialog. Its share and save callbacks read the image back from it through
     * getShareImg.
     */
    private MyShareCodeDialog myShareCodeDialog;
    /**
     * Link share dialog from toShare. handler reads it to close it once a share result arrives.
     */
    private SharedDialog sharedDialog;
    /**
     * Filled asynchronously by the Picasso target in toShare. It is still null if the user picks a
     * platform before the image has loaded, and the share then carries no image data.
     */
    private Bitmap mShareBitmap;
    /** Picasso holds a target only weakly; the share image's load keeps it here. */
    private Target mShareTarget;
    /**
     * Phone call confirmation dialog from upGroupTel. It is replaced on each call and closed by
     * handler.
     */
    private DeleteDialog deleteDialog;

    /**
     * Each constructor stores the context before it calls initWebView, because initWebView builds
     * the progress bar and loads its drawable from mContext.
     */
    public SyeWebView(Context context) {
        super(context);
        this.mContext = context;
        initWebView();
    }

    public SyeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initWebView();
    }

    public SyeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initWebView();
    }

    /**
     * Runs once per construction and sets up everything: the progress bar child, the WebSettings,
     * the chrome client and web client, and the JavaScript bridge.
     */
    private void initWebView() {
        progressbar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        // Full width, 4 pixels tall, placed at x 0 and y 0. AbsoluteLayout params are used because
        // onScrollChanged casts the bar's params back to this type to reposition it.
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4, 0, 0);
        progressbar.setLayoutParams(layoutParams);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.bg_progressbar);
        progressbar.setProgressDrawable(drawable);
        addView(progressbar);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
        // Fixing text zoom at 100 stops the system font scale from enlarging page text.
        webSettings.setTextZoom(100);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);//支持viewport
        webSettings.setJavaScriptEnabled(true);//启用javascript
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//设置渲染优先级
        // Images are held back while the page loads. onPageFinished turns this off once progress
        // reaches 100, so images fetch after the main document.
        webSettings.setBlockNetworkImage(true);//设置网页在加载的时候暂时不加载图片
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The cache mode is chosen only here, at construction. With no network, cached copies are
        // used even when stale. A network change afterwards does not update the mode.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // 设置 缓存模式
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 缓存模式如下：
            // LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
            // LOAD_DEFAULT: (默认)根据cache-control决定是否从网络上取数据
            // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据
            // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // 支持保存数据
        webSettings.setDomStorageEnabled(true);
        //支持APP缓存
        webSettings.setAppCacheEnabled(true);
        //支持本地缓存，支持 Web SQL Database API和HTML5 的 Web Storage API
        webSettings.setDatabaseEnabled(true);
        //设置缓存路径
        String webCacheDir = getContext().getFilesDir().getAbsolutePath() + "/webcache";
        // Logs the app-private directory path that the next line hands to the app cache.
        Log.i("cachePath", webCacheDir);
        webSettings.setAppCachePath(webCacheDir);
        // The comparison is strict, so only API 22 and above get the never-allow mixed content
        // setting; API 21 keeps the WebView default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // A transparent background lets the parent layout show through until the page paints.
        setBackgroundColor(0);
        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, progress 30 makes a hidden bar visible again and sets it to 30,
                // while progress 100 hides it. The bar reappears at the next page load that
                // reports less than 100.
                if (newProgress == 100) { // 网页加载动画
                    progressbar.setVisibility(View.GONE); //加载完网页进度条消失
                } else {
                    if (progressbar.getVisibility() == View.GONE) {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        setWebViewClient(new MyWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can arrive while getProgress is still below 100. Only a finish at
                // full progress unblocks images and notifies mLoadCallBack, so the callback may
                // fire fewer times than pages finish.
                if (getProgress() == 100) {
                    getSettings().setBlockNetworkImage(false);
                    if (mLoadCallBack != null) {
                        mLoadCallBack.onPageFinished();
                    }
                }
            }

            // 证书校验失败时中止加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling rejects the certificate and stops the load. The handler has already
                // been answered before the superclass call runs.
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }

            // 链接在新的 HWebActivity 中打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation that reaches here starts a new HWebActivity carrying the URL.
                // Returning true keeps this view on its current page instead of following the
                // link.
                getContext().startActivity(new Intent(getContext(), HWebActivity.class).putExtra("url", url));
                Log.i("sye_http", "自定义---点击时：" + url);
                return true;
            }

            // 图片请求改由 ImageLoader 加载，通过管道流交给 WebView
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A null return means WebView fetches the resource itself, which happens for every
                // URL that is not matched below.
                WebResourceResponse response = null;
                // This is a plain substring test, not an extension check. For example, "a/b.png"
                // and "a/x?type=jpg" match. "b.Png", "c.jpeg" and "d.gif" do not match and load
                // normally.
                if (url.contains("png") || url.contains("PNG") ||
                        url.contains("jpg") || url.contains("JPG")) {

                    Log.i("syewebview_if", "============来啦：url=" + url + ";" + "==========threadInfo：" + Thread.currentThread());
                    try {
                        // The writer end is fed by the ImageLoader callback on its own thread, and
                        // WebView reads the other end on its network thread. A PipedInputStream
                        // has a bounded buffer, so the write in onLoadingComplete blocks until
                        // WebView drains it.
                        final PipedOutputStream pipedOut = new PipedOutputStream();
                        PipedInputStream pipedIn = new PipedInputStream(pipedOut);
                        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            // Closing the writer gives the reader end of stream, so WebView stops
                            // waiting and treats the image as empty.
                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                // 关闭管道，避免读取端一直等待
                                try {
                                    pipedOut.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // All the bitmap's bytes go in a single write and the writer is
                                // then closed, which marks the end of the response body for
                                // WebView.
                                if (loadedImage != null) {
                                    try {
                                        pipedOut.write(BitmapUtil.Bitmap2Bytes(loadedImage));
                                        pipedOut.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // A cancelled load is handled the same way as a failure, by closing
                            // the writer so the reader sees end of stream.
                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                // 关闭管道，避免读取端一直等待
                                try {
                                    pipedOut.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The response is returned at once, before the image has loaded, and
                        // WebView blocks on the pipe for the bytes. The MIME type is image/png for
                        // jpg URLs too.
                        response = new WebResourceResponse("image/png", "UTF-8", pipedIn);
                    } catch (Exception e) {
                        // If the pipe cannot be created, response stays null and WebView loads the
                        // image over the network itself.
                        e.printStackTrace();
                    }
                }
                return response;
            }
        });

        // Pages reach these methods as window.Android. Methods marked @JavascriptInterface are
        // called on a WebView background thread, so the ones that start activities or show dialogs
        // first post a Runnable to this view's UI thread.
        addJavascriptInterface(new Object() {

            /**
             * 页面跳转---协议 schema:《-》http\https
             * @param type 类型：message - 消息中心详情
             *                  proDetail - 商品详情
             * @param url
             */
            @JavascriptInterface
            public void toJump(final String type, final String url) {
                // The switch runs inside the posted Runnable. A null type from the page throws
                // NullPointerException there, on the UI thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        switch (type) {
                            case "message": // 消息中心详情
                                getContext().startActivity(new Intent(getContext(), PersMessageTypeActivity.class));
                                break;
                            case "proDetail": // 商品详情
                                Log.i("sye_http", "-----toJump-----商品详情拼接sid");
                                // This case adds sId and userType to the URL, joining with "&"
                                // when the URL already has "?", and with "?" otherwise. For
                                // example, "h/p?id=5" with member m1 and type 2 becomes
                                // "h/p?id=5&sId=m1&userType=2", and "h/p" becomes
                                // "h/p?sId=m1&userType=2".
                                if (UserInfoManager.getUserInfo().getSecMemberId() != null) {
                                    if (url.contains("?")) {
                                        getContext().startActivity(new Intent(getContext(), HWebActivity.class)
                                                .putExtra("url", url + "&sId=" +  UserInfoManager.getUserInfo().getSecMemberId() + "&userType=" + UserInfoManager.getUserInfo().getType()));
                                    } else {
                                        getContext().startActivity(new Intent(getContext(), HWebActivity.class)
                                                .putExtra("url", url + "?sId=" +  UserInfoManager.getUserInfo().getSecMemberId() + "&userType=" + UserInfoManager.getUserInfo().getType()));
                                    }
                                } else {
                                    // With no member id, sId is sent with an empty value, for
                                    // example "h/p?sId=&userType=2".
                                    if (url.contains("?")) {
                                        getContext().startActivity(new Intent(getContext(), HWebActivity.class)
                                                .putExtra("url", url + "&sId=" + "&userType=" + UserInfoManager.getUserInfo().getType()));
                                    } else {
                                        getContext().startActivity(new Intent(getContext(), HWebActivity.class)
                                                .putExtra("url", url + "?sId=" + "&userType=" + UserInfoManager.getUserInfo().getType()));
                                    }
                                }
                                break;
                            default:
                                Log.i("sye_http", "-----toJump----default---");
                                // The new screen is started first. If the URL contains
                                // "closeBefore" and this view lives in an HWebActivity, that host
                                // is then finished, so the new page replaces it on the back stack.
                                getContext().startActivity(new Intent(getContext(), HWebActivity.class).putExtra("url", url));
                                if (url.contains("closeBefore") && getContext() instanceof HWebActivity) {
                                    Log.i("sye_http", "-----toJump----default---closeBefore--");
                                    ((HWebActivity) getContext()).finish();
                                }
                                break;
                        }
                    }
                });
            }

            /**
             * 购买
             * @param json
             */
            @JavascriptInterface
            public void toBuy(final String json) {

            }

            /**
             * 商品下单支付
             * @param json
             */
            @JavascriptInterface
            public void toPay(final String json) {
                // Gson serializes the String as a quoted JSON string, so the log shows the payload
                // quoted and escaped.
                Log.i("sye_http", "-----toPay-----" + (new Gson()).toJson(json));
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Logged-out users are sent to LoginActivity and nothing is parsed; the
                        // page has to call toPay again after login.
                        if (!UserInfoManager.isLogin()) {
                            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                            return;
                        }
                        // Malformed JSON makes Gson throw inside the Runnable. On success,
                        // OrderConfirmActivity is started for result with request code 100, which
                        // needs the host to be a BaseActivity.
                        HProDetailToPayBean bean = new Gson().fromJson(json, HProDetailToPayBean.class);
                        ((BaseActivity)getContext()).startActivityForResult(new Intent(getContext(), OrderConfirmActivity.class)
                                .putExtra("HProDetailToPayBean", bean), 100);
                    }
                });
            }

            /**
             * 礼包开通，跳转升级确认
             * @param json
             */
            @JavascriptInterface
            public void toOpen(final String json) {
                Log.i("sye_http", "-----toOpen-----" + (new Gson()).toJson(json));
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!UserInfoManager.isLogin()) {
                            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                            return;
                        }
                        // Same flow as toPay, except that it opens UpgradeConfirmActivity with
                        // request code 200. The bean is logged after the screen has been started.
                        HGiftDetailToPayBean bean = new Gson().fromJson(json, HGiftDetailToPayBean.class);
                        ((BaseActivity)getContext()).startActivityForResult(new Intent(getContext(), UpgradeConfirmActivity.class)
                                .putExtra("HGiftDetailToPayBean", bean), 200);
                        Log.i("sye_http", "-----toOpen-----" + bean.toString());
                    }
                });

            }

            @JavascriptInterface
            public void toPayOrder(String json) {
                // TODO

            }

            @JavascriptInterface
            public void toTzInfo(String json) {
                // TODO
            }

            @JavascriptInterface
            public void toBindTz() {
                // TODO
            }

            @JavascriptInterface
            public void toPayUpOrder(String json) {
                Log.i("sye_http", "-----toPayUpOrder-----" + (new Gson()).toJson(json));
                post(new Runnable() {
                    @Override
                    public void run() {
                        // No login check here, unlike toPay and toOpen. The parsed bean supplies
                        // the price shown in the dialog and the order data used for payment.
                        final HPayAgainBean bean = new Gson().fromJson(json, HPayAgainBean.class);

                        // Dismisses any earlier chooser before a new one is built, so only one
                        // payment dialog is open at a time.
                        if (choosePaymentDialog != null) {
                            choosePaymentDialog.dismiss();
                            choosePaymentDialog = null;
                        }
                        choosePaymentDialog = new ChoosePaymentTypeDialog(mContext, bean.getPayPrice(), new ChoosePaymentTypeDialog.OnButtonClick() {
                            @Override
                            public void onPayNowClick(PaymentBean payment) {
                                // The retry goes through PayAgainUtil. On success an HWebActivity
                                // host is finished; errors and cancel take no action here.
                                PayAgainUtil.getInstance().toPayAgain(mContext, "0", bean, new OnPayAgainCallBack() {
                                    @Override
                                    public void onPaySuccess() {
                                        if (getContext() instanceof HWebActivity) {
                                            ((HWebActivity) getContext()).finish();
                                        }
                                    }

                                    @Override
                                    public void onPayError() {

                                    }
                                });
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                        choosePaymentDialog.show();
                    }
                });

            }

            @JavascriptInterface
            public void toGroup(String json) {
                // TODO
            }

            @JavascriptInterface
            public void updateCartNum(String json) {
                // TODO
            }

            @JavascriptInterface
            public void updateMallCart() {
                Log.i("sye_http", "-----updateMallCart-----");
                // Posts straight from the bridge thread without going through the UI thread.
                // EventBus then delivers to subscribers on the thread their own thread mode asks
                // for.
                EventBus.getDefault().post(ShopCartEvent.create());
            }

            @JavascriptInterface
            public void toScanCode() {
                Log.i("sye_http", "-----toScanCode-----");
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the scanner screen. Whatever it scans is handled outside this
                        // view.
                        getContext().startActivity(new Intent(getContext(), ZxingActivity.class));
                    }
                });
            }

            /**
             * 接口功能：跳转登录
             * API：通用
             * APP状态：退出登录
             */
            @JavascriptInterface
            public void toLogin() {
                Log.i("sye_http", "-----toLogin-----");
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The load callback hears about the logout before LoginActivity is
                        // started, so the host can react first.
                        if (mLoadCallBack != null) {
                            mLoadCallBack.onToLogin();
                        }
                        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                });
            }

            @JavascriptInterface
            public void toAppHome() {
                //TODO appHome 二维码
            }

            /**
             * 接口功能：跳转首页首tab
             * API：通用
             * APP状态：首页---商城
             */
            @JavascriptInterface
            public void toHome() {
                Log.i("sye_http", "-----toHome-----");
                post(new Runnable() {
                    @Override
                    public void run() {
                        // An HWebActivity host is finished first. A MainActivity host switches to
                        // tab 0 in place; any other host starts MainActivity with flag_main_page
                        // set to 0.
                        if (getContext() instanceof HWebActivity) {
                            Log.i("sye_http", "-----toHome-----HWebActivity finish：" + getContext());
                           ((HWebActivity) getContext()).finish();
                        }
                        if (getContext() instanceof MainActivity) {
                            ((MainActivity) getContext()).toPage(0);
                        } else {
                            getContext().startActivity(new Intent(getContext(), MainActivity.class).putExtra("flag_main_page", 0));
                        }

                    }
                });
            }

            @JavascriptInterface
            public void toMyCenter() {
                Log.i("sye_http", "-----toMyCenter-----");
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Same tab routing as toHome but for tab 4, and no host is finished here.
                        if (getContext() instanceof MainActivity) {
                            ((MainActivity)getContext()).toPage(4);
                            Log.i("sye_http", "========toMyCenter--if：4");
                        } else {
                            getContext().startActivity(new Intent(getContext(), MainActivity.class).putExtra("flag_main_page", 4));
                            Log.i("sye_http", "========toMyCenter--else：4");
                        }
                    }
                });
            }

            @JavascriptInterface
            public void toStore() {
                // TODO ：proDetail店铺
            }

            @JavascriptInterface
            public void toBack() {
                Log.i("sye_http", "-----toBack-----");
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Finishes the host only when the context is an Activity; with any other
                        // context this does nothing.
                        if (getContext() instanceof Activity) {
                            Log.i("sye_http", "-----toBack-----Activity finish：" + getContext());
                            ((Activity)getContext()).finish();
                        }
                    }
                });
            }

            /**
             * 接口功能：海报分享
             * API：通用
             * APP状态：转发
             * @param json
             */
            @JavascriptInterface
            public void toPoster(final String json) {
                // Parsing and the permission request run on the bridge thread. The request uses
                // code 140, and the dialog is shown without waiting for the permission result.
                final HSharePosterBean posterBean = new Gson().fromJson(json, HSharePosterBean.class);
                // An empty or missing image URL means no permission request and no dialog.
                if (!TextUtils.isEmpty(posterBean.getImgUrl())) {
                    ActivityCompat.requestPermissions((BaseActivity)getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 140);
                    Log.i("sye_http", "-----toPoster-----" + posterBean.getImgUrl());
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Any earlier poster dialog is dismissed and replaced, so the
                            // callbacks below always read from the dialog they belong to.
                            if (myShareCodeDialog != null) {
                                myShareCodeDialog.dismiss();
                                myShareCodeDialog = null;
                            }
                            myShareCodeDialog = new MyShareCodeDialog(getContext(), posterBean.getImgUrl(), new MyShareCodeDialog.OnButtonClick() {
                                @Override
                                public void onSharedWechat() {
                                    share(Wechat.Name);
                                }

                                @Override
                                public void onSharedWechatCircle() {
                                    share(WechatMoments.Name);
                                }


                                @Override
                                public void onSave() {
                                    // 最后通知图库更新
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri uri;
                                    // The file is named from goodsId when present, or from the
                                    // current time in milliseconds otherwise. The broadcast then
                                    // asks the media scanner to index the saved file so it appears
                                    // in the gallery.
                                    if (!TextUtils.isEmpty(posterBean.getGoodsId())) {
                                        uri = Uri.fromFile(CommonUtils.saveBitmap(myShareCodeDialog.getShareImg(), "PRO_" + posterBean.getGoodsId(), true));
                                    } else {
                                        uri = Uri.fromFile(CommonUtils.saveBitmap(myShareCodeDialog.getShareImg(), "PRO_" + System.currentTimeMillis(), true));
                                    }
                                    intent.setData(uri);
                                    getContext().sendBroadcast(intent);
                                }
                                /**
                                 * 分享操作
                                 */
                                private void share(String platformName) {
                                    // Nothing is shared while the dialog has no image. Any
                                    // exception during saving or sharing is caught and printed,
                                    // and no tip is shown.
                                    Bitmap shareBitmap = myShareCodeDialog.getShareImg();
                                    try {
                                        if (shareBitmap != null) {
                                            ShareParams shareParams = new ShareParams();
                                            shareParams.setShareType(2);// 启用纯图分享
                                            shareParams.setTitle("示例商城");
                                            shareParams.setText("示例商城，一站式商城");

                                            File fileSave;
                                            // The poster is saved to a file first, because this
                                            // share passes the image by file path instead of as
                                            // bitmap data.
                                            if (!TextUtils.isEmpty(posterBean.getGoodsId())) {
                                                fileSave =
                                                        CommonUtils.saveBitmap(myShareCodeDialog.getShareImg(), "PRO_" + posterBean.getGoodsId(), false);
                                            } else {
                                                fileSave =
                                                        CommonUtils.saveBitmap(myShareCodeDialog.getShareImg(), "PRO_" + System.currentTimeMillis(), false);
                                            }
                                            shareParams.setImagePath(fileSave.getAbsolutePath());
                                            Log.i("sye_http", "-----toPoster-----" +fileSave.getAbsolutePath());
                                            // The link carries the user's mobile as sCode and the
                                            // member id as mId. A null member id gives an empty
                                            // mId value.
                                            if (UserInfoManager.getUserInfo().getSecMemberId() != null) {
                                                shareParams.setUrl("https://www.mall.example/reg" +
                                                        "?sCode=" + UserInfoManager.getUserInfo().getMobile() +
                                                        "&mId=" + UserInfoManager.getUserInfo().getSecMemberId());
                                            } else {
                                                shareParams.setUrl("https://www.mall.example/reg" +
                                                        "?sCode=" + UserInfoManager.getUserInfo().getMobile() +
                                                        "&mId=");
                                            }
                                            // This log adds the member id directly, so it prints
                                            // "null" where the real link has an empty mId.
                                            Log.i("sye_http", "分享地址：" + "https://www.mall.example/reg" +
                                                    "?sCode=" + UserInfoManager.getUserInfo().getMobile() +
                                                    "&mId=" + UserInfoManager.getUserInfo().getSecMemberId());
                                            // The share result comes back through
                                            // mPlatActionListener, which shows a tip through
                                            // handler.
                                            JShareInterface.share(platformName, shareParams, mPlatActionListener);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            myShareCodeDialog.show();
                        }
                    });
                }

            }

            /**
             * 接口功能：临时分享
             * API：通用
             * APP状态：转发
             * @param json
             */
            @JavascriptInterface
            public void toShare(String json) {
                // Runs like toPoster: the JSON is parsed and permissions requested on the bridge
                // thread, and an empty imgUrl does nothing.
                final HShareLinkBean linkBean = new Gson().fromJson(json, HShareLinkBean.class);
                if (!TextUtils.isEmpty(linkBean.getImgUrl())) {
                    Log.i("sye_http", "-----toShare-----" + linkBean.getImgUrl());
                    Log.i("sye_http", "-----toShare-----" + linkBean.getLink());
                    ActivityCompat.requestPermissions((BaseActivity)getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 140);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // The previous image is cleared first, so a share made before the new
                            // load finishes sends no image instead of an old one.
                            mShareBitmap = null;
                            Picasso.get().load(linkBean.getImgUrl()).into(mShareTarget = new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    mShareBitmap = bitmap;
                                }
                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                }
                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                }
                            });
                            Log.i("sye_http", "-----toShare-----" + linkBean.getLink());
                            // The link dialog shares title, description, the loaded bitmap and the
                            // link with member data added.
                            sharedDialog = new SharedDialog(getContext(), new SharedDialog.OnButtonClick() {
                                @Override
                                public void onSharedWechatCircle() {
                                    share(WechatMoments.Name);
                                }
                                @Override
                                public void onSharedWechat() {
                                    share(Wechat.Name);
                                }

                                private void share(String platformName) {
                                    ShareParams shareParams = new ShareParams();
                                    // 设置消息的类型为网页类型
                                    shareParams.setShareType(3);
                                    // 标题和内容
                                    shareParams.setTitle(linkBean.getTitle());
                                    shareParams.setText(linkBean.getDesc());
                                    shareParams.setImageData(mShareBitmap);
                                    String shareUrl = linkBean.getLink();
                                    // mId and sCode are added using "&" or "?" depending on
                                    // whether the link already has a query. For example, "h/a?x=1"
                                    // with member m1 and mobile u becomes
                                    // "h/a?x=1&mId=m1&sCode=u", and a null member id gives
                                    // "&mId=&sCode=u".
                                    if (shareUrl.contains("?")) {
                                        if (UserInfoManager.getUserInfo().getSecMemberId() != null) {
                                            shareUrl = shareUrl +
                                                    "&mId=" + UserInfoManager.getUserInfo().getSecMemberId() +
                                                    "&sCode=" + UserInfoManager.getUserInfo().getMobile();
                                        } else {
                                            shareUrl = shareUrl +
                                                    "&mId=" +
                                                    "&sCode=" + UserInfoManager.getUserInfo().getMobile();
                                        }
                                    } else {
                                        if (UserInfoManager.getUserInfo().getSecMemberId() != null) {
                                            shareUrl = shareUrl +
                                                    "?mId=" + UserInfoManager.getUserInfo().getSecMemberId() +
                                                    "&sCode=" + UserInfoManager.getUserInfo().getMobile();
                                        } else {
                                            shareUrl = shareUrl +
                                                    "?mId=" +
                                                    "&sCode=" + UserInfoManager.getUserInfo().getMobile();
                                        }
                                    }

                                    // 设置要分享链接
                                    shareParams.setUrl(shareUrl);
                                    // The result reaches mPlatActionListener, as in the poster
                                    // share.
                                    JShareInterface.share(platformName, shareParams, mPlatActionListener);
                                }
                            });
                            sharedDialog.show();
                        }
                    });
                }

            }

            /**
             * 接口功能：拨打客服电话
             * API：通用
             * APP状态：客服
             * @param tel 电话号码
             */
            @JavascriptInterface
            public void upGroupTel(final String tel) {
                Log.i("sye_http", "-----upGroupTel-----");
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces any earlier call dialog with one for the new number.
                        if (deleteDialog != null) {
                            deleteDialog.dismiss();
                            deleteDialog = null;
                        }
                        // The dialog shows the number in its message. Its confirm button, labelled
                        // 呼叫, places the call.
                        deleteDialog = new DeleteDialog(mContext, ("请您电话联系客服：" + tel),
                                "", "呼叫",
                                new DeleteDialog.onBtnDelete() {
                                    @Override
                                    public void clickDelete() {

                                        //动态给权限
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                                        // Without CALL_PHONE permission the call is not placed;
                                        // the permission is requested with code 1 and the user has
                                        // to tap call again after granting it. The cast needs
                                        // mContext to be an Activity.
                                        if (ContextCompat.checkSelfPermission(mContext,
                                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                ActivityCompat.requestPermissions((Activity)mContext,
                                                new String[]{Manifest.permission.CALL_PHONE}, 1);
                                        } else {
                                            mContext.startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void clickCancel() {

                                    }
                                });
                        deleteDialog.show();

                    }
                });
            }

            @JavascriptInterface
            public void servicePay(String json) {
                // TODO 服务包支付
            }


        }, "Android");
    }

    /***************************************************************************************************/

    private PlatActionListener mPlatActionListener = new PlatActionListener() {
        // A success tip is sent only when platform matches neither of the two platform names.
        // Error and cancel always send a tip.
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            Log.i("sye_http", "onComplete" + platform);
            // Field initializers run before the constructor body, so handler is already set when
            // any share callback can arrive.
            if (handler != null) {
                if(!platform.equals(Wechat.Name) && !platform.equals(WechatMoments.Name)) {
                    Message msg = handler.obtainMessage();
                    msg.obj = "分享成功";
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
            Log.i("sye_http", "onError-" + throwable.getMessage());
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享失败";
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Log.i("sye_http", "onCancel");
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享取消";
                handler.sendMessage(msg);
            }

        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view,
     * normally the UI thread. Share callbacks from any thread therefore show their toasts and
     * dismiss dialogs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message shows its tip and closes whichever dialogs are showing, including the
            // payment and call dialogs, not only the share dialogs.
            String tip = (String) msg.obj;
            ToastUtils.showShort(tip);
            if (sharedDialog != null && sharedDialog.isShowing()) {
                sharedDialog.dismiss();
            }
            if (myShareCodeDialog != null && myShareCodeDialog.isShowing()) {
                myShareCodeDialog.dismiss();
            }
            if (choosePaymentDialog != null && choosePaymentDialog.isShowing()) {
                choosePaymentDialog.dismiss();
            }
            if (deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
        }
    };

    /*****************************************************************************************************/

    /**
     * 从外部存储的 www 目录读取本地资源
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private WebResourceResponse interceptRequest(String presenter, Uri url) {
        String assetsUri = "file://" + Environment.getExternalStorageDirectory().getAbsoluteFile() + "/www" + url.getPath();

        try {
            URL localUrl = new URL(assetsUri);
            if (localUrl != null) {
                InputStream inputStream = localUrl.openConnection().getInputStream();
                String mimeType;
                // The test is a substring match, so "/data.json" also matches ".js" and is served
                // as text/javascript. Other paths get their type from MimeTypeMapUtils using the
                // full URL.
                if (url.getPath().contains(".js")) {
                    mimeType = "text/javascript";
                } else {
                    mimeType = MimeTypeMapUtils.getMimeTypeFromUrl(url.toString());
                }
                if (!TextUtils.isEmpty(mimeType)) {
                    Map<String, String> headers = new HashMap<>();
                    // The CORS headers allow any origin to read these local files from page
                    // scripts.
                    headers.put("Access-Control-Allow-Origin", "*");
                    headers.put("Access-Control-Allow-Headers", "Content-Type");
                    return new WebResourceResponse(mimeType, "UTF-8", 200, "ok", headers, inputStream);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null result, whether from IOException or from an empty MIME type, lets WebView fetch
        // the resource normally.
        return null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Moving the bar to the new scroll offset keeps it at the top of the visible area. For
        // example, scrolling to y 500 sets lp.y to 500.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Replaces any earlier listener. Passing null turns the page-finished and login notices off.
     */
    public void setOnWebviewLoadCallBack(OnWebviewLoadCallBack callBack) {
        this.mLoadCallBack = callBack;
    }
}
