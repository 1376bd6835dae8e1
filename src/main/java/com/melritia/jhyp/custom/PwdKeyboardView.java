/*
 * Vertical LinearLayout that builds a 4×3 keypad from the KEYS table in its constructor and passes
 * key presses to an OnKeyListener. Each row is a horizontal layout of equal-weight TextViews. The
 * narrow margins between rows and keys let the gray background show through as grid lines. Digit
 * keys report their label through onInput, the delete key calls onDelete, and the blank
 * bottom-left cell has no click handler.
 */
package com.melritia.jhyp.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付密码数字键盘：1-9、0 和"删除"
 */
public class PwdKeyboardView extends LinearLayout {

    /**
     * 按键回调
     */
    public interface OnKeyListener {
        /**
         * 按下数字键
         */
        void onInput(String value);

        /**
         * 按下删除键
         */
        void onDelete();
    }

    private static final String KEY_DELETE = "删除";
    /**
     * Labels are listed row by row; an empty string marks the blank, non-clickable cell and
     * KEY_DELETE marks the delete key.
     */
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {"", "0", KEY_DELETE}
    };

    private OnKeyListener keyListener;

    public PwdKeyboardView(Context context) {
        this(context, null);
    }

    public PwdKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The gap is the density truncated to whole pixels, but never less than 1; for example,
        // density 2.75 gives 2 px.
        int line = Math.max(1, (int) getResources().getDisplayMetrics().density);
        int keyHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, getResources().getDisplayMetrics());
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(context);
            // Each row is 54 dp tall, and the top margin puts a gap above every row, including the
            // first.
            LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight);
            rowParams.topMargin = line;
            addView(rowLayout, rowParams);
            for (int i = 0; i < row.length; i++) {
                // A width of 0 with weight 1 splits the row evenly among its keys; only the keys
                // after the first get a left gap.
                LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                if (i > 0) {
                    keyParams.leftMargin = line;
                }
                rowLayout.addView(createKey(context, row[i]), keyParams);
            }
        }
    }

    private TextView createKey(Context context, final String key) {
        TextView tvKey = new TextView(context);
        tvKey.setGravity(Gravity.CENTER);
        tvKey.setText(key);
        tvKey.setTextColor(Color.parseColor("#333333"));
        // The delete label uses 16 sp and the digits use 22 sp.
        tvKey.setTextSize(TypedValue.COMPLEX_UNIT_SP, KEY_DELETE.equals(key) ? 16 : 22);
        if (key.isEmpty()) {
            // 左下角空位
            tvKey.setBackgroundColor(Color.parseColor("#F2F2F2"));
            return tvKey;
        }
        // The pressed state is added first because StateListDrawable takes the first matching
        // state set, and the empty set matches every state.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#D6D6D6")));
        background.addState(new int[]{}, new ColorDrawable(Color.WHITE));
        tvKey.setBackground(background);
        tvKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presses made before a listener is set are ignored.
                if (keyListener == null) {
                    return;
                }
                if (KEY_DELETE.equals(key)) {
                    keyListener.onDelete();
                } else {
                    keyListener.onInput(key);
                }
            }
        });
        return tvKey;
    }

    /**
     * 设置按键回调
     */
    public void setOnKeyListener(OnKeyListener listener) {
        keyListener = listener;
    }
}
