/*
 * Application base that sets up shared static state in onCreate. It sets the Context that
 * ToastUtils and getAppContext hand out, and it initialises the ImageLoader singleton with default
 * settings. BaseActivity adds and removes screens in activitySet.
 */
package com.sye.develop.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sye.develop.util.ToastUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Application 基类：记录打开的页面，初始化 Toast 与 ImageLoader
 */
public class BaseApplication extends Application {

    /**
     * 当前存活的页面，由 BaseActivity 在创建时加入、销毁时移除
     */
    public static Set<Activity> activitySet = new LinkedHashSet<>();

    private static BaseApplication sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        // The application Context is used rather than this, so Toasts shown through ToastUtils do
        // not hold on to any screen.
        ToastUtils.context = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * 应用的 Context，onCreate 之前为 null
     */
    public static Context getAppContext() {
        return sApplication;
    }
}
