/*
 * Wraps starting and finishing activities with the app's slide transitions. New pages slide in
 * from the right while the current page stays in place, and closing slides the page out to the
 * right.
 */
package cc.rs.gc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cc.rs.gc.R;

/**
 * 页面跳转与返回：打开新页面时从右侧滑入，返回时关闭当前页面并向右滑出。
 */
public class BackUtils {

    /**
     * 打开页面；context 不是 Activity 时按新任务打开，没有切换动画。
     */
    public static void startActivity(Context context, Intent intent) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivity(intent);
            // overridePendingTransition must come right after startActivity for the animation to
            // apply to this transition.
            activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        } else {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
            // and no transition override is possible there.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 打开页面并等待结果，结果回到 activity 的 onActivityResult。
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    /**
     * 关闭当前页面
     */
    public static void onBack(Activity activity) {
        activity.finish();
        // Called after finish so that the exit animation replaces the default one.
        activity.overridePendingTransition(R.anim.base_slide_remain, R.anim.base_slide_right_out);
    }
}
