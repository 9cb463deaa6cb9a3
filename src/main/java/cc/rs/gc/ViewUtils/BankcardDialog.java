/*
 * Shows a bottom-anchored dialog with a single wheel listing the items passed to the constructor,
 * titled as either a bank or a gender picker. show() builds the view and window each time it is
 * called, and the confirm button closes the dialog and notifies the caller, who then reads the
 * chosen text through getname.
 */
package cc.rs.gc.ViewUtils;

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
    //银行或性别选择

    private Dialog dialog;
    private WheelView mWheelView;
    private ArrayList<Item> list = null;
    private FragmentActivity activity;
    private OnItemClickListener onItemClickListener;

    public BankcardDialog(FragmentActivity activity, ArrayList<Item> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * A tag of 0 shows the bank title; every other value shows the gender title, while the items
     * come from the same list either way.
     */
    public void show(OnItemClickListener onItemClickListener,int tag) {
        this.onItemClickListener = onItemClickListener;
        View view = LayoutInflater.from(activity).inflate(R.layout.bankcarddialog, null);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        TextView title_tv= view.findViewById(R.id.title_tv);
        title_tv.setText(tag==0?"银行选择":"性别选择");

        mWheelView = view.findViewById(R.id.wheelView);
        mWheelView.setItems(list);
        // The wheel always starts at the first item, so any earlier choice is not restored when
        // show() is called again.
        mWheelView.setSeletion(0);

        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // The attributes are edited on this object and then passed back through
        // onWindowAttributesChanged to apply the full width and position.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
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
        // Any click other than cancel, meaning the confirm button, passes id 0 and the clicked
        // view to the listener.
        if (v.getId() != R.id.tv_cancel) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClickListener(0, v);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int id, View view);
    }

    /**
     * Gives null before show() has run, otherwise the wheel's current selected text.
     */
    public String getname(){
        if(mWheelView==null) return null;
        return mWheelView.getSeletedItem();
    }

}
