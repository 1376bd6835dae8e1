/*
 * Reports whether the app named by ALIPAY_PACKAGE is installed, by asking the package manager for
 * its info.
 */
package com.melritia.jhyp.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 支付宝相关工具
 */
public class AlipayUtil {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * 是否安装了支付宝客户端
     */
    public static boolean isAliPayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
