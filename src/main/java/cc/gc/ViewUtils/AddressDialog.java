/*
 * Shows a dialog pinned to the bottom of the screen with two linked wheel pickers, one for
 * provinces and one for cities, filled from the lists and start indices passed to the constructor.
 * show builds the view, fills both wheels, and rebuilds the city wheel whenever the province wheel
 * settles on a new index. Either button closes the dialog, but only the confirm button calls the
 * listener. After that callback the caller reads the chosen names through getProvinceName and
 * getCityWvName.
 */
package cc.gc.ViewUtils;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cc.andtools.wheelview.Item;
import cc.andtools.wheelview.WheelView;
import cc.gc.utils.AddressList;
import cc.rs.gc.R;

import java.util.ArrayList;

public class AddressDialog implements View.OnClickListener {
    private FragmentActivity activity;
    private Dialog dialog;
    private WheelView mProvinceWv, mCityWv;
    private OnItemClickListener onItemClickListener;
    private ArrayList<Item> mProvincelist = null;
    private ArrayList<Item> mCitylist = null;
    /**
     * Last known wheel indices. mProvinceidexs is compared with each new province selection so the
     * city list is reloaded only when the province really changes. mCityidexs is used only for the
     * first selection.
     */
    private int mProvinceidexs, mCityidexs;

    public AddressDialog(FragmentActivity context, ArrayList<Item> Provincelist, ArrayList<Item> Citylist, int Provinceidexs, int Cityidexs) {
        this.activity = context;
        mProvincelist = Provincelist;
        mCitylist = Citylist;
        mProvinceidexs = Provinceidexs;
        mCityidexs = Cityidexs;
    }

    /**
     * The wheels are assigned here, so the name getters return null until show has run. Each call
     * builds a new Dialog and replaces the stored listener.
     */
    public void show(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.addressdialog, null);
        contentView.findViewById(R.id.tv_sure).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mProvinceWv = contentView.findViewById(R.id.province_wv);
        mCityWv = contentView.findViewById(R.id.city_wv);
        mProvinceWv.setItems(mProvincelist);
        mProvinceWv.setSeletion(mProvinceidexs);
        mCityWv.setItems(mCitylist);
        mCityWv.setSeletion(mCityidexs);
        mProvinceWv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
                if (!item.equals("") && item != null) {
                    // A repeated report of the same index is ignored, which keeps the user's
                    // current city choice.
                    if (mProvinceidexs != index) {
                        mProvinceidexs = index;
                        //改变市级list
                        if (item == null || item.equals("")) {return;}
                        // The city items are looked up by province name. If the result is empty,
                        // the city wheel keeps showing its previous items.
                        mCitylist = AddressList.getCityByProvince(activity, item);
                        if (mCitylist.size() == 0) {return;}
                        mCityWv.setItems(mCitylist);
                        // Moves the selection to the first city so it belongs to the new list and
                        // is not an index carried over from the old one.
                        mCityWv.setSeletion(0);
                    }
                }

            }
        });

        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(-1, -2));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting the vertical offset to the full display height places the window against the
        // bottom edge. The width and height below make it span the screen and fit its content.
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
        // Both buttons close the dialog before the click is handled.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        switch (v.getId()) {
            case R.id.tv_cancel:
                break;
            default:
                if (onItemClickListener != null) {
                    // The position is always 0. The caller learns the result from the getters, not
                    // from the callback arguments.
                    onItemClickListener.onItemClickListener(0, v);
                }
                break;
        }

    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, View view);
    }

    public String getProvinceName() {
        if (mProvinceWv == null) {return null;}
        return mProvinceWv.getSeletedItem();
    }

    public String getCityWvName() {
        if (mCityWv == null) {return null;}
        return mCityWv.getSeletedItem();
    }
}
