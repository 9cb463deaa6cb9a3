/*
 * Page helpers built on the Sofia status-bar library and on BackUtils. There are three status-bar
 * styles (title colour, white, or transparent over content), each with an optional dark-font
 * variant. The start helpers build their Intent through getIntent so that extras always travel
 * under the single "bundle" key.
 */
package cc.rs.gc.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import cc.andtools.bar.Sofia;
import cc.rs.gc.R;
import cc.rs.gc.usutils.AppTypeUtils;

/**
 * 页面常用操作：状态栏样式、带参数跳转（参数放在 Intent 的 "bundle" 里）、返回与回传结果。
 */
public class BaseUtils {

    /**
     * 状态栏与标题栏同色；IsFont 为 true 时状态栏用深色字体
     */
    public static void setBarStyle(Activity activity, Boolean IsFont) {
        // IsFont is unboxed here, so it must not be null.
        if (IsFont) {
            // The background comes from AppTypeUtils.TitleBar, so it follows the variant's
            // title-bar colour.
            Sofia.with(activity).statusBarDarkFont().statusBarBackground(AppTypeUtils.TitleBar(activity));
        } else {
            Sofia.with(activity).statusBarBackground(AppTypeUtils.TitleBar(activity));
        }
    }

    /**
     * 白色状态栏；IsFont 为 true 时状态栏用深色字体
     */
    public static void setBarTextColorStyle(Activity activity, Boolean IsFont) {
        if (IsFont) {
            Sofia.with(activity).statusBarDarkFont().statusBarBackground(ContextCompat.getColor(activity, R.color.white));
        } else {
            Sofia.with(activity).statusBarBackground(ContextCompat.getColor(activity, R.color.white));
        }
    }

    /**
     * 沉浸式透明状态栏（内容延伸到状态栏下）；IsFont 为 true 时状态栏用深色字体
     */
    public static void setBarTextColor(Activity activity, Boolean IsFont) {
        if (IsFont) {
            // Because content extends under the transparent bar, the page's top view has to leave
            // room for the status bar itself.
            Sofia.with(activity).invasionStatusBar().statusBarDarkFont().statusBarBackground(Color.TRANSPARENT);
        } else {
            Sofia.with(activity).invasionStatusBar().statusBarBackground(Color.TRANSPARENT);
        }
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        // Passing null means no "bundle" extra is added.
        startActivity(activity, cls, null);
    }

    /**
     * bundle 不为空时以 "bundle" 放入 Intent，目标页面用 getBundleExtra("bundle") 取出
     */
    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        BackUtils.startActivity(activity, getIntent(activity, cls, bundle));
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        BackUtils.startActivityForResult(activity, getIntent(activity, cls, bundle), requestCode);
    }

    /**
     * 目标页面已在栈中时回到该页面并关闭其上的页面
     */
    public static void startActivityTop(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = getIntent(activity, cls, bundle);
        // CLEAR_TOP finishes the pages above an existing instance. SINGLE_TOP makes that instance
        // receive onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        BackUtils.startActivity(activity, intent);
    }

    /**
     * 返回上一页
     */
    public static void Back(Activity activity) {
        BackUtils.onBack(activity);
    }

    /**
     * 以 RESULT_OK 返回上一页
     */
    public static void BackResult(Activity activity) {
        // Only RESULT_OK is returned, with no data Intent. It is set before finishing so that the
        // caller's onActivityResult receives it.
        activity.setResult(Activity.RESULT_OK);
        BackUtils.onBack(activity);
    }

    private static Intent getIntent(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            // The whole Bundle is stored under one key, so reading individual extras directly from
            // the Intent, without getBundleExtra, would find nothing.
            intent.putExtra("bundle", bundle);
        }
        return intent;
    }
}
