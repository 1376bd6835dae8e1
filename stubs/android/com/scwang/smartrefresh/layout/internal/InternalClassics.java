/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), the members this app calls. */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 经典样式：一行文字，刷新/加载中时前面转圈
 */
public abstract class InternalClassics extends LinearLayout implements RefreshInternal {

    protected TextView mTitleText;
    protected ProgressBar mProgressView;

    public InternalClassics(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(60));
        mProgressView = new ProgressBar(context);
        mProgressView.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(dp(20), dp(20));
        lp.rightMargin = dp(10);
        addView(mProgressView, lp);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(15);
        addView(mTitleText);
        mTitleText.setText(textFor(initialState()));
    }

    /** 各状态显示的文字，不属于自己的状态返回 null */
    protected abstract String textFor(RefreshState state);

    /** 刚拉出来时的状态 */
    protected abstract RefreshState initialState();

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state) {
        String text = textFor(state);
        if (text != null) {
            mTitleText.setText(text);
            mProgressView.setVisibility(state == RefreshState.Refreshing || state == RefreshState.Loading ? VISIBLE : GONE);
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // With a single color the stub sets only the background and leaves the text color
        // unchanged, whereas the library's classic style then picks a contrasting text color
        // itself.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
        }
    }
}
