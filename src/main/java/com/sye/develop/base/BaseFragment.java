/*
 * Base Fragment that builds its view once and reuses it each time onCreateView is called again.
 * The first call adds a hidden status bar placeholder above the @Layout content, binds views, runs
 * onViewBound and creates the Presenter. Later calls re-attach the existing Presenter. Every call
 * then runs initView and initData. The host Activity must be a BaseActivity, and the subclass must
 * carry @Layout.
 */
package com.sye.develop.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sye.develop.util.DeviceUtils;
import com.sye.develop.util.Layout;

/**
 * Fragment 基类。
 * 第一次 onCreateView 依次：@Layout 布局（上方一条默认隐藏的状态栏占位）-> ButterKnife 绑定 -> onViewBound(View)
 * -> 创建并关联 Presenter；之后每次都是 initView() -> initData()。页面留着建好的布局，再次显示时
 * （切换 tab 的 replace、ViewPager 重新 attach）交回同一个布局，不再绑定，Presenter 也不变，
 * 网页等内容都还在。onDestroy 断开 Presenter，页面再加回来时重新关联。
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    protected BaseActivity context;
    protected P presenter;

    private View rootView;
    private View statusBarView;

    public abstract P initPresenter();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // The cast throws ClassCastException if the host Activity is not a BaseActivity.
        context = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView survives onDestroyView, so only the first call inflates and binds. Later calls
        // skip straight to re-attaching the Presenter.
        if (rootView == null) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            statusBarView = new View(context);
            statusBarView.setVisibility(View.GONE);
            root.addView(statusBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DeviceUtils.getStatusBarHeight(context)));
            // getAnnotation returns null when @Layout is missing, and .value() then throws.
            // Inflating with root and attachToRoot false reads the XML params without attaching.
            View content = inflater.inflate(getClass().getAnnotation(Layout.class).value(), root, false);
            // Height 0 with weight 1 lets the content take all the height the placeholder leaves
            // free.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            rootView = root;

            ButterKnife.bind(this, root);
            onViewBound(content);
            presenter = initPresenter();
            if (presenter != null) {
                presenter.attachView(this);
            }
        } else if (presenter != null) {
            presenter.attachView(this);
        }
        initView();
        initData();
        return rootView;
    }

    /**
     * 布局加载并绑定之后、initView 之前调用
     *
     * @param view 页面布局
     */
    protected void onViewBound(View view) {
    }

    /**
     * 页面占住自己的点击，不让点击落到下面的页面上
     */
    public void setupView() {
        // Works only after onCreateView has set rootView. A clickable root consumes touches that
        // would otherwise pass through to views underneath.
        rootView.setClickable(true);
    }

    /**
     * 页面顶部的状态栏占位
     *
     * @param show  是否显示
     * @param color 占位颜色
     */
    public void showStatusBar(boolean show, int color) {
        // Like setupView, this needs onCreateView to have run first, because statusBarView is
        // created there.
        statusBarView.setVisibility(show ? View.VISIBLE : View.GONE);
        statusBarView.setBackgroundColor(color);
    }

    @Override
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public Fragment getBaseFragment() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
