/*
 * Decimal arithmetic on numeric strings through BigDecimal, returning a double or a String.
 * Non-numeric input throws NumberFormatException.
 */
package cc.andtools.utils;

import java.math.BigDecimal;

/**
 * 精确的小数运算（BigDecimal），参数为数字字符串
 */
public class DoubleUtils {

    public static double add(String v1, String v2) {
        // The result is exact before conversion: add("0.1", "0.2") gives 0.3, where double
        // addition gives 0.30000000000000004.
        return new BigDecimal(v1).add(new BigDecimal(v2)).doubleValue();
    }

    public static double sub(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).doubleValue();
    }

    public static double mul(String v1, String v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).doubleValue();
    }

    /**
     * 除法，保留 10 位小数（四舍五入）
     */
    public static double div(String v1, String v2) {
        // div("1", "3") gives 0.3333333333; a divisor of "0" throws ArithmeticException.
        return new BigDecimal(v1).divide(new BigDecimal(v2), 10, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 四舍五入保留两位小数的字符串，如 "3" -> "3.00"
     */
    public static String Two_Decimal(String v) {
        // Example: "2.345" → "2.35". toPlainString avoids exponent notation.
        return new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 四舍五入保留两位小数
     */
    public static double TwoDecimals(String v) {
        return new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 四舍五入保留两位小数（金额）
     */
    public static double formatDouble3(String v) {
        return new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 去掉多余的 0，如 "85.0" -> "85"，"87.50" -> "87.5"
     */
    public static String Decimals(String v) {
        // toPlainString keeps "100" as "100", where stripTrailingZeros alone would print 1E+2.
        return new BigDecimal(v).stripTrailingZeros().toPlainString();
    }
}
