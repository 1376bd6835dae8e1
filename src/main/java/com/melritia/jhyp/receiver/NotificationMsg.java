/*
 * Plain holder of seven string fields, each with a getter and a setter and no checks. Any field
 * that was never set stays null.
 */
package com.melritia.jhyp.receiver;

/**
 * Push message carried in the JPush message or extras.
 */
public class NotificationMsg {

    /**
     * Free text; this class does not compare it with msglist or any other value.
     */
    private String contentType;//msglist打开消息列表
    private String title;
    private String message;
    private String msgType;//消息类型
    private String msgTitle;//消息类型名称
    /**
     * Stored as text; nothing here checks it against the listed codes.
     */
    private String showType;//0长文本 1大图 2长文本加图标
    /**
     * Taken as given; this class neither loads nor validates the path.
     */
    private String iconPath;//图片

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
