/*
 * Builds a fixed title bar in code: a left text view that acts as a back button and a centred
 * single-line title, both 48dp tall, under top padding as tall as the status bar. Pixel sizes come
 * from the system display metrics, so no context is needed to convert dp. The setters only change
 * the two child views after construction.
 */
package com.sye.develop.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 页面标题栏：左侧返回按钮（图标 + “返回”）+ 居中标题，高 48dp。
 * 状态栏是透明的，标题栏在顶部留出状态栏的高度，背景色一直铺到状态栏下面。
 */
public class TitleBar extends RelativeLayout {

    private TextView tvLeft;
    private TextView tvTitle;

    public TitleBar(Context context) {
        super(context);
        // Top padding moves the content below the status bar, and the white background still fills
        // the area behind it.
        setPadding(0, getStatusBarHeight(), 0, 0);
        setBackgroundColor(Color.WHITE);

        tvLeft = new TextView(context);
        tvLeft.setGravity(Gravity.CENTER_VERTICAL);
        // A 48dp minimum width keeps the button easy to tap before any icon or text is set.
        tvLeft.setMinWidth(dip2px(48));
        tvLeft.setPadding(dip2px(12), 0, dip2px(8), 0);
        tvLeft.setCompoundDrawablePadding(dip2px(4));
        tvLeft.setTextColor(Color.parseColor("#333333"));
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(tvLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, dip2px(48)));

        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(48));
        // Equal 80dp margins keep the title centred whatever the width of the left button; a
        // longer title is cut with an ellipsis at the end.
        titleParams.leftMargin = dip2px(80);
        titleParams.rightMargin = dip2px(80);
        addView(tvTitle, titleParams);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * @param textSize 字号（sp）
     */
    public void setTitleStyle(int textSize, int textColor) {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tvTitle.setTextColor(textColor);
    }

    /**
     * 左侧图标，旁边写“返回”
     */
    public void setLeftIcon(int resId) {
        // The zeros mean no drawable on the top, right and bottom sides.
        tvLeft.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        tvLeft.setText("返回");
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int resId = res.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? res.getDimensionPixelSize(resId) : 0;
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 1.5, 15dp is 22.5,
        // plus 0.5 gives 23.0, which casts to 23.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
