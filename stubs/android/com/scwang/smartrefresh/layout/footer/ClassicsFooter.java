/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), the members this app calls. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * 经典上拉底部
 */
public class ClassicsFooter extends InternalClassics implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }

    /**
     * 转圈图标的大小（dp）
     */
    public ClassicsFooter setDrawableSize(float size) {
        // Only the spinner is resized because this stub has no arrow icon; the library's classic
        // footer also shows an arrow, and this method sizes it too.
        ViewGroup.LayoutParams lp = mProgressView.getLayoutParams();
        lp.width = lp.height = dp(size);
        mProgressView.setLayoutParams(lp);
        return this;
    }

    @Override
    protected RefreshState initialState() {
        return RefreshState.PullUpToLoad;
    }

    @Override
    protected String textFor(RefreshState state) {
        switch (state) {
            case PullUpToLoad:
                return "上拉加载更多";
            case ReleaseToLoad:
                return "释放立即加载";
            case Loading:
                return "正在加载...";
            case LoadFinish:
                return "加载完成";
            case LoadFailed:
                return "加载失败";
            case NoMoreData:
                return "没有更多数据了";
            default:
                return null;
        }
    }
}
