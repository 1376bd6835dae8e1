/*
 * Reads and writes values in the app's default SharedPreferences file, always through the
 * application context.
 */
package com.melritia.jhyp.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sye.develop.base.BaseApplication;

/**
 * 应用的 SharedPreferences（默认文件）
 */
public class SharedPrefrencesUtils {

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext());
    }

    /**
     * 读取保存的值，没有时返回 def
     */
    @SuppressWarnings("unchecked")
    public static <T> T getShardPreferenceValue(String key, T def) {
        // Reads through getAll, so a stored value of a different type than def surfaces as a
        // ClassCastException where the caller uses the result.
        Object value = getPreferences().getAll().get(key);
        return value == null ? def : (T) value;
    }

    public static void putShardPreferenceValue(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
