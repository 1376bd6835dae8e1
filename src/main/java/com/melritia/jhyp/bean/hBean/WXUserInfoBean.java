/*
 * Holds a WeChat user's openid, nickname and avatar link as three plain strings, each with a
 * getter and setter; the names are all lower case as written, so getHeadimgurl maps to the
 * property headimgurl.
 */
package com.melritia.jhyp.bean.hBean;

import java.io.Serializable;

/**
 * Serializable WeChat user info for binding a phone number.
 */
public class WXUserInfoBean implements Serializable {

    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
