/*
 * Shows a dialog with a given content view in one of several window layouts. Each public method
 * picks a gravity, a height, and whether an outside touch or the back key closes the dialog, then
 * calls show. show sets the content, makes the window full width at that gravity and height, and
 * displays it. Every path calls getWindow() and uses the result directly, so callers must pass a
 * dialog whose window is available. DialogDiss closes a dialog only when it is non-null and
 * showing.
 */
package cc.rs.gc.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cc.rs.gc.R;

/**
 * 弹框的窗口设置: 放入内容View, 设置位置、大小、能否取消, 然后显示
 * setView00 居中,点外面可关闭
 * setView01 居中,点外面和返回键都不能关闭(等待框、协议框,由按钮或代码关闭)
 * setView02 居中,点外面不能关闭(倒计时框)
 * setView04 底部弹出(带动画),点外面可关闭
 * setView05 全屏
 * setTop    顶部下拉,铺满屏幕(布局自带半透明背景)
 * setDown   底部,点外面可关闭
 */
public class DialogSetting {

    public static void setView00(View view, Dialog dialog) {
        show(view, dialog, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, true, true);
    }

    public static void setView01(View view, Dialog dialog) {
        show(view, dialog, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, false, false);
    }

    public static void setView02(View view, Dialog dialog) {
        show(view, dialog, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, false, true);
    }

    public static void setView04(View view, Dialog dialog) {
        // The animation style is set before show() runs, so it already applies when the window
        // first appears.
        dialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        show(view, dialog, Gravity.BOTTOM, ViewGroup.LayoutParams.WRAP_CONTENT, true, true);
    }

    public static void setView05(View view, Dialog dialog) {
        // MATCH_PARENT height together with the full width from show fills the screen. Outside
        // touches are ignored, but the back key can still close it.
        show(view, dialog, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, false, true);
    }

    public static void setTop(View view, Dialog dialog) {
        show(view, dialog, Gravity.TOP, ViewGroup.LayoutParams.MATCH_PARENT, true, true);
    }

    public static void setDown(View view, Dialog dialog) {
        show(view, dialog, Gravity.BOTTOM, ViewGroup.LayoutParams.WRAP_CONTENT, true, true);
    }

    /**
     * 关闭弹框; dialog为null或已关闭时不做处理
     */
    public static void DialogDiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 放入内容View, 宽度铺满, 按位置和高度设置窗口, 设置能否取消后显示
     */
    private static void show(View view, Dialog dialog, int gravity, int height, boolean outside, boolean cancelable) {
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Offsets are reset to 0 so that gravity alone decides placement. Width is always
        // MATCH_PARENT; only the height differs between the public methods.
        wl.x = 0;
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = height;
        window.setAttributes(wl);
        // Touch-outside is set first and setCancelable last, so cancelable has the final say over
        // the back key. Every caller that passes outside=true also passes cancelable=true.
        dialog.setCanceledOnTouchOutside(outside);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
