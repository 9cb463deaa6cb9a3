/*
 * Shows a dialog with a WheelView listing the given items and reports when the user confirms. show
 * must run before getName or getId, because the wheel only exists after show. Those getters then
 * read the current wheel selection, typically from inside the callback. The class is its own click
 * handler for both buttons and stores the callback in a field that each show call replaces.
 */
package cc.rs.gc.ViewUtils;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cc.andtools.wheelview.Item;
import cc.andtools.wheelview.WheelView;
import cc.rs.gc.R;

import java.util.ArrayList;

public class GameSelect implements View.OnClickListener {
    private Dialog dialog;
    private WheelView wheelView;
    private ArrayList<Item> list = null;
    private FragmentActivity activity;

    public GameSelect(FragmentActivity activity, ArrayList<Item> list) {
        this.activity = activity;
        this.list = list;
    }

    public void show(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        View view = LayoutInflater.from(activity).inflate(R.layout.gameselect, null);
        wheelView = (WheelView) view.findViewById(R.id.province_wv);
        wheelView.setItems(list);
        // Resets the wheel to the first item each time the dialog is shown.
        wheelView.setSeletion(0);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);
        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Either button dismisses the dialog before the code decides whether to report.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // An id matching neither case leaves position at -1 and still reports it. Confirm reports
        // 0, so the chosen item itself must be read through getName or getId.
        int position = -1;
        switch (view.getId()) {
            case R.id.tv_cancel:
                // 取消时不回调
                return;
            case R.id.tv_sure:
                position = 0;
                break;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClickListener(position, view);
        }
    }


    public String getName() {
        if (wheelView == null) {
            return null;
        }
        return wheelView.getSeletedItem();
    }

    public String getId() {
        if (wheelView == null) {
            return null;
        }
        // Reads from the same list reference given to the constructor, indexed by the wheel's
        // selected position, so later changes to that list affect the result.
        return list.get(wheelView.getSeletedIndex()).getId();
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(int position, View view);
    }
}
