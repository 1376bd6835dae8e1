/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), the members this app calls. */
package com.scwang.smartrefresh.layout.api;

/**
 * 刷新头部
 */
public interface RefreshHeader extends RefreshInternal {
}
