/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), the members this app calls. */
package com.scwang.smartrefresh.layout.api;

/**
 * 刷新布局，回调里交给监听者
 */
public interface RefreshLayout {

    /**
     * 主题颜色：第一个是头部/底部的背景，第二个是文字颜色
     */
    void setPrimaryColorsId(int... colorResIds);
}
