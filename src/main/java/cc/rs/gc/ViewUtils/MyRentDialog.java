/*
 * Shows a bottom sheet of actions for one rented item and reports the tapped action to a listener
 * as a position number. The constructor stores the item's state code and owner ID. show() uses
 * them to decide which rows are visible and how the edit row is labelled, then builds and displays
 * a new Dialog. Taps go through this class's own onClick, which closes the sheet before calling
 * back.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;

public class MyRentDialog implements View.OnClickListener {
    /**
     * Holds the dialog from the latest show(). onClick dismisses it only while it is still
     * showing.
     */
    private Dialog dialog;
    private Activity activity;
    private OnItemClickListener onItemClickListener;
    private String states;
    private String UserID;

    public MyRentDialog(Activity activity, String states, String UserID) {
        this.activity = activity;
        this.states = states;
        this.UserID = UserID;
    }

    public void show(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_rentgoods, null);
        TextView shangjia_tv = (TextView) view.findViewById(R.id.shangjia_tv);
        TextView xiajia_tv = (TextView) view.findViewById(R.id.xiajia_tv);
        TextView editor_tv = (TextView) view.findViewById(R.id.editor_tv);
        TextView number_tv = (TextView) view.findViewById(R.id.number_tv);
        TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);

        LinearLayout shangjia_layout = (LinearLayout) view.findViewById(R.id.shangjia_layout);
        LinearLayout xiajia_layout = (LinearLayout) view.findViewById(R.id.xiajia_layout);
        LinearLayout number_layout = (LinearLayout) view.findViewById(R.id.number_layout);
        //上架、下架选项隐藏
        shangjia_layout.setVisibility(View.GONE);
        xiajia_layout.setVisibility(View.GONE);

        // The after-sales row stays hidden when the item's UserID equals the logged-in user's ID.
        // A null UserID matches only a null current ID, because TextUtils.equals treats two nulls
        // as equal.
        if (TextUtils.equals(UserID, UserManager.getUserID())) {
            number_tv.setVisibility(View.GONE);
        } else {
            number_tv.setVisibility(View.VISIBLE);
        }
        number_tv.setText("售后");

        shangjia_tv.setOnClickListener(this);
        xiajia_tv.setOnClickListener(this);
        editor_tv.setOnClickListener(this);
        number_tv.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        // State "3" relabels the edit row as renew and state "2" as pay. Any other state keeps the
        // layout's own text.
        if (TextUtils.equals("3", states)) {
            editor_tv.setText("续租");
        } else if (TextUtils.equals("2", states)) {
            editor_tv.setText("付款");
        }
        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();

        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset of the full display height pushes the sheet to the bottom edge of the screen.
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();

        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Mapping: shangjia_tv gives 0, xiajia_tv 1, editor_tv 2 and number_tv 3. cancel_tv
        // returns before the listener, so cancelling produces no callback, and an unlisted view id
        // would report 0.
        int position = 0;
        switch (v.getId()) {
            case R.id.shangjia_tv:
                position = 0;
                break;
            case R.id.xiajia_tv:
                position = 1;
                break;
            case R.id.editor_tv:
                position = 2;
                break;
            case R.id.number_tv:
                position = 3;
                break;
            case R.id.cancel_tv:
                return;

        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClickListener(position, v);
        }
    }

    public interface OnItemClickListener {
        //1 下架，2 编辑，3 售后
        void onItemClickListener(int position, View v);
    }
}
