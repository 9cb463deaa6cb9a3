/*
 * Shows a bottom sheet with two mutually exclusive options, preselects one from dataflag and
 * reports the tap. Create inflates the layout, draws the current check state through Select, wires
 * both rows, and hands the view to setView, which builds and shows the full-width dialog. A tap
 * redraws the check, dismisses the dialog, then calls onClickTwo.
 */
package cc.rs.gc.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.rs.gc.InterFace.OnClickTwo;
import cc.rs.gc.R;
import cc.rs.gc.utils.OnMultiClickListener;

import org.xutils.common.util.DensityUtil;

public class EditDialog {
    private Dialog dialog;
    private Activity activity;

    public EditDialog(Activity activity) {
        this.activity = activity;
    }

    public void Create(String dataflag, final OnClickTwo onClickTwo) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_16, null);
        RelativeLayout layout01 = (RelativeLayout) inflate.findViewById(R.id.layout01);
        RelativeLayout layout02 = (RelativeLayout) inflate.findViewById(R.id.layout02);
        final ImageView image01 = (ImageView) inflate.findViewById(R.id.image01);
        final ImageView image02 = (ImageView) inflate.findViewById(R.id.image02);
        // Only "1" selects the first row; any other value, including null, selects the second.
        if (TextUtils.equals(dataflag, "1")) {
            Select(1, image01, image02);
        } else {
            Select(2, image01, image02);
        }
        layout01.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Select(1, image01, image02);
                Diss();
                // The first row reports "1" and the second reports "0", so a value passed back in
                // as dataflag selects the same row again.
                onClickTwo.onClick("1");
            }
        });
        layout02.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Select(2, image01, image02);
                Diss();
                onClickTwo.onClick("0");
            }
        });
        setView(inflate);
    }

    /**
     * Draws the pair as exclusive checks: an i of 1 checks image01, 2 checks image02, and any
     * other value leaves both unchecked.
     */
    private void Select(int i, ImageView image01, ImageView image02) {
        if (i == 1) {
            image01.setImageResource(R.mipmap.chargeway_04);
        } else {
            image01.setImageResource(R.mipmap.chargeway_05);
        }
        if (i == 2) {
            image02.setImageResource(R.mipmap.chargeway_04);
        } else {
            image02.setImageResource(R.mipmap.chargeway_05);
        }
    }

    private void setView(View inflate) {
        dialog = new Dialog(activity, R.style.MyDialog03);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The screen height from DensityUtil, used as the y offset, pushes the window toward the
        // bottom, with full width and wrap-content height.
        wl.y = DensityUtil.getScreenHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围消失
        dialog.setCanceledOnTouchOutside(true);
        // Touching outside or pressing back closes the dialog without calling onClickTwo.
        dialog.setCancelable(true);
        dialog.show();
    }

    private void Diss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

}
