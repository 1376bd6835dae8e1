/*
 * Returns the installed version name, or an empty string when the package lookup fails, and passes
 * the connectivity check straight to NetworkUtils.
 */
package com.sye.develop.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sye.develop.network.NetworkUtils;

/**
 * 应用版本与网络状态
 */
public class NetUtils {

    /**
     * 当前安装的版本名（versionName），取不到时为 ""
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
