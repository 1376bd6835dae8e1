/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), the members this app calls. */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 下拉刷新、上拉加载更多的布局，包着 xml 里唯一的内容子视图。
 * 内容到顶后再往下拉过头部高度并松手开始刷新，到底后往上拉过底部高度并松手开始加载更多。
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private int[] mPrimaryColors;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    //没有更多数据，下次刷新前不再加载
    private boolean mNoMoreData;
    private OnRefreshListener mRefreshListener;
    private OnRefreshLoadMoreListener mLoadMoreListener;

    private RefreshState mState = RefreshState.None;
    private final int mTouchSlop;
    private float mDownY;
    //1 下拉，-1 上拉，0 没在拖
    private int mDragging;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This stub always takes child 0 as the content and builds the header and footer from the
        // creators, whereas the library also accepts a header and footer declared as xml children;
        // any further xml child is neither measured nor laid out here.
        mContent = getChildAt(0);
        Context context = getContext();
        mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        mFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(context, this) : new ClassicsFooter(context);
        if (mPrimaryColors != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
            mFooter.setPrimaryColors(mPrimaryColors);
        }
        addView(mHeader.getView());
        addView(mFooter.getView());
    }

    @Override
    public void setPrimaryColorsId(int... colorResIds) {
        mPrimaryColors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            mPrimaryColors[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
        }
        if (mHeader != null) mHeader.setPrimaryColors(mPrimaryColors);
        if (mFooter != null) mFooter.setPrimaryColors(mPrimaryColors);
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    public void finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            finish(success ? RefreshState.RefreshFinish : RefreshState.RefreshFailed);
        }
    }

    public void finishLoadMore() {
        finishLoadMore(true);
    }

    public void finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            finish(success ? RefreshState.LoadFinish : RefreshState.LoadFailed);
        }
    }

    /**
     * 结束加载并关掉加载更多，直到下一次刷新
     */
    public void finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        if (mState == RefreshState.Loading) {
            finish(RefreshState.NoMoreData);
        }
    }

    /** 显示结果文字，稍后收回 */
    private void finish(RefreshState state) {
        setState(state);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0, RefreshState.None);
            }
        }, 300);
    }

    private void setState(RefreshState state) {
        mState = state;
        mHeader.onStateChanged(state);
        mFooter.onStateChanged(state);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(
                resolveSize(mContent.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mContent.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeader.getView().measure(width, height);
        mFooter.getView().measure(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = top + mContent.getMeasuredHeight();
        mContent.layout(left, top, left + mContent.getMeasuredWidth(), bottom);
        //头部在内容上方、底部在内容下方，平时被裁掉，拖动时随内容一起移进来
        View header = mHeader.getView();
        header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        View footer = mFooter.getView();
        footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a single pointer's Y is tracked, and nested scrolling is not handled, whereas the
        // library also drives the pull through nested scrolling with scrolling children.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 0) {
                    mDragging = startDrag(ev.getY() - mDownY);
                }
                break;
        }
        return mDragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mDragging == 0) {
                    mDragging = startDrag(dy);
                }
                if (mDragging != 0) {
                    // The stub moves the header or footer linearly at half the finger distance and
                    // stops at twice its height, while the library damps the drag with its own
                    // curve.
                    drag(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != 0) {
                    release();
                }
                mDragging = 0;
                break;
        }
        return true;
    }

    /** 移动了 dy 后能否开始拖：内容已到顶才能下拉，已到底才能上拉 */
    private int startDrag(float dy) {
        if (mState != RefreshState.None || Math.abs(dy) < mTouchSlop) {
            return 0;
        }
        if (dy > 0 && mEnableRefresh && mRefreshListener != null && !canScroll(mContent, -1)) {
            return 1;
        }
        if (dy < 0 && mEnableLoadMore && mLoadMoreListener != null && !canScroll(mContent, 1)) {
            return -1;
        }
        return 0;
    }

    private void drag(float offset) {
        if (mDragging > 0) {
            int height = mHeader.getView().getHeight();
            offset = Math.min(Math.max(offset, 0), height * 2);
            setState(offset >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            int height = mFooter.getView().getHeight();
            offset = Math.max(Math.min(offset, 0), -height * 2);
            setState(mNoMoreData ? RefreshState.NoMoreData
                    : -offset >= height ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        moveTo(offset);
    }

    /** 松手：拉够了就开始刷新或加载，否则收回 */
    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.Refreshing);
            mNoMoreData = false;
            animateTo(mHeader.getView().getHeight(), null);
            mRefreshListener.onRefresh(this);
        } else if (mState == RefreshState.ReleaseToLoad) {
            setState(RefreshState.Loading);
            animateTo(-mFooter.getView().getHeight(), null);
            mLoadMoreListener.onLoadMore(this);
        } else {
            animateTo(0, RefreshState.None);
        }
    }

    private void animateTo(float offset, final RefreshState endState) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mContent.getTranslationY(), offset);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        if (endState != null) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setState(endState);
                }
            });
        }
        mAnimator.start();
    }

    private void moveTo(float offset) {
        mContent.setTranslationY(offset);
        mHeader.getView().setTranslationY(offset);
        mFooter.getView().setTranslationY(offset);
    }

    /** 视图或它里面某个可见的视图还能往 direction 方向滚动 */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
