/* Stand-in for the JShare Android SDK (cn.jiguang.share.android.api), the members this app calls. */
package cn.jiguang.share.android.api;

import java.util.HashMap;

/**
 * 分享结果回调，三者之一
 */
public interface PlatActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, int errorCode, Throwable error);

    void onCancel(Platform platform, int action);
}
