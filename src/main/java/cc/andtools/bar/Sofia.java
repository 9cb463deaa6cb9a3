/*
 * Configures the status bar of one Activity's window through chained calls. Each call returns the
 * same Sofia, so the calls can be combined in any order. invasionStatusBar and statusBarDarkFont
 * add system UI flags on the decor view, while statusBarBackground changes window flags. Each call
 * checks the API level and does nothing on devices older than it needs.
 */
package cc.andtools.bar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏样式：Sofia.with(activity).invasionStatusBar().statusBarDarkFont().statusBarBackground(color)
 */
public class Sofia {

    private final Window window;

    private Sofia(Activity activity) {
        this.window = activity.getWindow();
    }

    public static Sofia with(Activity activity) {
        return new Sofia(activity);
    }

    /**
     * 内容延伸到状态栏下面（沉浸式），配合 StatusView 占位
     */
    public Sofia invasionStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_FULLSCREEN lets the content lay out under the status bar. LAYOUT_STABLE keeps
            // the insets the layout sees fixed when bars show or hide.
            addSystemUiFlags(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        return this;
    }

    /**
     * 状态栏文字、图标为深色（Android 6.0 起）
     */
    public Sofia statusBarDarkFont() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return this;
    }

    /**
     * 状态栏背景色（Android 5.0 起；4.4 上只能设为半透明）
     */
    public Sofia statusBarBackground(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Translucent status must be cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS set, otherwise
            // setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On 4.4 the color argument is not used, and below 4.4 nothing changes at all.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return this;
    }

    private void addSystemUiFlags(int flags) {
        View decor = window.getDecorView();
        // ORs into the current flags, so a later call keeps what an earlier call set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
    }
}
