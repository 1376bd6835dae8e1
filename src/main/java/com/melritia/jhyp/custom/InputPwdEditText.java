/*
 * EditText that draws a six-cell PIN box in place of its text: a bordered rectangle split by five
 * dividers, with a filled dot in each cell that holds a character. A LengthFilter caps the content
 * at six characters. Because the view is not focusable, text arrives through programmatic append
 * or setText calls. onMeasure makes the cells square when the height is not fixed.
 */
package com.melritia.jhyp.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六位支付密码框：画六个格子，已输入的位显示圆点。
 * 由 PwdKeyboardView 输入（append / setText），不弹系统键盘；getText() 就是已输入的数字。
 */
public class InputPwdEditText extends EditText {

    private static final int PWD_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public InputPwdEditText(Context context) {
        this(context, null);
    }

    public InputPwdEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public InputPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Text appended past the sixth character is dropped by the filter, so the dot loop
        // normally stays within the six cells.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
        setFocusable(false);
        setBackground(null);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border stroke is one density-independent pixel wide.
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setColor(Color.parseColor("#333333"));
    }

    /**
     * 已输入的密码
     */
    public String getPasswordString() {
        return getText().toString();
    }

    /**
     * 清空密码
     */
    public void cleanPsd() {
        setText("");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度没有指定时，格子为正方形
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // For example, a 600 px wide view measures 100 px tall.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() / PWD_LENGTH);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 不画文字本身，只画格子和圆点
        float half = borderPaint.getStrokeWidth() / 2;
        // The cells share the width that is left after one stroke is taken off, and the frame is
        // inset by half a stroke so its outer lines are not clipped; a width of 600 with a stroke
        // of 3 gives cells of 99.5 px.
        float boxWidth = (getWidth() - borderPaint.getStrokeWidth()) / PWD_LENGTH;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRect(rect, borderPaint);
        for (int i = 1; i < PWD_LENGTH; i++) {
            float x = half + boxWidth * i;
            canvas.drawLine(x, half, x, getHeight() - half, borderPaint);
        }
        // The dot radius is one eighth of the smaller of the cell width and the view height, and
        // dot i is centred in cell i.
        float dotRadius = Math.min(boxWidth, getHeight()) / 8;
        for (int i = 0; i < length(); i++) {
            canvas.drawCircle(half + boxWidth * i + boxWidth / 2, getHeight() / 2f, dotRadius, dotPaint);
        }
    }
}
