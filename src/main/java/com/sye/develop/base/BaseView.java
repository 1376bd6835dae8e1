package com.sye.develop.base;

import android.support.v4.app.Fragment;

/**
 * 所有 View 的基础接口，BaseActivity / BaseFragment 已实现
 */
public interface BaseView {

    BaseActivity getBaseActivity();

    /**
     * 页面是 Fragment 时返回它自己，Activity 返回 null
     */
    Fragment getBaseFragment();
}
