/* Stand-in for the JShare Android SDK (cn.jiguang.share.android.api), the members this app calls. */
package cn.jiguang.share.android.api;

/**
 * 各分享平台的 key
 */
public class PlatformConfig {

    String qqAppId;
    String qqAppKey;
    String wechatAppId;
    String wechatAppSecret;

    public PlatformConfig setQQ(String appId, String appKey) {
        this.qqAppId = appId;
        this.qqAppKey = appKey;
        return this;
    }

    public PlatformConfig setWechat(String appId, String appSecret) {
        this.wechatAppId = appId;
        this.wechatAppSecret = appSecret;
        return this;
    }
}
