/*
 * Shows a bottom-anchored dialog with one wheel picker, titled for a bank choice or a gender
 * choice, and filled from the constructor's items. Both buttons close the dialog. Only confirm
 * calls the listener, which then reads the chosen label through getname.
 */
package cc.gc.ViewUtils;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cc.andtools.wheelview.Item;
import cc.andtools.wheelview.WheelView;
import cc.rs.gc.R;

import java.util.ArrayList;

public class BankcardDialog implements View.OnClickListener {
    private FragmentActivity activity;
    private Dialog dialog;
    private WheelView mWheelView;
    private OnItemClickListener onItemClickListener;
    private ArrayList<Item> list = null;

    public BankcardDialog(FragmentActivity context, ArrayList<Item> items) {
        this.activity = context;
        list = items;
    }

    /**
     * type 0 gives the bank title and any other value gives the gender title. The wheel is created
     * here, so getname returns null before the first show.
     */
    public void show(final OnItemClickListener onItemClickListener, int type) {
        this.onItemClickListener = onItemClickListener;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.bankcarddialog, null);
        contentView.findViewById(R.id.tv_sure).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        TextView title_tv = contentView.findViewById(R.id.title_tv);
        title_tv.setText(type == 0 ? "银行选择" : "性别选择");
        mWheelView = contentView.findViewById(R.id.wheelView);
        mWheelView.setItems(list);
        // Every show starts at the first item, whatever was picked before.
        mWheelView.setSeletion(0);

        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(-1, -2));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // An offset equal to the display height places the window against the bottom edge. The
        // full width below stretches it across the screen.
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The dialog is closed for either button. Only a view other than tv_cancel, in this layout the
     * confirm button, reaches the listener, and always with position 0.
     */
    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        switch (v.getId()) {
            case R.id.tv_cancel:
                break;
            default:
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(0, v);
                }
                break;
        }

    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, View view);
    }

    /**
     * Returns the label currently under the wheel's selection, or null if show has not run.
     */
    public String getname() {
        if (mWheelView == null) {return null;}
        return mWheelView.getSeletedItem();
    }
}
