/*
 * Builds bottom-sheet action menus over an Activity in three layouts: show_02 offers two actions
 * plus cancel, show_03 three, and show_04 five, with labels and visible rows chosen from the
 * caller's arguments. Each show method stores the caller's listener, inflates its layout, and
 * routes every row through ClickProxy back to this object's onClick. It then hands the view to
 * getDialog, which creates and shows a fresh Dialog pinned to the screen bottom. onClick closes
 * the dialog and reports the tapped row as an index from 0 to 4, except cancel, which reports
 * nothing. The dialog and listener fields hold only the latest call's values.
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

import cc.rs.gc.R;
import cc.rs.gc.utils.ClickProxy;

/**
 * 底部操作菜单弹框
 */

public class RentGoodsDialog implements View.OnClickListener{
    private Activity activity;
    private Dialog dialog;
    /**
     * Replaced on every show call, so taps are always reported to the listener passed most
     * recently.
     */
    private OnItemClickListener onItemClickListener;


    public RentGoodsDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * type 1, 2 or 3 picks one of three label pairs; any other value keeps the texts from layout
     * dialog_18. The two rows map to indexes 0 and 1 in onClick.
     */
    public void show_02(int type,OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_18, null);
        TextView one_tv = (TextView) view.findViewById(R.id.one_tv);
        TextView two_tv = (TextView) view.findViewById(R.id.two_tv);

        TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
        if (type==1){
            one_tv.setText("立即购买货架");
            two_tv.setText("货架CDK码兑换");
        }else if (type==2){
            one_tv.setText("编辑商品");
            two_tv.setText("删除商品");
        }else if (type==3){
            one_tv.setText("立即购买置顶");
            two_tv.setText("置顶CDK码兑换");
        }
        // Each row is wrapped in ClickProxy, which forwards to onClick below; all three rows share
        // this one listener and are told apart by view id.
        one_tv.setOnClickListener(new ClickProxy(this));
        two_tv.setOnClickListener(new ClickProxy(this));
        cancel_tv.setOnClickListener(new ClickProxy(this));

        getDialog(view);
    }

    /**
     * Three rows report indexes 0, 1 and 2. type 1 labels the third row for switching on and any
     * other value for switching off. The container dxbxx_layout shows only when is_down_resale
     * equals "1"; TextUtils.equals treats null as not equal here.
     */
    public void show_03(int type,String is_down_resale,OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_26, null);
        TextView one_tv = (TextView) view.findViewById(R.id.one_tv);
        TextView two_tv = (TextView) view.findViewById(R.id.two_tv);
        TextView three_tv = (TextView) view.findViewById(R.id.three_tv);
        TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
        LinearLayout dxbxx_layout = (LinearLayout) view.findViewById(R.id.dxbxx_layout);
        if (TextUtils.equals(is_down_resale,"1")){
            dxbxx_layout.setVisibility(View.VISIBLE);
        }else {
            dxbxx_layout.setVisibility(View.GONE);
        }

        if (type == 1) {
            three_tv.setText("开启到时不下线");
        } else {
            three_tv.setText("关闭到时不下线");
        }

        one_tv.setOnClickListener(new ClickProxy(this));
        two_tv.setOnClickListener(new ClickProxy(this));
        three_tv.setOnClickListener(new ClickProxy(this));
        cancel_tv.setOnClickListener(new ClickProxy(this));
        getDialog(view);
    }

    /**
     * Five rows report indexes 0 to 4. is_down_resale "1" shows dsbxx_layout and can_cdk_update
     * "2" shows two_layout. As in show_03, type 1 versus anything else picks the fourth row's
     * label.
     */
    public void show_04(int type,String is_down_resale,String can_cdk_update, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_24, null);
        TextView one_tv = (TextView) view.findViewById(R.id.one_tv);
        TextView two_tv = (TextView) view.findViewById(R.id.two_tv);
        TextView three_tv = (TextView) view.findViewById(R.id.three_tv);
        TextView four_tv = (TextView) view.findViewById(R.id.four_tv);
        TextView five_tv = (TextView) view.findViewById(R.id.five_tv);
        TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);

        LinearLayout two_layout = (LinearLayout) view.findViewById(R.id.two_layout);
        LinearLayout dsbxx_layout = (LinearLayout) view.findViewById(R.id.dsbxx_layout);

        if (TextUtils.equals(is_down_resale,"1")){
            dsbxx_layout.setVisibility(View.VISIBLE);
        }else {
            dsbxx_layout.setVisibility(View.GONE);
        }

        if (type == 1) {
            four_tv.setText("开启到时不下线");
        } else {
            four_tv.setText("关闭到时不下线");
        }

        if (TextUtils.equals(can_cdk_update,"2")){
            two_layout.setVisibility(View.VISIBLE);
        }else {
            two_layout.setVisibility(View.GONE);
        }
        one_tv.setOnClickListener(new ClickProxy(this));
        two_tv.setOnClickListener(new ClickProxy(this));
        three_tv.setOnClickListener(new ClickProxy(this));
        four_tv.setOnClickListener(new ClickProxy(this));
        five_tv.setOnClickListener(new ClickProxy(this));
        cancel_tv.setOnClickListener(new ClickProxy(this));
        getDialog(view);
    }

    /**
     * A new Dialog is built on each call and stored in dialog, so onClick dismisses only the
     * latest one.
     */
    private void getDialog(View view) {

        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        // y is set to the full display height so the window settles against the bottom edge; the
        // width fills the screen and the height wraps the rows.
        wl.x = 0;
        //将窗口放到屏幕底部
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        //设置窗口宽度为充满全屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗口
        dialog.onWindowAttributesChanged(wl);
        //设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the switch, so cancel, which returns early, still dismisses
        // it.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // Starts at 0, so a click from a view whose id matches no case is reported as index 0.
        int i = 0;
        switch (v.getId()) {
            case R.id.one_tv:
                i = 0;
                break;
            case R.id.two_tv:
                i = 1;
                break;
            case R.id.three_tv:
                i = 2;
                break;
            case R.id.four_tv:
                i = 3;
                break;
            case R.id.five_tv:
                i = 4;
                break;
            case R.id.cancel_tv:
                return;
        }
        // Guarded because the listener may be null; for example tapping three_tv calls
        // onItemClickListener(2).
        if (onItemClickListener != null) {
            onItemClickListener.onItemClickListener(i);
        }
    }

    /**
     * Callback receiving the zero-based row index, for example 1 for two_tv.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int pos);
    }

}
