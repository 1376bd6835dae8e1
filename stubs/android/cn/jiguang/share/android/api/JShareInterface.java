/* Stand-in for the JShare Android SDK (cn.jiguang.share.android.api), the members this app calls. */
package cn.jiguang.share.android.api;

import android.content.Context;
import android.util.Log;

/**
 * 极光分享。分享要靠平台的客户端（微信），这台机器上没有，
 * 所以客户端一律无效，分享都通过监听的 onError 报告失败
 */
public class JShareInterface {

    private static final String TAG = "JShareInterface";
    /** 分享动作 */
    private static final int ACTION_SHARE = 1;
    /** 错误码：客户端未安装 */
    private static final int ERROR_CLIENT_NOT_INSTALLED = 1;

    private static boolean sDebug;
    private static PlatformConfig sConfig;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context, PlatformConfig config) {
        sConfig = config;
    }

    /** 平台客户端是否已安装可用 */
    public static boolean isClientValid(String platName) {
        // This stub always returns false, whatever the platform; the real SDK reports whether that
        // platform's client is installed.
        return false;
    }

    /** 平台是否支持授权登录（需要客户端） */
    public static boolean isSupportAuthorize(String platName) {
        return false;
    }

    public static void share(String platName, ShareParams params, PlatActionListener listener) {
        if (sDebug) {
            Log.d(TAG, "share " + platName + " type " + params.shareType + " url " + params.url);
        }
        listener.onError(new Platform(platName), ACTION_SHARE, ERROR_CLIENT_NOT_INSTALLED,
                new Throwable(platName + " 客户端未安装，无法分享"));
    }
}
