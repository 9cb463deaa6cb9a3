/*
 * Keeps the time of the previous isSingle call in one static field shared by every caller, and
 * reports whether the current call falls within 1000 ms of that one.
 */
package cc.gc.utils;

/**
 * 防止按钮重复点击
 */

public class SingleClick {
    private static final int DEFAULT_TIME = 1000;
    private static long lastTime;

    public static boolean isSingle() {
        long time = System.currentTimeMillis();
        // The comparison is inclusive, and lastTime is updated on every call, so taps every 800 ms
        // keep returning true. The first call compares against 0 and returns false. Example: calls
        // at t, t+800 and t+2000 give false, true and false.
        boolean isSingle = ((time - lastTime) <= DEFAULT_TIME);
        lastTime = time;
        return isSingle;
    }
}
