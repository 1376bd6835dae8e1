/* Stand-in for the JPush Android SDK (cn.jpush.android.api.JPushInterface), the members this app calls. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * 极光推送。每次安装生成一个注册 id（存在自己的 SharedPreferences 里），
 * init 时像真 SDK 一样把它广播给本应用的接收器
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "cn.jpush.android";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        String regId = getRegistrationID(context);
        if (sDebug) {
            Log.d(TAG, "registration id: " + regId);
        }
        context.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .putExtra("cn.jpush.android.REGISTRATION_ID", regId)
                .setPackage(context.getPackageName()));
    }

    /**
     * 本次安装的注册 id，第一次用到时生成
     */
    public static String getRegistrationID(Context context) {
        // This stub makes the id locally on first use, so it is never empty; the real SDK gets it
        // from JPush's server after registration.
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String regId = sp.getString(KEY_REGISTRATION_ID, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString(KEY_REGISTRATION_ID, regId).apply();
        }
        return regId;
    }
}
