/*
 * Each method turns its doubles into BigDecimal through valueOf, which goes through their shortest
 * decimal string, does the operation exactly, and converts the result back.
 */
package com.melritia.jhyp.utils;

import java.math.BigDecimal;

/**
 * 精确的加减乘除（BigDecimal），避免 double 运算的误差
 */
public class ArithUtil {

    /**
     * 加法
     */
    public static double add(double v1, double v2) {
        // Example: 0.1 + 0.2 gives 0.3 here, where plain double addition gives
        // 0.30000000000000004.
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 减法
     */
    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 乘法
     */
    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 除法，保留 scale 位小数（四舍五入）。
     * 除数为 0 时返回 0：调用处有的先算商再判断比率是否为 0。
     */
    public static double div(double v1, double v2, int scale) {
        if (v2 == 0) {
            return 0;
        }
        // Example: div(10, 3, 2) gives 3.33, and div(2, 3, 2) gives 0.67.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
