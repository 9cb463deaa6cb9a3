/*
 * Static wrapper around one private SharedPreferences file. init must run once first, because
 * every getter and setter uses the static sp field, which stays null until then.
 */
package cc.andtools.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取；Application 启动时先调用 init
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";
    private static SharedPreferences sp;

    public static void init(Context context) {
        // The application context is used, so the static field holds no Activity.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but the new value can be read from sp at once.
        sp.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
