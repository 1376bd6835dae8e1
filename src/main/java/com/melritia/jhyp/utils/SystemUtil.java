/*
 * Static helpers that report the device brand, model and Android release string from Build, and
 * whether external storage is currently mounted.
 */
package com.melritia.jhyp.utils;

import android.os.Build;
import android.os.Environment;

/**
 * 设备信息
 */
public class SystemUtil {

    /**
     * 手机厂商
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 外部存储是否可用
     */
    public static boolean hasSdcard() {
        // Only the MEDIA_MOUNTED state counts, so storage mounted read-only reports a different
        // state and gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
