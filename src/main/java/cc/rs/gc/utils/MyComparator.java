/*
 * Orders games by their first-character string and puts "#" after every other value.
 */
package cc.rs.gc.utils;

import cc.rs.gc.response.GameItemData;

import java.util.Comparator;

/**
 * 游戏按名称首字母排序，A-Z 在前，"#" 排在最后
 */
public class MyComparator implements Comparator<GameItemData> {

    @Override
    public int compare(GameItemData o1, GameItemData o2) {
        String c1 = o1.getNameFirstChar();
        String c2 = o2.getNameFirstChar();
        // Equal strings return 0 first, so two "#" entries compare equal instead of each claiming
        // to be greater.
        if (c1.equals(c2)) {
            return 0;
        }
        if ("#".equals(c1)) {
            return 1;
        }
        if ("#".equals(c2)) {
            return -1;
        }
        return c1.compareTo(c2);
    }
}
