/*
 * Holds the advert for the start page: its image, its link and how the link is opened.
 */
package com.melritia.jhyp.bean;

/**
 * Start page advert. An empty image means no advert.
 */
public class FirstAdvertBean {

    /**
     * Null or empty means there is no advert to show.
     */
    private String advertisingImg;//广告图
    private String advertisingUrl;//跳转地址
    /**
     * A String, not an int, so compare it with equals; a value other than the two listed codes
     * matches neither.
     */
    private String advertisingType;//跳转类型 0网页 1商城页面

    public String getAdvertisingImg() {
        return advertisingImg;
    }

    public void setAdvertisingImg(String advertisingImg) {
        this.advertisingImg = advertisingImg;
    }

    public String getAdvertisingUrl() {
        return advertisingUrl;
    }

    public void setAdvertisingUrl(String advertisingUrl) {
        this.advertisingUrl = advertisingUrl;
    }

    public String getAdvertisingType() {
        return advertisingType;
    }

    public void setAdvertisingType(String advertisingType) {
        this.advertisingType = advertisingType;
    }
}
