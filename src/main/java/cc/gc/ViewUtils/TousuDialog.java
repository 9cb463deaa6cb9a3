/*
 * Shows option sheets at the bottom of the screen with one to four labelled rows plus a cancel
 * row, and reports which row was tapped. Each show_0N method stores the listener, inflates its
 * layout, registers this object as the click handler for every row, and fills the labels according
 * to order. It then calls getDialog to build and show the window. onClick dismisses the sheet and
 * maps row ids to positions 0 to 3, so callers get a position, not a label, and must read it
 * against the order they passed.
 */
package cc.gc.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cc.rs.gc.R;

/**
 * 包含从底部弹出的多种dialog
 */
public class TousuDialog implements View.OnClickListener {
    /**
     * Only the latest dialog is kept; onClick dismisses whatever is stored here.
     */
    private Dialog dialog;//dialog
    private Activity activity;

    public TousuDialog(Activity activity) {
        this.activity = activity;
    }

    /*show_01到show_04分别带1到4个选项和一个取消按钮,
        参数order决定显示的内容*/

    public void show_01(int order, final OnItemClickListener onItemClickListener) {
        // The listener lives in one shared field, so a later show call replaces it for any sheet
        // still open.
        this.onItemClickListener = onItemClickListener;
        View layout_01 = LayoutInflater.from(activity).inflate(R.layout.dialog_01_tousu, null);
        TextView oneTv = (TextView) layout_01.findViewById(R.id.one_tv);
        TextView cancelTv = (TextView) layout_01.findViewById(R.id.cancel_tv);
        oneTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

        // An order outside 1 to 5 leaves oneTv's text untouched by this method.
        if (order == 1) {
            oneTv.setText("查看售后");
        } else if (order == 2) {
            oneTv.setText("退单");
        } else if (order == 3) {
            oneTv.setText("查看截图");
        } else if (order == 4) {
            oneTv.setText("拉黑租客");
        } else if (order == 5) {
            oneTv.setText("再租一次");
        }
        getDialog(layout_01);

    }

    public void show_02(int order, final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        View layout_02 = LayoutInflater.from(activity).inflate(R.layout.dialog_18, null);
        TextView oneTv = (TextView) layout_02.findViewById(R.id.one_tv);
        TextView twoTv = (TextView) layout_02.findViewById(R.id.two_tv);
        TextView cancelTv = (TextView) layout_02.findViewById(R.id.cancel_tv);
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

        // Orders 1 to 6 differ only in labels. For example, with order 3 tapping "退单" in twoTv
        // reports position 1.
        if (order == 1) {
            oneTv.setText("查看售后");
            twoTv.setText("撤销售后");
        } else if (order == 2) {
            oneTv.setText("查看售后");
            twoTv.setText("拉黑租客");
        } else if (order == 3) {
            oneTv.setText("查看截图");
            twoTv.setText("退单");
        } else if (order == 4) {
            oneTv.setText("拉黑租客");
            twoTv.setText("申请售后");
        } else if (order == 5) {
            oneTv.setText("查看截图");
            twoTv.setText("拉黑租客");
        } else if (order == 6) {
            oneTv.setText("查看截图");
            twoTv.setText("拉黑");
        }

        getDialog(layout_02);


    }

    public void show_03(int order, final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        View layout_03 = LayoutInflater.from(activity).inflate(R.layout.dialog_03_tousu, null);
        TextView oneTv = (TextView) layout_03.findViewById(R.id.one_tv);
        TextView twoTv = (TextView) layout_03.findViewById(R.id.two_tv);
        TextView threeTv = (TextView) layout_03.findViewById(R.id.three_tv);
        TextView cancelTv = (TextView) layout_03.findViewById(R.id.cancel_tv);
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

        // Only orders 1 to 3 set labels here.
        if (order == 1) {
            oneTv.setText("查看售后");
            twoTv.setText("撤销售后");
            threeTv.setText("拉黑租客");
        } else if (order == 2) {
            oneTv.setText("查看截图");
            twoTv.setText("拉黑租客");
            threeTv.setText("申请售后");
        } else if (order == 3) {
            oneTv.setText("查看售后");
            twoTv.setText("拉黑");
            threeTv.setText("查看截图");
        }

        getDialog(layout_03);

    }

    public void show_04(int order, final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        View layout_04 = LayoutInflater.from(activity).inflate(R.layout.dialog_04_tousu, null);
        TextView oneTv = (TextView) layout_04.findViewById(R.id.one_tv);
        TextView twoTv = (TextView) layout_04.findViewById(R.id.two_tv);
        TextView threeTv = (TextView) layout_04.findViewById(R.id.three_tv);
        TextView fourTv = (TextView) layout_04.findViewById(R.id.four_tv);
        TextView cancelTv = (TextView) layout_04.findViewById(R.id.cancel_tv);
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        fourTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

        // Only orders 1 and 2 set labels here. With order 1, "申请售后" in fourTv reports position 3.
        if (order == 1) {
            oneTv.setText("查看截图");
            twoTv.setText("拉黑租客");
            threeTv.setText("退单");
            fourTv.setText("申请售后");
        } else if (order == 2) {
            oneTv.setText("查看售后");
            twoTv.setText("撤销售后");
            threeTv.setText("拉黑");
            fourTv.setText("查看截图");
        }

        getDialog(layout_04);

    }


    private void getDialog(View view) {

        // Built anew on every show call with the dialog's slide animation style.
        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画 出现和隐藏时的动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // y is set to the display height, offsetting the window toward the bottom of the screen.
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        // 设置窗口的长和宽
        wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the changed attributes to the dialog's window before it is shown.
        dialog.onWindowAttributesChanged(wl);
        // Tapping outside closes the sheet without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    private OnItemClickListener onItemClickListener;
    @Override
    public void onClick(View v) {
        // Every tap, cancel included, closes the sheet first, before any callback.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // With no listener, taps only dismiss the sheet.
        if (onItemClickListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.one_tv:
                onItemClickListener.onItemClickListener(0, v);
                break;
            case R.id.two_tv:
                onItemClickListener.onItemClickListener(1, v);
                break;
            case R.id.three_tv:
                onItemClickListener.onItemClickListener(2, v);
                break;
            case R.id.four_tv:
                onItemClickListener.onItemClickListener(3, v);
                break;
            // Cancel only dismisses the sheet; the listener is not told.
            case R.id.cancel_tv:
                break;
            default:
                break;
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int pos, View view);
    }
}
