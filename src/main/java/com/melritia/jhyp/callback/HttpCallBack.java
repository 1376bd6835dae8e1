/*
 * Ties one request's life cycle to its page: the constructor captures the current session, then
 * the base class calls onBefore, onResult and onAfter, which show the loading dialog, handle an
 * expired session and hide the dialog again. The dialog is kept in a field from onBefore to
 * onAfter, so one instance should serve one request at a time.
 */
package com.melritia.jhyp.callback;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.melritia.jhyp.ui.other.login.LoginActivity;
import com.melritia.jhyp.utils.UserInfoManager;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.dialog.LoadingDialog;
import com.sye.develop.network.RequestCallBack;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 网络请求回调。
 * 会话失效（"401"）时，要求登录且有页面的请求会清除本地登录，并以请求码 1000、flag_relogin=true
 * 打开登录页（getFragment() 不为空时由该 Fragment 打开），不再回调 onError；其它情况走 onError。
 * 同一次失效只打开一个登录页：请求带的会话已被清除或换掉（另一个请求已打开登录页）时走 onError。
 * 注意：匿名子类里直接调用的 isDestory()、getView()、isDestroyed()、finish()、setResult()、dismiss()
 * 属于外部类，这里不能声明同名方法。
 */
public abstract class HttpCallBack extends RequestCallBack {

    private BaseActivity activity;
    private boolean needLogin;
    private boolean showLoading;
    private LoadingDialog loadingDialog;
    /**
     * 发请求时保存的会话（HttpUtil 随请求发出的就是它）
     */
    private String session;

    /**
     * 没有页面：不显示加载框，也不跳登录
     */
    public HttpCallBack() {
    }

    /**
     * 显示加载框
     */
    public HttpCallBack(BaseActivity activity, boolean needLogin) {
        this(activity, needLogin, true);
    }

    /**
     * @param needLogin   是否要求登录（会话失效时跳登录页）
     * @param showLoading 请求期间是否显示加载框
     */
    public HttpCallBack(BaseActivity activity, boolean needLogin, boolean showLoading) {
        this.activity = activity;
        this.needLogin = needLogin;
        this.showLoading = showLoading;
        // Captured when the callback is built, not when it is sent. A no-argument instance leaves
        // this null, but onResult never reaches the comparison then, because needLogin is false.
        this.session = UserInfoManager.getSessionId();
    }

    /**
     * 发起请求的 Fragment，重新登录的结果回到它的 onActivityResult
     */
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void onBefore(Request request, int id) {
        // Skipped for a finishing page, since a dialog shown over a finishing activity can fail to
        // attach.
        if (showLoading && activity != null && !activity.isFinishing()) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.show();
        }
    }

    @Override
    public void onAfter(int id) {
        // activity is non-null here, because a dialog is only created when it is; the other checks
        // avoid dismissing a dialog whose window is already gone.
        if (loadingDialog != null && loadingDialog.isShowing() && !activity.isDestroyed()) {
            loadingDialog.dismiss();
        }
        // Cleared so a later onAfter without a matching onBefore does nothing.
        loadingDialog = null;
    }

    @Override
    public void onResult(String status, String desc, JSONObject data) {
        if ("401".equals(status) && needLogin && activity != null && session.equals(UserInfoManager.getSessionId())) {
            // Logging out before the login screen starts changes the stored session at once, so
            // the session check fails for any other request that returns 401 with the same
            // session.
            UserInfoManager.logout();
            Intent intent = new Intent(activity, LoginActivity.class).putExtra("flag_relogin", true);
            Fragment fragment = getFragment();
            if (fragment != null) {
                fragment.startActivityForResult(intent, 1000);
            } else {
                activity.startActivityForResult(intent, 1000);
            }
            return;
        }
        super.onResult(status, desc, data);
    }
}
