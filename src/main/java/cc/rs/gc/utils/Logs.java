/*
 * Writes to Logcat under one tag, gated by Constant.isLog. The integer overload maps levels to
 * letters and delegates to the string overload.
 */
package cc.rs.gc.utils;

import android.util.Log;

import cc.rs.gc.usutils.Constant;

/**
 * 日志输出，只在 Constant.isLog 为 true 时打印。
 */
public class Logs {

    private static final String TAG = "gc";

    /**
     * type: "v" "d" "i" "w" "e"，其他值按 "e" 输出
     */
    public static void show(String type, String msg) {
        if (!Constant.isLog) {
            return;
        }
        // A null msg is printed as the word null.
        if (msg == null) {
            msg = "null";
        }
        if ("v".equals(type)) {
            Log.v(TAG, msg);
        } else if ("d".equals(type)) {
            Log.d(TAG, msg);
        } else if ("i".equals(type)) {
            Log.i(TAG, msg);
        } else if ("w".equals(type)) {
            Log.w(TAG, msg);
        } else {
            Log.e(TAG, msg);
        }
    }

    /**
     * type: 1 错误，2 警告，3 信息，4 调试，其他为详细
     */
    public static void show(int type, String msg) {
        switch (type) {
            case 1:
                show("e", msg);
                break;
            case 2:
                show("w", msg);
                break;
            case 3:
                show("i", msg);
                break;
            case 4:
                show("d", msg);
                break;
            // Example: 0 or 5 both log at verbose.
            default:
                show("v", msg);
                break;
        }
    }
}
