package com.sye.develop.network;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * HttpUtil 的回调，所有方法都在主线程调用：
 * onBefore -> （请求结束）onAfter -> onResult，onResult 按状态分到 onSucceed / onError。
 */
public abstract class RequestCallBack {

    /**
     * 请求发出之前
     */
    public void onBefore(Request request, int id) {
    }

    /**
     * 请求结束（有回复或失败），在 onResult 之前
     */
    public void onAfter(int id) {
    }

    /**
     * 服务器的回复：status "0" 交给 onSucceed，其它交给 onError；请求没能完成时 status 为 "-1"
     *
     * @param data 回复里的 data，没有时为 {}
     */
    public void onResult(String status, String desc, JSONObject data) {
        if ("0".equals(status)) {
            onSucceed(data, desc);
        } else {
            onError(status, desc);
        }
    }

    public abstract void onSucceed(JSONObject data, String msg);

    public abstract void onError(String code, String msg);
}
