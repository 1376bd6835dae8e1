/* Stand-in for the JShare Android SDK (cn.jiguang.share.wechat), the members this app calls. */
package cn.jiguang.share.wechat;

/**
 * 微信朋友圈
 */
public class WechatMoments {
    public static final String Name = "WechatMoments";
}
