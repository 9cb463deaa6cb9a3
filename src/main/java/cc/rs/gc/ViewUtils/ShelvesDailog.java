/*
 * Presents two bottom-anchored choice dialogs over an Activity. Create lists purchase packages in
 * a ListView; on a tap it marks that entry as the only flagged one, closes the dialog and reports
 * the list and position. Create01 shows a bind or unbind action and an optional second action,
 * mapping the tap to a code from 1 to 4 for the caller. Both share setView, which builds a fresh
 * Dialog stored in the dialog field, and Diss, which closes it.
 */
package cc.rs.gc.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.rs.gc.adapter.ShelvesCountAdapter;
import cc.rs.gc.response.BuyShelves;
import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.R;
import cc.rs.gc.utils.OnMultiClickListener;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class ShelvesDailog {
    private Dialog dialog;
    private Activity activity;

    public ShelvesDailog(Activity activity) {
        this.activity = activity;
    }

    /**
     * 选择套餐
     */
    public void Create(List<BuyShelves> list, int selected, final OnClick onClick) {
        // selected is handed to ShelvesCountAdapter along with the list. The list object itself is
        // changed in place on a tap, so the caller's entries carry the new flags afterward.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_19, null);
        ListView listview = view.findViewById(R.id.listview);
        final ShelvesCountAdapter adapter = new ShelvesCountAdapter(activity, list, selected);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag first so exactly one entry ends up flagged; for example,
                // tapping position 2 of five entries leaves only entry 2 true.
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    list.get(i).setFlag(false);
                }
                list.get(position).setFlag(true);
                adapter.notifyDataSetChanged();

                Diss();

                // onClick is called without a null check, so callers must pass a listener.
                onClick.onClick(list, position);
            }
        });
        setView(view);
    }

    /**
     * States 为 "0" 或 "2" 时显示绑定，为 "1" 时显示解绑
     */
    public void Create01(String States, String timeState, OnClickOne onClickOne) {
        // timeState "0" hides get_time_tv; any other value, including null, shows it.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_22, null);
        TextView band_tv = view.findViewById(R.id.band_tv);
        TextView get_time_tv = view.findViewById(R.id.get_time_tv);

        if (TextUtils.equals(timeState, "0")) {
            get_time_tv.setVisibility(View.GONE);
        } else {
            get_time_tv.setVisibility(View.VISIBLE);
        }

        // A States value other than "0", "1" or "2" leaves the layout's own label, and taps then
        // report nothing because neither branch in the handlers matches.
        if (TextUtils.equals(States, "0") || TextUtils.equals(States, "2")) {
            band_tv.setText("绑定商品");
        } else if (TextUtils.equals(States, "1")) {
            band_tv.setText("解绑商品");
        }

        band_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
                // Bind reports 1 and unbind reports 2; on get_time_tv the same states report 3 and
                // 4. The dialog is closed before the callback.
                if (TextUtils.equals(States, "0") || TextUtils.equals(States, "2")) {
                   onClickOne.onClick(1);
                } else if (TextUtils.equals(States, "1")) {
                    onClickOne.onClick(2);
                }
            }
        });

        get_time_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
                if (TextUtils.equals(States, "0") || TextUtils.equals(States, "2")) {
                    onClickOne.onClick(3);
                } else if (TextUtils.equals(States, "1")) {
                    onClickOne.onClick(4);
                }
            }
        });

        setView(view);
    }

    private void setView(View view) {
        dialog = new Dialog(activity, R.style.MyDialog03);
        dialog.setContentView(view);// 自定义的布局
        Window dialogWindow = dialog.getWindow();
        // 设置显示动画
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        // Setting y to the screen height pushes the window to the bottom edge, while the width
        // fills the screen and the height wraps the content.
        wl.x = 0;
        //将窗口放到屏幕底部
        wl.y = DensityUtil.getScreenHeight();
        //设置窗口宽度为充满全屏
        wl.width = RadioGroup.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        wl.height = RadioGroup.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗口
        dialogWindow.setAttributes(wl);
        // The same attributes are applied through both setAttributes and
        // onWindowAttributesChanged.
        dialog.onWindowAttributesChanged(wl);
        //设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Does nothing if no dialog has been built or it is already hidden.
     */
    private void Diss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }


    public interface OnClick {
        void onClick(List<BuyShelves> list, int pos);
    }
}
