/*
 * Shows one web page in a full-screen activity. initView reads the "url" extra and appends the
 * session token and a current timestamp as query parameters. initShow then switches between the
 * web view and the no-network panel and loads the page, or finishes the activity when no URL was
 * passed. The refresh button runs initShow again. The back key opens MainActivity first when the
 * "toWhere" extra is "Main". A result of RESULT_OK for request code 100 or 200 closes the page.
 */
package com.melritia.jhyp.html;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.ui.MainActivity;
import com.melritia.jhyp.utils.DateUtil;
import com.melritia.jhyp.utils.UserInfoManager;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.base.BaseView;
import com.sye.develop.network.NetworkUtils;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;
import com.sye.develop.view.TitleBar;

@Layout(R.layout.activity_hweb)
public class HWebActivity extends BaseActivity<BasePresenter> implements BaseView {
    private String url;
    @BindView(R.id.wv_view)
    SyeWebView wvView;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.layout_empty_network)
    LinearLayout layoutEmptyNetwork;

    @Override
    public BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initWindow() {
        // Content is drawn under the translucent status bar, so initView pads viewTop by the
        // status bar height to keep its content below the bar.
        super.initWindow();
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void initView() {
        hideTitleBar();
        StatusBarUtils.setDarkStatusBarText(context, true);
        int barH = TitleBar.getStatusBarHeight();
        int h = TitleBar.dip2px(48);
        ViewGroup.LayoutParams viewTop_params = viewTop.getLayoutParams();
        viewTop.setLayoutParams(viewTop_params);
        // Only the top padding changes. It equals the status bar height returned by TitleBar, so
        // the view starts below the translucent bar.
        viewTop.setPadding(0, barH, 0, 0);

        //html网页
        url = getIntent().getStringExtra("url");
        // If the timestamp conversion throws, currentTime stays empty and the URL still gets a
        // time parameter, but with no value.
        String currentTime = "";
        try {
            currentTime = DateUtil.dateToStamp(DateUtil.getCurrentTimeAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty URL is left unchanged here so that initShow can close the activity. Otherwise
        // the token and time are joined with & when a query already exists, and with ? when none
        // does. For example, page?id=3 becomes page?id=3&token=S&time=T.
        if (TextUtils.isEmpty(url)) {
            // initShow finishes the activity
        } else if (url.contains("?")) {
            url = url + "&token=" + UserInfoManager.getSessionId() + "&time=" + currentTime;
        } else {
            url = url + "?token=" + UserInfoManager.getSessionId() + "&time=" + currentTime;
        }

        initShow();
    }

    @Override
    public void initData() {
    }

    /**
     * The network check only decides which view is visible. The load below still starts even when
     * offline, and tapping the refresh button calls this method again to retry.
     */
    public void initShow() {
        //无网络显示
        if (!NetworkUtils.isNetworkAvailable(context)) {
            layoutEmptyNetwork.setVisibility(View.VISIBLE);
            wvView.setVisibility(View.GONE);
        } else {
            layoutEmptyNetwork.setVisibility(View.GONE);
            wvView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            //直接跳转
            wvView.loadUrl(url);
            // The log hides the session: each token= value up to the next & becomes ***, so
            // page?token=abc&time=5 is logged as page?token=***&time=5.
            Log.i("sye_http", "HWebActivity---：" + url.replaceAll("token=[^&]*", "token=***"));
        }
    }


    @Override
    public void onBackPressed() {
        // MainActivity is started before super.onBackPressed, so the home screen opens while this
        // activity is being closed. Any other "toWhere" value, or none, just goes back.
        if ("Main".equals(getIntent().getStringExtra("toWhere"))) {
            // 后退键,跳首页
            Log.i("sye_http", "HWebActivity---onKeyDown：直接跳首页");
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_refresh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                Log.i("sye_http", "没网络");
                initShow();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 100 or 200 closes this page. Other codes and cancelled
        // results leave it open.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            //H5普通订单----返回回来删除该页面
            Log.i("sye_http", "普通订单-----");
            finish();

        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            //H5权益升级----返回回来删除该页面
            Log.i("sye_http", "权益升级-----");
            finish();
        }
    }
}
