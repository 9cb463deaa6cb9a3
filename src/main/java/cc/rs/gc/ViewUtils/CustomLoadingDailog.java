/*
 * Shows a small, centered loading dialog with a running frame animation and the app name from
 * AppTypeUtils. It offers two independent paths. The instance path (show, diss, isShow) keeps its
 * dialog per object. The static path (show(Activity), dismiss, isShowing) shares one dialog across
 * all callers. Each path must be closed by its own dismiss method, since neither sees the other's
 * dialog.
 */
package cc.rs.gc.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.utils.ScreenUtils;
import cc.rs.gc.R;
import cc.rs.gc.usutils.AppTypeUtils;

public class CustomLoadingDailog {
    private Dialog dialogs;
    private Activity activity;

    public CustomLoadingDailog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // Showing is skipped when the activity is missing or finishing, since the dialog needs a
        // live window to attach to.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialogs = new Dialog(activity, R.style.dialog);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.customloadingdailog, null);
        ImageView loading_img = (ImageView) inflate.findViewById(R.id.loading_img);
        TextView tv = (TextView) inflate.findViewById(R.id.name_tv);
        tv.setText(AppTypeUtils.setAppName());
        // The cast requires loading_img's drawable to be an AnimationDrawable; starting it here
        // keeps it animating while the dialog is open.
        AnimationDrawable loading_dw = (AnimationDrawable) loading_img.getDrawable();
        loading_dw.start();
        dialogs.setContentView(inflate);
        Window dialogWindow = dialogs.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The dialog is an 80 dp square, converted to pixels for this activity's density, centered
        // and 90% opaque.
        lp.width = ScreenUtils.dip2px(activity, 80);
        lp.height = ScreenUtils.dip2px(activity, 80);
        lp.alpha = 0.9f; // 透明度
        dialogWindow.setAttributes(lp);
        // 设置相关的属性
        dialogs.setCanceledOnTouchOutside(false);
        dialogs.show();
    }

    public void diss() {
        // Any exception during dismissal is swallowed, and finally clears the field in every case,
        // so isShow returns false afterwards.
        try {
            if (dialogs != null) {
                if (isShow()) {
                    dialogs.dismiss();
                }
            }
            dialogs = null;
        } catch (Exception e) {
        } finally {
            dialogs = null;
        }
    }

    /**
     * Returns false when no dialog exists or when the check throws.
     */
    public boolean isShow() {
        try {
            if (dialogs != null) {
                return dialogs.isShowing();
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * One dialog is shared by every static caller; a second show(Activity) replaces it, so dismiss
     * only reaches the latest one.
     */
    private static Dialog dialog;

    public static void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Uses the same layout and sizing as the instance show, but with the DialogTheme style.
        dialog = new Dialog(activity, R.style.DialogTheme);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.customloadingdailog, null);
        ImageView loading_img = (ImageView) inflate.findViewById(R.id.loading_img);
        TextView tv = (TextView) inflate.findViewById(R.id.name_tv);
        tv.setText(AppTypeUtils.setAppName());
        AnimationDrawable loading_dw = (AnimationDrawable) loading_img.getDrawable();
        loading_dw.start();
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ScreenUtils.dip2px(activity, 80);
        lp.height = ScreenUtils.dip2px(activity, 80);
        lp.alpha = 0.9f; // 透明度
        dialogWindow.setAttributes(lp);
        // 设置相关的属性
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismiss() {
        try {
            if (dialog != null) {
                if (isShowing()) {
                    dialog.dismiss();
                }
            }
            dialog = null;
        } catch (Exception e) {
        } finally {
            dialog = null;
        }
    }

    public static boolean isShowing() {
        try {
            if (dialog != null) {
                return dialog.isShowing();
            }
        } catch (Exception e) {
        }
        return false;
    }
}
