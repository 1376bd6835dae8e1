/*
 * Holds the thumbnail, link, title and description of a share request as four plain strings, each
 * with a getter and setter; nothing is checked, so any of them may be null.
 */
package com.melritia.jhyp.bean.hBean;

/**
 * Link that the H5 page asks to share.
 */
public class HShareLinkBean {

    private String imgUrl;//缩略图
    private String link;
    private String title;
    private String desc;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
