/*
 * Turns each double into a BigDecimal through its shortest decimal text, so a typed 0.1 keeps its
 * digits, and then rounds or subtracts exactly.
 */
package cn.selletia.heartsafetymerchant.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Money and quantity arithmetic without double rounding noise.
 */
public class BigDecimalUtils {

    /**
     * 两位小数，如 12.5 -> "12.50"
     */
    public static String decimalFormat(double value) {
        return decimalFormat2(value, "#####0.00", 2);
    }

    /**
     * Rounds half up to scale places, then formats with pattern (e.g. "#####0.000").
     */
    public static String decimalFormat2(double value, String pattern, int scale) {
        // Double.toString avoids the binary expansion that new BigDecimal(double) would keep. For
        // example, 2.675 rounds to 2.68 here, while rounding the raw double gives 2.67.
        BigDecimal b = new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP);
        // The rounding is already done, so the pattern only pads the digits.
        return new DecimalFormat(pattern).format(b);
    }

    /**
     * v1 - v2
     */
    public static double sub(double v1, double v2) {
        // For example, sub(0.3, 0.1) gives 0.2, not the 0.19999999999999998 of plain double
        // subtraction.
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
