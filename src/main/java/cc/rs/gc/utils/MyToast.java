/*
 * Shows a short toast, picking the toast library by API level and a constant flag.
 */
package cc.rs.gc.utils;

import android.os.Build;

import cc.andtools.utils.ToastUtils;
import cc.rs.gc.http.Constant;

import com.mic.etoast2.EToastUtils;

public class MyToast {

    /**
     * From Android Q on, ToastUtils is always used; below Q, Constant.isToast chooses between
     * ToastUtils and EToastUtils.
     */
    public static void show(String msg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ToastUtils.showShort(msg);
        } else {
            if (Constant.isToast) {
                ToastUtils.showShort(msg);
            } else {
                EToastUtils.show(msg);
            }
        }
    }
}
