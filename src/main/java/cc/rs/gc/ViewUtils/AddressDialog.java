/*
 * Shows a dialog anchored to the bottom of the screen with two wheels, one for provinces and one
 * for cities, set up from the lists and start indices passed to the constructor. show() inflates
 * the layout, fills both wheels and attaches a listener that reloads the city wheel through
 * AddressList whenever a different province is picked. Pressing either button closes the dialog;
 * only the confirm button calls the caller's listener. The caller then reads the chosen names
 * through getProvinceName and getCityWvName.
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
import cc.rs.gc.utils.AddressList;

import java.util.ArrayList;

public  class AddressDialog  implements View.OnClickListener { // 地区选择

    /**
     * mCitylist is replaced with a fresh lookup each time the province changes, so it always holds
     * the cities shown on the city wheel.
     */
    private ArrayList<Item> mProvincelist=null,mCitylist=null;
    private WheelView mProvinceWv;
    private WheelView mCityWv;


    private Dialog dialog;
    private FragmentActivity activity;
    /**
     * mProvinceidexs is updated as the user scrolls and lets the listener skip a reload when the
     * same province is selected again; mCityidexs is only used as the starting selection.
     */
    private int mProvinceidexs, mCityidexs;
    private OnItemClickListener onItemClickListener;

    public AddressDialog(FragmentActivity activity,ArrayList<Item> mProvincelist,ArrayList<Item> mCitylist,  int mProvinceidexs, int mCityidexs) {
        this.activity = activity;
        this.mProvincelist = mProvincelist;
        this.mCitylist = mCitylist;
        this.mProvinceidexs=mProvinceidexs;
        this.mCityidexs=mCityidexs;
    }

    public void show(OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
        View view = LayoutInflater.from(activity).inflate(
                R.layout.addressdialog, null);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mProvinceWv= view.findViewById(R.id.province_wv);
        mCityWv= view.findViewById(R.id.city_wv);
        mProvinceWv.setItems( mProvincelist );
        mProvinceWv.setSeletion( mProvinceidexs );
        mCityWv.setItems( mCitylist );
        mCityWv.setSeletion( mCityidexs );


        mProvinceWv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // An empty or null item is ignored, so no city lookup is made with a blank
                // province name.
                if(item==null||item.equals("")) return;
                if (mProvinceidexs != selectedIndex) {
                    mProvinceidexs = selectedIndex;
                    if(item==null||item.equals("")) return;
                    // Example: moving from index 2 to index 5 looks up the cities for the province
                    // name at index 5, then resets the city wheel to its first entry.
                    mCitylist = AddressList.getCityByProvince(activity, item);
                    // An empty lookup result leaves the city wheel and its selection exactly as
                    // they were.
                    if (mCitylist.size() == 0) return;
                    mCityWv.setItems(mCitylist);
                    mCityWv.setSeletion(0);
                }
            }

        });

        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // The window attributes are changed on this object and then handed back through
        // onWindowAttributesChanged, so the position and full-width size take effect.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The vertical offset is set to the full display height.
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
        // The dialog closes first for both buttons, so the listener runs after it is gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cancel only closes the dialog; any other view wired to this listener, here the confirm
        // button, reports with id 0.
        if (v.getId() == R.id.tv_cancel) {

        } else {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClickListener(0, v);
            }
        }
    }

    public interface OnItemClickListener {
         void onItemClickListener(int id, View view);
    }

    /**
     * Returns null until show() has run; afterwards it gives the current selection, which can
     * still be read after the dialog is dismissed because the wheel is kept.
     */
    public String getProvinceName(){
        if(mProvinceWv==null) return null;
        return mProvinceWv.getSeletedItem();
    }

    public String getCityWvName(){
        if(mCityWv==null) return null;
        return mCityWv.getSeletedItem();
    }

}
