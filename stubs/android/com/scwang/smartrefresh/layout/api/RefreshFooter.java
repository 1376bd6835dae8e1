/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), the members this app calls. */
package com.scwang.smartrefresh.layout.api;

/**
 * 加载底部
 */
public interface RefreshFooter extends RefreshInternal {
}
