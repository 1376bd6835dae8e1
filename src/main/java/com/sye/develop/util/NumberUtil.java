/*
 * Parses number text leniently and formats amounts to two decimals; the string overload parses
 * first, so bad text prints as "0.00".
 */
package com.sye.develop.util;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金额与数字：空值、空串和无法解析的文字都按 0 处理
 */
public class NumberUtil {

    /**
     * 保留两位小数（四舍五入），如 "12.5" -> "12.50"
     */
    public static String formatDecimal(String number) {
        return formatDecimal(parseDouble(number));
    }

    public static String formatDecimal(double number) {
        // A new DecimalFormat is built for each call because instances are not safe to share
        // across threads; "0.00" pads, so 3 becomes "3.00".
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(number);
    }

    public static double parseDouble(String number) {
        try {
            // Input is trimmed before parsing, so " 7 " gives 7.
            return TextUtils.isEmpty(number) ? 0 : Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLong(String number) {
        try {
            // Text such as "1.5" or a value beyond the long range throws NumberFormatException and
            // comes back as 0.
            return TextUtils.isEmpty(number) ? 0 : Long.parseLong(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
