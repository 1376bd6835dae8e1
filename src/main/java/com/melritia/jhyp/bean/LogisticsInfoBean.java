/*
 * One step of a parcel's tracking trail: when it happened and what happened, both as strings
 * exactly as received.
 */
package com.melritia.jhyp.bean;

/**
 * One step of a parcel's track.
 */
public class LogisticsInfoBean {

    /**
     * The time is text, so parse it before ordering steps by it.
     */
    private String acceptTime;//时间
    private String acceptStation;//描述

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getAcceptStation() {
        return acceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }
}
