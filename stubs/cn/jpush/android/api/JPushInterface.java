// Stand-in for JPush (cn.jpush.android.api): the push service can't be had, so these calls do nothing;
// no push message ever arrives.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** Would tie this device to the alias on the push server; sequence numbers the request. */
    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    /** Would clear the push notifications shown; none are ever shown. */
    public static void clearAllNotifications(Context context) {
    }

    /** Would turn push back on for this device; no push service is here. */
    public static void resumePush(Context context) {
    }

    /** Would turn push off for this device; no push service is here. */
    public static void stopPush(Context context) {
    }
}
