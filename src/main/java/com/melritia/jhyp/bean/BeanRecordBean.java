/*
 * One entry of the bean balance history: title, time, amount and direction, all as strings exactly
 * as received.
 */
package com.melritia.jhyp.bean;

/**
 * Change of the member's beans.
 */
public class BeanRecordBean {

    private String title;
    private String time;
    private String content;//数量
    /**
     * Direction is a string code, so test it with equals against "12" or "13"; any other value, or
     * null, matches neither.
     */
    private String outIn;//12收入 13支出

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOutIn() {
        return outIn;
    }

    public void setOutIn(String outIn) {
        this.outIn = outIn;
    }
}
