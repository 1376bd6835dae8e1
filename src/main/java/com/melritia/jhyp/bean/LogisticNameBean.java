/*
 * Names one express company the member can pick when sending goods back, together with its id.
 */
package com.melritia.jhyp.bean;

/**
 * Express company to choose when sending goods back.
 */
public class LogisticNameBean {

    /**
     * Id of the company as a string; expressName is the readable name paired with it.
     */
    private String expId;
    private String expressName;//快递公司

    public String getExpId() {
        return expId;
    }

    public void setExpId(String expId) {
        this.expId = expId;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }
}
