/*
 * Custom View that draws a vertical list of WheelEntity names around a framed middle row and
 * scrolls them by touch. All positioning comes from offsetY, a pixel distance at which entry i
 * sits centred when offsetY equals i × itemHeight. onDraw places each entry from offsetY, a drag
 * moves offsetY directly, and select() snaps it to a whole entry. setData and setSelection change
 * the selection without notifying anyone, while drags, taps and cancels end in select(), which
 * calls the listener only when the index actually changes.
 */
package com.melritia.jhyp.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：一次显示五行，中间一行为选中项。上下拖动后停在最近的一行，点上下的行直接选中它。
 */
public class WheelView extends View {

    /**
     * 一项：key 为编号，value 为显示的名称
     */
    public static class WheelEntity {
        public String key;
        public String value;

        public WheelEntity() {
        }

        public WheelEntity(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * 用户滑动或点击选中了另一项
     */
    public interface OnSelectListener {
        void onSelect(WheelView wheelView, int position, WheelEntity entity);
    }

    /**
     * The number of rows the default height makes room for; a fixed height spec can override it.
     */
    private static final int VISIBLE_COUNT = 5;

    private List<WheelEntity> entitys = new ArrayList<>();
    /**
     * The index of the committed choice; outside a drag it matches offsetY / itemHeight.
     */
    private int selection = 0;
    /**
     * 滚动位置，停在第 i 项时为 i * itemHeight
     */
    private float offsetY = 0;
    private final int itemHeight;
    private final int touchSlop;
    /**
     * downY is the anchor for the touch-slop test, and lastY gives the distance of each move.
     */
    private float downY, lastY;
    /**
     * Becomes true once the finger has moved past the touch slop since ACTION_DOWN; taps never set
     * it.
     */
    private boolean dragging;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float selectedTextSize, textSize;
    private OnSelectListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    /**
     * 设置数据，选中第一项（不回调）
     */
    public void setData(List<WheelEntity> list) {
        // The list is stored by reference, not copied.
        entitys = list;
        selection = 0;
        offsetY = 0;
        invalidate();
    }

    /**
     * 选中某项（不回调）
     */
    public void setSelection(int position) {
        // Out-of-range positions are ignored, and so is every position while the list is empty.
        if (position < 0 || position >= entitys.size()) {
            return;
        }
        selection = position;
        offsetY = position * itemHeight;
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    /**
     * 当前选中项，没有数据时为 null
     */
    public WheelEntity getSelectedEntity() {
        return entitys.isEmpty() ? null : entitys.get(selection);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Requests five rows; for example, 40 dp at density 3 is 120 px, so 600 px, which an
        // AT_MOST or EXACTLY spec can shrink.
        int height = resolveSize(itemHeight * VISIBLE_COUNT, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two lines frame the middle row, one half-row above the centre and one below it.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        // The highlight follows the entry nearest the centre during a drag, not only the committed
        // selection.
        int current = Math.round(offsetY / itemHeight);
        for (int i = 0; i < entitys.size(); i++) {
            // With height 600, 120 px rows and offsetY 240, entry 2 lands at 300 (the centre) and
            // entry 0 at 60.
            float y = centerY + i * itemHeight - offsetY;
            // Entries more than one row outside the view are skipped.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            boolean selected = i == current;
            textPaint.setTextSize(selected ? selectedTextSize : textSize);
            textPaint.setColor(Color.parseColor(selected ? "#333333" : "#999999"));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            String text = entitys.get(i).value == null ? "" : entitys.get(i).value;
            // Moves the baseline so that the middle of the text, not its baseline, lands on y.
            canvas.drawText(text, centerX, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                dragging = false;
                // Stops a parent such as a ScrollView from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger down lowers offsetY, which brings earlier entries to the
                    // centre; the value is then clamped between the first and last entries.
                    offsetY -= y - lastY;
                    offsetY = Math.max(0, Math.min(offsetY, (entitys.size() - 1) * itemHeight));
                    lastY = y;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // After a drag, offsetY snaps to the nearest row, so offsetY 190 with 120 px rows
                // gives entry 2; a tap instead adds the touch's distance from the centre, so a tap
                // 120 px below the centre at offsetY 0 selects entry 1.
                if (dragging) {
                    select(Math.round(offsetY / itemHeight));
                } else {
                    // 点击：选中被点的那一行
                    select(Math.round((offsetY + y - getHeight() / 2f) / itemHeight));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                select(Math.round(offsetY / itemHeight));
                break;
        }
        // The event is always consumed, so the MOVE and UP events that follow keep arriving here.
        return true;
    }

    private void select(int position) {
        if (entitys.isEmpty()) {
            return;
        }
        // Clamped, so a tap past either end selects the first or last entry.
        position = Math.max(0, Math.min(position, entitys.size() - 1));
        // Releasing on the row that is already selected does not call the listener.
        boolean changed = position != selection;
        selection = position;
        offsetY = position * itemHeight;
        invalidate();
        if (changed && listener != null) {
            listener.onSelect(this, position, entitys.get(position));
        }
    }
}
