/*
 * Shows a bottom sheet with a choice between an open and a close option, then reports the pick.
 * Tapping a row shows its check image, hides the other row's, and records the choice in Type. Save
 * refuses to proceed until a choice exists, then dismisses and calls onClickOne with 1 for open or
 * 2 for close.
 */
package cc.rs.gc.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.R;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OnMultiClickListener;

public class DsbxxDialog {
    private Dialog dialog;
    private Activity activity;

    public DsbxxDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 0 means nothing is chosen, 1 the open row and 2 the close row. It is never reset in this
     * class, so a second show on the same instance starts with the previous choice.
     */
    private int Type = 0;

    // 到时不下线
    public void show(final OnClickOne onClickOne) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_32, null);
        RelativeLayout close_layout = (RelativeLayout) inflate.findViewById(R.id.close_layout);
        final ImageView open_img = (ImageView) inflate.findViewById(R.id.open_img);
        RelativeLayout open_layout = (RelativeLayout) inflate.findViewById(R.id.open_layout);
        final ImageView close_img = (ImageView) inflate.findViewById(R.id.close_img);
        TextView save_tv = (TextView) inflate.findViewById(R.id.save_tv);
        open_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                open_img.setVisibility(View.VISIBLE);
                close_img.setVisibility(View.GONE);
                Type = 1;
            }
        });
        close_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                open_img.setVisibility(View.GONE);
                close_img.setVisibility(View.VISIBLE);
                Type = 2;
            }
        });
        save_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // With no choice yet, a toast asks the user to pick and the dialog stays open.
                if (Type == 0) {
                    MyToast.show("请选择开启或者关闭到时不下线");
                    return;
                }
                // The dialog is dismissed before the callback, so onClickOne runs after it has
                // closed.
                Diss();
                if (Type == 1) {
                    onClickOne.onClick(1);
                } else {
                    onClickOne.onClick(2);
                }
            }
        });
        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // An x of 0 and a y at the display height push the window toward the bottom, full width
        // and wrap-content height.
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        window.setAttributes(wl);
        // 设置点击外围消失
        dialog.setCanceledOnTouchOutside(true);
        // Pressing back or touching outside closes the dialog without calling onClickOne.
        dialog.setCancelable(true);
        dialog.show();
    }


    public void Diss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
