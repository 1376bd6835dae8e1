/* Stand-in for the JShare Android SDK (cn.jiguang.share.wechat), the members this app calls. */
package cn.jiguang.share.wechat;

/**
 * 微信好友
 */
public class Wechat {
    public static final String Name = "Wechat";
}
