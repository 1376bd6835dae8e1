/*
 * Keeps the login session and the signed-in user's profile. The session id lives in
 * SharedPreferences, and login is decided only by whether that id is non-empty. The profile is
 * held in one static field that is lazily read from its JSON copy in preferences. saveUserInfo and
 * logout replace that field, persist it and notify the registered listeners in order.
 * UserInfoCallBack refreshes the profile from the server, and on code 401 it logs out.
 */
package com.melritia.jhyp.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melritia.jhyp.bean.UserInfoBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.httpservice.ServicePath;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.network.HttpUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 登录会话和用户信息。
 * 会话保存在 SharedPreferences 的 HttpUtil.KEY_SESSION 下（HttpUtil 每个请求都带上它），
 * 用户信息以 JSON 保存，内存里只有一个 UserInfoBean 实例，未登录时是空的 UserInfoBean。
 */
public class UserInfoManager {

    private static final String KEY_USER_INFO = "userInfo";

    /**
     * Stays null until the first getUserInfo, saveUserInfo or logout call. From then on it always
     * holds a bean, possibly an empty one.
     */
    private static UserInfoBean userInfo;
    /**
     * A copy-on-write list, so a listener may register or remove itself while notifyChange is
     * iterating without breaking the loop.
     */
    private static final List<onUserInfoChangeListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * 用户信息变化监听
     */
    public interface onUserInfoChangeListener {
        void onUserInfoChange(UserInfoBean userInfo);
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getSessionId());
    }

    /**
     * 登录会话，未登录时为 ""
     */
    public static String getSessionId() {
        return SharedPrefrencesUtils.getShardPreferenceValue(HttpUtil.KEY_SESSION, "");
    }

    public static void saveSessionId(String sessionId) {
        SharedPrefrencesUtils.putShardPreferenceValue(HttpUtil.KEY_SESSION, sessionId);
    }

    /**
     * 当前用户信息，不会为 null；每次返回同一个实例
     */
    public static UserInfoBean getUserInfo() {
        // Loads from preferences only once. Later calls return the cached instance until
        // saveUserInfo or logout replaces it.
        if (userInfo == null) {
            String json = SharedPrefrencesUtils.getShardPreferenceValue(KEY_USER_INFO, "");
            // An empty stored string, written by logout or never written at all, skips parsing.
            // When parsing gives null, the fallback below puts an empty bean in its place.
            userInfo = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UserInfoBean.class);
            if (userInfo == null) {
                userInfo = new UserInfoBean();
            }
        }
        return userInfo;
    }

    /**
     * 保存用户信息并通知监听者
     */
    public static void saveUserInfo(UserInfoBean info) {
        // A null argument is stored as an empty bean, so getUserInfo never returns null and the
        // JSON written is always a real object.
        userInfo = info == null ? new UserInfoBean() : info;
        SharedPrefrencesUtils.putShardPreferenceValue(KEY_USER_INFO, JSON.toJSONString(userInfo));
        notifyChange();
    }

    /**
     * 是否已实名认证
     */
    public static boolean isOnlyRealName() {
        return getUserInfo().isRealName();
    }

    /**
     * 退出登录：清除会话和用户信息
     */
    public static void logout() {
        // The session and profile are overwritten with "" rather than removed. getSessionId and
        // getUserInfo both treat "" as logged out.
        SharedPrefrencesUtils.putShardPreferenceValue(HttpUtil.KEY_SESSION, "");
        SharedPrefrencesUtils.putShardPreferenceValue(KEY_USER_INFO, "");
        // The fresh empty bean is what listeners receive, so they see a logged-out profile rather
        // than null.
        userInfo = new UserInfoBean();
        notifyChange();
    }

    /**
     * 后台刷新用户信息（不弹加载框、不跳登录）
     */
    public static void requestUserInfo() {
        // With no session there is nothing to refresh, so no request is sent and no callback
        // fires.
        if (isLogin()) {
            HttpUtil.post(ServicePath.GET_USER_INFO, new UserInfoCallBack());
        }
    }

    /**
     * 刷新用户信息
     *
     * @param needLogin 会话失效时是否跳登录页
     */
    public static void requestUserInfo(BaseActivity activity, boolean needLogin) {
        if (isLogin()) {
            HttpUtil.post(ServicePath.GET_USER_INFO, new UserInfoCallBack(activity, needLogin));
        }
    }

    public static void registerOnUserInfoChangeListener(onUserInfoChangeListener listener) {
        // The contains check stops the same listener from being registered twice and notified
        // twice per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeOnUserInfoChangeListener(onUserInfoChangeListener listener) {
        listeners.remove(listener);
    }

    private static void notifyChange() {
        // Each listener gets the current shared instance, on the thread that called saveUserInfo
        // or logout.
        for (onUserInfoChangeListener listener : listeners) {
            listener.onUserInfoChange(userInfo);
        }
    }

    /**
     * 回复里的 memberinfo 存为新的用户信息；会话被服务器拒绝（401）时清除本地登录
     */
    private static class UserInfoCallBack extends HttpCallBack {

        UserInfoCallBack() {
        }

        UserInfoCallBack(BaseActivity activity, boolean needLogin) {
            super(activity, needLogin, false);
        }

        @Override
        public void onSucceed(JSONObject data, String msg) {
            // 请求期间已退出登录的，不再写回
            if (isLogin()) {
                // The isLogin check stops a reply that arrives after logout from restoring the
                // profile. If memberinfo is missing and parsing yields null, saveUserInfo stores
                // an empty bean.
                saveUserInfo(JSON.parseObject(data.optString("memberinfo"), UserInfoBean.class));
            }
        }

        @Override
        public void onError(String code, String msg) {
            // Only code "401" clears the login. Other errors leave the session and the cached
            // profile as they are.
            if ("401".equals(code)) {
                logout();
            }
        }
    }
}
