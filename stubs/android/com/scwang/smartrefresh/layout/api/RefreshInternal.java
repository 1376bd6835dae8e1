/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), the members this app calls. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 头部和底部共同的部分
 */
public interface RefreshInternal {

    /** 放进刷新布局的视图 */
    View getView();

    /** 刷新布局的状态变了，显示对应的文字 */
    void onStateChanged(RefreshState state);

    /** 背景色和文字色 */
    void setPrimaryColors(int... colors);
}
