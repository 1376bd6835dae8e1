/*
 * Each builder records the length of the first part as the span start, appends the second part,
 * and styles only that appended range, returning the builder as a CharSequence.
 */
package com.melritia.jhyp.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 拼接两段文字，第二段单独设置颜色或字号
 */
public class StringUtil {

    /**
     * first + second，second 为 color 色，字号不变
     */
    public static CharSequence linkTwoColorStrSameSize(String first, String second, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(first);
        // Example: a first part "Total: " has length 7, so the color span covers index 7 to the
        // end.
        int start = builder.length();
        builder.append(second);
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is later appended to the
        // builder.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * first + second，second 为 color 色、sizeSp 字号，bold 时加粗
     */
    public static CharSequence linkTwoColorStrTwoSize(String first, String second, boolean bold, int color, int sizeSp) {
        SpannableStringBuilder builder = new SpannableStringBuilder(first);
        int start = builder.length();
        builder.append(second);
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes the size scale with screen density.
        builder.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            // Bold is a third span over the same range, added only when asked for.
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * first + second，颜色相同，second 为 sizeSp 字号，如 ("￥", "12.00", 22)
     */
    public static CharSequence linkSameColorStrTwoSize(String first, String second, int sizeSp) {
        SpannableStringBuilder builder = new SpannableStringBuilder(first);
        int start = builder.length();
        builder.append(second);
        // Only the size changes; the color comes from the view showing the text.
        builder.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * "￥" + price + unit，金额为 sizeSp 字号
     */
    public static CharSequence priceWithIcon(String price, String unit, int sizeSp) {
        SpannableStringBuilder builder = new SpannableStringBuilder("￥");
        int start = builder.length();
        builder.append(price);
        builder.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appended after the span is set, and with exclusive bounds the span does not grow, so the
        // unit keeps the default size; e.g. ("12.00", "/pc", 20) gives "￥12.00/pc" with only
        // indices 1 to 6 resized.
        builder.append(unit);
        return builder;
    }
}
