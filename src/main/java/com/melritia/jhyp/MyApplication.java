/*
 * Application subclass that sets up process-wide state. A static initializer registers default
 * SmartRefreshLayout header and footer factories. attachBaseContext installs MultiDex and
 * reflectively stops the finalizer watchdog daemon. onCreate publishes the instance and
 * initializes the share, push, WXAPI and Bugly SDKs. The static getInstance, getRes and api
 * members give null until onCreate has run, so callers in attachBaseContext or in static
 * initializers get nothing.
 */
package com.melritia.jhyp;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatformConfig;
import cn.jpush.android.api.JPushInterface;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.sye.develop.base.BaseApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @Filename： com.melritia.jhyp
 * @Description： 自定义Application
 */
public class MyApplication extends BaseApplication {

    /**
     * Set in onCreate, not in a constructor or in attachBaseContext.
     */
    private static MyApplication app;
    /**
     * Cached on the first getRes call that finds app set, and never refreshed afterwards.
     */
    private static Resources mResources;

    public static MyApplication getInstance(){
        return app;
    }

    /**
     * Public static handle created in onCreate; it is null before then, so code using it must run
     * after the application has been created.
     */
    public static IWXAPI api;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // The static block runs once at class load, before any layout in the app can be built,
            // so these factories apply to every SmartRefreshLayout that does not set its own
            // header or footer.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Runs each time a layout asks for its default header, so every such layout gets
                // these primary colors.
                layout.setPrimaryColorsId(R.color.white, android.R.color.black);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    /**
     * 初始化
     * @return Resources
     */
    public static Resources getRes(){
        // Returns null while app is unset; the first call after onCreate caches the Resources so
        // later calls skip getResources.
        if(mResources==null && app!=null){
            mResources = app.getResources();
        }

        return mResources;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached and before onCreate, so classes in
        // secondary dex files can be loaded by the SDK setup there.
        MultiDex.install(this);
        fixOPPOTimeout();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before any SDK init, so getInstance and getRes already work if those calls
        // reach back into the application.
        app = this;

        // Builds a VmPolicy with no detections set and installs it, replacing any VM policy in
        // force on API 24 and later.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // 调试模式
        JShareInterface.setDebugMode(false);
        JShareInterface.init(this,//设置微信 QQ SDK
                new PlatformConfig()
                        .setQQ("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")//申请的qq key
                        .setWechat("YOUR_WECHAT_APP_ID","YOUR_WECHAT_APP_SECRET")); //申请的微信key
        //极光推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        //注册微信
        api = WXAPIFactory.createWXAPI(this.getApplicationContext(), "YOUR_WECHAT_APP_ID");
        //向微信注册微信应用的APPID
        api.registerApp("YOUR_WECHAT_APP_ID");
        //Buugly检测
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * fix oppo timeout
     */
    public void fixOPPOTimeout(){
        // Every step runs inside one try that catches Throwable, so on a runtime without this
        // class, method or field the stack trace is printed and startup continues.
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");

            // stop is declared on the daemon's superclass, not on the watchdog class itself, hence
            // getSuperclass.
            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);

            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);

            // INSTANCE is static, so get(null) reads the single daemon object, and stop is invoked
            // on it.
            method.invoke(field.get(null));

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
