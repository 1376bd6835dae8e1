/* Stand-in for the JShare Android SDK (cn.jiguang.share.android.api), the members this app calls. */
package cn.jiguang.share.android.api;

/**
 * 分享平台，回调里用来告诉是哪个平台
 */
public class Platform {

    private final String mName;

    Platform(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return mName;
    }
}
