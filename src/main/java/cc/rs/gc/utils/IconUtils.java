/*
 * Turns a manifest component on or off through PackageManager without stopping the app. Enabling
 * one alias and disabling another switches the launcher icon.
 */
package cc.rs.gc.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 切换桌面图标：启用或停用清单里的 activity-alias
 */
public class IconUtils {

    public static void enableComponent(Context context, ComponentName componentName) {
        setState(context, componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    public static void disableComponent(Context context, ComponentName componentName) {
        setState(context, componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    /**
     * 状态已相同时不再设置，避免桌面重复刷新图标
     */
    private static void setState(Context context, ComponentName componentName, int state) {
        PackageManager pm = context.getPackageManager();
        if (pm.getComponentEnabledSetting(componentName) == state) {
            return;
        }
        // DONT_KILL_APP keeps the process alive; without it the system may kill the app after the
        // change.
        pm.setComponentEnabledSetting(componentName, state, PackageManager.DONT_KILL_APP);
    }
}
