/*
 * Helps pages whose theme is translucent or floating. One method reads the theme's window
 * attributes; the other clears the requested screen orientation through reflection on the
 * Activity's private record.
 */
package cc.rs.gc.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;

import java.lang.reflect.Field;

/**
 * Android 8.0 上透明或浮动的页面不能固定屏幕方向（否则启动时抛出异常），这里判断并去掉方向设置。
 */
public class UiUtils {

    /**
     * 页面主题是否透明或浮动
     */
    public static boolean isTranslucentOrFloating(Activity activity) {
        // The getBoolean indices follow this array's order: 0 is floating, 1 is translucent and 2
        // is swipe-to-dismiss.
        TypedArray ta = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsFloating,
                android.R.attr.windowIsTranslucent,
                android.R.attr.windowSwipeToDismiss});
        try {
            boolean isFloating = ta.getBoolean(0, false);
            boolean isTranslucent = ta.getBoolean(1, false);
            // Swipe-to-dismiss counts only when the theme does not set windowIsTranslucent at all,
            // so an explicit false translucency overrides it.
            boolean isSwipeToDismiss = !ta.hasValue(1) && ta.getBoolean(2, false);
            return isFloating || isTranslucent || isSwipeToDismiss;
        } finally {
            // The TypedArray is recycled in finally, so it is released even when a read throws.
            ta.recycle();
        }
    }

    /**
     * 把页面的屏幕方向改为不指定；成功返回 true
     */
    public static boolean fixOrientation(Activity activity) {
        try {
            // Reads the private mActivityInfo field. If it is absent or inaccessible, the
            // exception is logged and false is returned, leaving the orientation as it was.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            // Access is switched back off only on this success path.
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            Logs.show(1, "fixOrientation===" + e.getMessage());
        }
        return false;
    }
}
