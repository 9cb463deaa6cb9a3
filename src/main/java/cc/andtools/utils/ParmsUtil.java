/*
 * Format checks for mainland phone numbers and ID card numbers. verify upper-cases the input, then
 * checks the birth date and weighted check digit of the 18-digit form, or only the birth date of
 * the 15-digit form. isDate does the strict date parse for both.
 */
package cc.andtools.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 输入参数校验：手机号、身份证号
 */
public class ParmsUtil {

    /** 18 位身份证前 17 位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和对 11 取余后对应的校验码 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位数字
     */
    public static boolean checkPhone(String phone) {
        // matches requires the whole string to fit, e.g. "12000000000" fails on the second digit.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 身份证号：18 位（出生日期合法且校验码正确，末位 X 不分大小写）或 15 位老号码（出生日期合法）
     */
    public static boolean verify(String card) {
        if (card == null) {
            return false;
        }
        String id = card.toUpperCase(Locale.US);
        if (id.matches("\\d{17}[\\dX]")) {
            // Characters 6 to 13 hold the birth date as yyyyMMdd.
            if (!isDate(id.substring(6, 14), "yyyyMMdd")) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be
            // 'X'.
            return CHECK_CODES[sum % 11] == id.charAt(17);
        }
        if (id.matches("\\d{15}")) {
            // Old numbers store only yyMMdd at positions 6 to 11, so "19" is prefixed as the
            // century.
            return isDate("19" + id.substring(6, 12), "yyyyMMdd");
        }
        return false;
    }

    /** 日期真实存在、在 1900 年之后且不晚于今天 */
    private static boolean isDate(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // Strict parsing rejects a day 30 in February instead of rolling it over into March.
        format.setLenient(false);
        try {
            Date date = format.parse(text);
            // The year check compares the raw text with "1900" as strings.
            return !date.after(new Date()) && text.compareTo("1900") > 0;
        } catch (ParseException e) {
            return false;
        }
    }
}
