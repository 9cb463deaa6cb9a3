/*
 * Returns true when called within 1000 ms of the last call. Every call, rejected or not, records
 * its time in one static shared field.
 */
package cc.rs.gc.utils;

/**
 * 按钮防抖动
 */
public class SingleClick {
    private final static int DEFAULT_TIME = 1000;
    private static long lastTime;

    public static boolean isSingle() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastTime) <= DEFAULT_TIME) {
            flag = true;
        }
        lastTime = curClickTime;
        return flag;
    }
}
