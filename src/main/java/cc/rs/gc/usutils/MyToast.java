/*
 * Shows a short message. ToastUtils is used when Constant.isToast is set or notifications are
 * enabled. Otherwise a DToast is shown, at the bottom centre 200 px up. From Android P it is
 * anchored to the newest live activity, with ToastUtils as the fallback; below P it uses the
 * application context.
 */
package cc.rs.gc.usutils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

import cc.andtools.utils.ToastUtils;
import cc.rs.gc.R;
import cc.rs.gc.base.MyApplication;

import com.dovar.dtoast.DToast;

public class MyToast {

    public static void show(String msg) {
        // From Android P, DToast is given the top activity only while that activity is neither
        // finishing nor destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (Constant.isToast) {
                ToastUtils.showShort(msg);
            }else {
                if (isNotificationEnabled()) {
                    ToastUtils.showShort(msg);
                }else {
                    if (MyApplication.getInstance().activities.size() > 0) {
                        Activity activity = MyApplication.getInstance().activities.get(MyApplication.getInstance().activities.size() - 1);
                        if (activity != null) {
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                // Gravity 81 is Gravity.BOTTOM (80) combined with
                                // CENTER_HORIZONTAL (1).
                                DToast.make(activity).setText(R.id.tv_content_default, msg).setGravity(81, 0, 200).show();
                            } else {
                                ToastUtils.showShort(msg);
                            }
                        } else {
                            ToastUtils.showShort(msg);
                        }
                    }else {
                        ToastUtils.showShort(msg);
                    }
                }
            }
        }else {
            if (Constant.isToast) {
                ToastUtils.showShort(msg);
            }else {
                if (isNotificationEnabled()) {
                    ToastUtils.showShort(msg);
                }else {
                    DToast.make(MyApplication.getInstance()).setText(R.id.tv_content_default, msg).setGravity(81, 0, 200).show();
                }
            }
        }

    }

    /**
     * Below KitKat this returns false, so the DToast path is taken when isToast is off.
     */
    private static Boolean isNotificationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            NotificationManagerCompat notification = NotificationManagerCompat.from(MyApplication.getInstance());
            return notification.areNotificationsEnabled();
        }
        return false;
    }

}
