/*
 * Normalises display text in two independent passes: ToDBC maps full-width characters to their
 * ASCII forms, and StringFilter swaps some Chinese punctuation for ASCII and strips the 『』 quotes.
 */
package cc.rs.gc.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字显示处理：全角转半角、替换中文括号并去掉特殊符号，使 TextView 排版整齐。
 */
public class TextsUtils {

    /**
     * 全角字符转半角（全角空格转普通空格）
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms from 65281 to 65374 sit exactly 65248 above their ASCII
            // counterparts, so 65281 becomes 33, '!'. The strict bounds leave 65280 and 65375
            // unchanged. Null input throws at toCharArray.
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 中文括号、感叹号换成英文的，去掉『』并去掉首尾空白
     */
    public static String StringFilter(String str) {
        str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!");
        Pattern p = Pattern.compile("[『』]");
        Matcher m = p.matcher(str);
        // trim runs after the quotes are removed, so a string like "『 x 』" ends as "x".
        return m.replaceAll("").trim();
    }
}
