/*
 * Singleton that keeps an application context, so short toasts can be shown without passing a
 * context.
 */
package cc.andtools.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局 Toast；Application 启动时调用 getInstace(context) 初始化
 */
public class ToastUtils {

    private static ToastUtils instance;
    private final Context context;

    private ToastUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ToastUtils getInstace(Context context) {
        if (instance == null) {
            // Only the first call creates the instance; contexts passed later are ignored.
            instance = new ToastUtils(context);
        }
        return instance;
    }

    public static void showShort(String msg) {
        // instance is null until getInstace has run, so calling this first throws.
        Toast.makeText(instance.context, msg, Toast.LENGTH_SHORT).show();
    }
}
