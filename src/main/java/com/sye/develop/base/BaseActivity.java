/*
 * Base screen that links a Presenter, ButterKnife bindings and a code-built title bar to the
 * Activity lifecycle. onCreate records the screen in BaseApplication.activitySet, and onDestroy
 * removes it, detaches the Presenter and unbinds. The layout named by the @Layout annotation goes
 * through the overridden setContentView(int), which wraps it in a vertical root under a TitleBar.
 * The title bar methods therefore work only after that call has created titleBar.
 */
package com.sye.develop.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sye.develop.util.Layout;
import com.sye.develop.view.TitleBar;

/**
 * Activity 基类。
 * onCreate 依次：initWindow() 窗口设置 -> @Layout 布局（上方带标题栏）-> ButterKnife 绑定 -> 创建并关联 Presenter
 * -> initView() -> initData()。
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * Set to this in onCreate so subclasses and fragments have a typed reference to the host
     * screen.
     */
    protected BaseActivity context;
    protected P presenter;

    private TitleBar titleBar;
    private Unbinder unbinder;

    public abstract P initPresenter();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Added before anything else, and removed again in onDestroy, so the set tracks screens
        // that are alive.
        BaseApplication.activitySet.add(this);
        initWindow();
        // Without the annotation no layout is set here, and the subclass must call setContentView
        // itself.
        Layout layout = getClass().getAnnotation(Layout.class);
        if (layout != null) {
            setContentView(layout.value());
        }
        // Binding runs after the layout exists so that the @BindView lookups find the inflated
        // views.
        unbinder = ButterKnife.bind(this);
        // The Presenter is attached before initView and initData, so both can use it. A null
        // Presenter is allowed and simply skipped.
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView();
        initData();
    }

    /**
     * 窗口设置，在加载布局之前调用：状态栏透明，内容从屏幕顶部开始（标题栏自己留出状态栏的高度）
     */
    protected void initWindow() {
        // Below API 21 the window is left as it is. From API 21 the status bar becomes
        // transparent, and the layout flags let the content start under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 布局放在标题栏下面
     */
    @Override
    public void setContentView(int layoutResID) {
        // The root stacks the title bar on top and the page content below it.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(this);
        // Inflating into the FrameLayout with attachToRoot true keeps the layout params declared
        // in the XML.
        getLayoutInflater().inflate(layoutResID, content, true);
        // A height of 0 with weight 1 makes the content fill whatever height the title bar leaves
        // free.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        // Called last because it needs the titleBar created just above. Each call to
        // setContentView(int) builds a new bar and resets it.
        initTitleBar();
    }

    /**
     * 标题栏恢复默认：显示，白底，左侧图标返回（走 onBackPressed，页面可在那里带回结果）
     */
    public void initTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
        // The left click goes through onBackPressed, so a subclass override of the back key also
        // handles the title bar icon.
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 设置标题栏
     *
     * @param title     标题，可为 null
     * @param textSize  字号（sp）
     * @param textColor 文字颜色
     * @param bgColor   背景色（也是状态栏下面的颜色）
     */
    public void setTitleBar(String title, int textSize, int textColor, int bgColor) {
        titleBar.setTitle(title);
        titleBar.setTitleStyle(textSize, textColor);
        // Setting the background on the whole bar also colours the area under the transparent
        // status bar.
        titleBar.setBackgroundColor(bgColor);
    }

    /**
     * 左侧图标
     */
    public void setLeftIcon(int resId) {
        titleBar.setLeftIcon(resId);
    }

    /**
     * 无标题栏页面：隐藏标题栏，内容铺到状态栏下面
     */
    public void hideTitleBar() {
        // GONE also removes the bar's height, so the weighted content grows to the top of the
        // screen.
        titleBar.setVisibility(View.GONE);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public Fragment getBaseFragment() {
        // An Activity is not a Fragment, so this always returns null. Callers can use that to tell
        // the two kinds of view apart.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clean-up order: leave the live-screen set, detach the Presenter so it stops reaching
        // this screen, then release the ButterKnife bindings.
        BaseApplication.activitySet.remove(this);
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
