package com.sye.develop.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 页面标题栏：左侧图标 + 居中标题，高 48dp。
 * 状态栏是透明的，标题栏在顶部留出状态栏的高度，背景色一直铺到状态栏下面。
 */
public class TitleBar extends RelativeLayout {

    private ImageView ivLeft;
    private TextView tvTitle;

    public TitleBar(Context context) {
        super(context);
        setPadding(0, getStatusBarHeight(), 0, 0);
        setBackgroundColor(Color.WHITE);

        ivLeft = new ImageView(context);
        ivLeft.setScaleType(ImageView.ScaleType.CENTER);
        addView(ivLeft, new LayoutParams(dip2px(48), dip2px(48)));

        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(48));
        titleParams.leftMargin = dip2px(48);
        titleParams.rightMargin = dip2px(48);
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

    public void setLeftIcon(int resId) {
        ivLeft.setImageResource(resId);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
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
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
