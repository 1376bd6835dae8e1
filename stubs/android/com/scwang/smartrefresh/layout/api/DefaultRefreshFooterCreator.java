/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), the members this app calls. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * 全局底部构建器，每个刷新布局创建时调用一次
 */
public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
