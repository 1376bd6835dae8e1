/*
 * Hosts a web page in a fragment with pull-to-refresh and reloads it only when it is stale or a
 * login is needed. initView reads the "url" and "flag_page" arguments, appends the session token
 * and a timestamp, and connects the refresh listener and the web view's load callback. It then
 * calls initShow. The callback records lastTime when a page finishes and sets needLogin when the
 * page asks for a login. initShow reloads the URL when needLogin is set or more than five minutes
 * have passed since lastTime. onEventLogin and onEventLogout reset lastTime to 0, so the next
 * check loads again.
 */
package com.melritia.jhyp.html;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.callback.OnWebviewLoadCallBack;
import com.melritia.jhyp.utils.DateUtil;
import com.melritia.jhyp.utils.SharedPrefrencesUtils;
import com.melritia.jhyp.utils.UserInfoManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sye.develop.base.BaseFragment;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.NetworkUtils;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;

@Layout(R.layout.fragment_hweb)
public class HWebFragment extends BaseFragment {
    protected String url;
    /**
     * Page flag from the arguments. It chooses the status bar colour and text shade and tags the
     * log lines.
     */
    private String checkPage = ""; //所处的页面
    /**
     * Set by the web view's onToLogin callback and cleared only in onEventLogin. While it is true,
     * every initShow reloads the URL.
     */
    private boolean needLogin = false; //是否过期
    /**
     * Epoch milliseconds of the last finished page load. It is 0 before any load and after a
     * login, a logout or a login request, and 0 always passes the five-minute check in initShow.
     */
    private long lastTime; //上一次页面加载完成的时间
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.wv_view)
    SyeWebView wvView;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.layout_empty_network)
    LinearLayout layoutEmptyNetwork;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewBound(View v) {
        super.onViewBound(v);
    }

    @Override
    public void initView() {
        Log.i("sye_http", "推送ID：" + SharedPrefrencesUtils.getShardPreferenceValue("getuiID", ""));
        setupView();
        // Without arguments, checkPage stays empty, url stays null and the refresh switches keep
        // the layout's own settings.
        if (getArguments() != null) {
            checkPage = getArguments().getString("flag_page", "");
            url = getArguments().getString("url");

            String currentTime = "";
            try {
                currentTime = DateUtil.dateToStamp(DateUtil.getCurrentTimeAll());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Joins with & if the URL already has a query and with ? if not, so list becomes
            // list?token=S&time=T. A failed timestamp conversion leaves time with no value.
            if (url.contains("?")) {
                url = url + "&token=" + UserInfoManager.getSessionId() + "&time=" + currentTime;
            } else {
                url = url + "?token=" + UserInfoManager.getSessionId() + "&time=" + currentTime;
            }

            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(false);
        }

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the current page. The spinner stops when onPageFinished
                // calls finishRefresh.
                if (wvView != null) {
                    wvView.reload();
                }
            }
        });

        //刷新结束回调
        wvView.setOnWebviewLoadCallBack(new OnWebviewLoadCallBack() {
            @Override
            public void onPageFinished() {
                // Recording the finish time lets initShow skip reloading for the next five
                // minutes.
                lastTime = System.currentTimeMillis();
                Log.i("lastTime", "======" + checkPage + "，——onPageFinished" + "最新时间：" + "lastTime==" + DateUtil.stampToDate(lastTime + ""));
                if (refreshLayout != null) refreshLayout.finishRefresh();
            }

            @Override
            public void onToLogin() {
                Log.i("lastTime", "======" + checkPage + "，需要登录" + "====");
                // Setting lastTime to 0 and setting needLogin both make the next initShow load the
                // URL again.
                lastTime = 0;
                needLogin = true;
            }
        });
        initShow();

        //设置状态栏颜色
        switch (checkPage) {
            case "flag_page_classify":
            case "flag_page_cart":
            case "flag_page_vip":
                StatusBarUtils.setDarkStatusBarText(context, true);
                break;
            default:
                StatusBarUtils.setDarkStatusBarText(context, false);
                break;
        }
    }

    @Override
    public void initData() {
    }

    public void initShow() {
        //无网络显示
        if (!NetworkUtils.isNetworkAvailable(context)) {
            layoutEmptyNetwork.setVisibility(View.VISIBLE);
            wvView.setVisibility(View.GONE);
        } else {
            layoutEmptyNetwork.setVisibility(View.GONE);
            wvView.setVisibility(View.VISIBLE);
        }

        // The home flag gets a red status bar. Every other page, including an empty flag, gets
        // white.
        switch (checkPage) {
            case "flag_page_home":
                showStatusBar(true, Color.parseColor("#F64B3A"));
                break;
            default:
                showStatusBar(true, Color.parseColor("#ffffff"));
                break;
        }

        //跳转
        long currTime = System.currentTimeMillis();
        Log.i("lastTime", "======" + checkPage + "，上一次时间：" + "lastTime==" + DateUtil.stampToDate(lastTime + "") + "，当前的时间：" + "currTime==" + DateUtil.stampToDate(currTime + ""));
        // 5 * 60 * 1000 is 300000 ms. A page that finished 120000 ms ago is kept as it is. A
        // lastTime of 0 always gives a gap above 300000 and forces a load.
        if (needLogin || (currTime - lastTime > 5 * 60 * 1000)) {
            wvView.loadUrl(url);
            Log.i("lastTime", "======" + checkPage + "，超时了====" + needLogin);
        }
        // String.valueOf turns a null url into the text "null" before masking, so this log line
        // does not throw. Token values are replaced with *** up to the next &.
        Log.i("sye_http", "HWebFragment---：" + String.valueOf(url).replaceAll("token=[^&]*", "token=***"));
    }

    @OnClick({R.id.btn_refresh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                initShow();

                // The button always loads a URL that is set, even inside the five-minute window
                // where initShow skips loading, so a retry after a network failure is never held
                // back.
                if (wvView != null && !TextUtils.isEmpty(url)) {
                    //直接跳转
                    wvView.loadUrl(url);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 登录成功接收
     */
    public void onEventLogin() {
        // Clearing both fields cancels any pending login reload and marks the current page as
        // stale.
        lastTime = 0;
        needLogin = false;

        // Nothing loads if the web view is gone or no URL was ever set.
        if (wvView != null && !TextUtils.isEmpty(url)) {
            if (getArguments() != null) {
                //登录后直接登录
                url = getArguments().getString("url");
                String currentTime = "";
                try {
                    currentTime = DateUtil.dateToStamp(DateUtil.getCurrentTimeAll());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (url.contains("?")) {
                    url = url + "&token=" + UserInfoManager.getSessionId() + "&time=" + currentTime;

                } else {
                    url = url + "?token=" + UserInfoManager.getSessionId() + "&time=" + currentTime;
                }
            }

            wvView.loadUrl(url);
            Log.i("lastTime", "======" + checkPage + "，登录成功：" + "lastTime==" + DateUtil.stampToDate(lastTime + "") + "，URL==" + String.valueOf(url).replaceAll("token=[^&]*", "token=***"));
        }
    }

    /**
     * 退出成功接收
     */
    public void onEventLogout() {
        // Only lastTime is reset and nothing reloads now. The next initShow will reload because
        // the gap from 0 is more than five minutes.
        lastTime = 0;
        Log.i("lastTime", "======" + checkPage + "，退出成功：" + "lastTime==" + DateUtil.stampToDate(lastTime + ""));
    }
}
