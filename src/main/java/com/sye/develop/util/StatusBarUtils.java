/*
 * Changes the colour of status bar icons by setting or clearing the light-status-bar flag on the
 * window's decor view.
 */
package com.sye.develop.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏
 */
public class StatusBarUtils {

    /**
     * 状态栏文字和图标的颜色：dark 为 true 时黑色（浅色背景用），false 时白色
     */
    public static void setDarkStatusBarText(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Starts from the current flags so other visibility bits stay as they are; only the one
        // flag is ORed in or masked out.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
