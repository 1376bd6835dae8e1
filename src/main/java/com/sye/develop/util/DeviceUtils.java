/*
 * Looks up the platform's status_bar_height dimension through the context's resources and returns
 * it in pixels, or 0 when there is no such identifier.
 */
package com.sye.develop.util;

import android.content.Context;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 状态栏高度（px），系统没有该值时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
