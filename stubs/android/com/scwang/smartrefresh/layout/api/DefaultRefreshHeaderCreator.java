/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), the members this app calls. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * 全局头部构建器，每个刷新布局创建时调用一次
 */
public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
