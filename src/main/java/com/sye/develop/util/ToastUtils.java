/*
 * Shows short toasts through a shared static context that must be assigned before the first call.
 */
package com.sye.develop.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具，context 由 BaseApplication 设置为应用的 Context
 */
public class ToastUtils {

    public static Context context;

    public static void showShort(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
