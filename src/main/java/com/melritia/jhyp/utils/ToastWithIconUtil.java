/*
 * Shows a centred short Toast with a round coloured icon above the message text. error() and
 * success() each fill in a default text when the message is null or empty, then pass a symbol and
 * a colour to show(). show() builds the view in code and takes its Context from
 * ToastUtils.context, so BaseApplication.onCreate must have run first.
 */
package com.melritia.jhyp.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sye.develop.util.ToastUtils;

/**
 * 带图标的 Toast（成功 ✓ / 失败 ✕），居中显示，使用应用的 Context
 */
public class ToastWithIconUtil {

    /**
     * 失败提示；没有文字时显示"操作失败"
     */
    public static void error(String msg) {
        show(TextUtils.isEmpty(msg) ? "操作失败" : msg, "✕", Color.parseColor("#FF4226"));
    }

    /**
     * 成功提示；没有文字时显示"操作成功"
     */
    public static void success(String msg) {
        show(TextUtils.isEmpty(msg) ? "操作成功" : msg, "✓", Color.parseColor("#2DB84C"));
    }

    /**
     * Builds a vertical card in code: a round icon on top, the message 10dp below it, and padding
     * around both.
     */
    private static void show(String msg, String icon, int iconColor) {
        Context context = ToastUtils.context;
        // Sizes are given in dp and multiplied by density to get pixels. For example, 16dp of
        // padding at density 2.0 is 32px. The (int) casts drop any fraction.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The same padding goes on all four sides, and the 120dp minimum width keeps the card from
        // shrinking around a very short message.
        int padding = (int) (16 * density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        // 图标：彩色圆底上的白色符号
        TextView tvIcon = new TextView(context);
        // Width and height are equal, so the OVAL background set below draws as a circle rather
        // than an ellipse.
        int iconSize = (int) (36 * density);
        tvIcon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        tvIcon.setGravity(Gravity.CENTER);
        tvIcon.setText(icon);
        tvIcon.setTextColor(Color.WHITE);
        tvIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(iconColor);
        tvIcon.setBackground(circle);
        layout.addView(tvIcon);

        TextView tvMsg = new TextView(context);
        // The message wraps its content, and topMargin separates it from the icon. Its gravity
        // centres the text lines inside the card.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (10 * density);
        tvMsg.setLayoutParams(params);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setText(msg);
        tvMsg.setTextColor(Color.WHITE);
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        layout.addView(tvMsg);

        // makeText creates the Toast with the default look, and setView then replaces that view
        // with the card built above. Gravity CENTER with offsets 0 and 0 places it in the middle
        // of the screen instead of the default position.
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
