/*
 * Abstract confirm popup shown centred over an anchor view, with the host Activity's window dimmed
 * behind it. The constructor captures the Activity's window and attributes and calls init. init
 * inflates the layout, routes yes and no taps to the abstract onYesClick and onNoClick, and builds
 * a focusable PopupWindow that clears the dim flag when it closes. Subclasses supply the two
 * handlers, and callers may set the texts and reveal the input field before calling show. Neither
 * button dismisses the popup itself, so a handler must call dismiss when it should close.
 */
package cc.rs.gc.ViewUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.andtools.utils.ScreenUtils;
import cc.rs.gc.R;
import cc.rs.gc.utils.OnMultiClickListener;

import org.xutils.common.util.DensityUtil;

public abstract class SureDialog {

    private Context mContext;
    private LayoutInflater mInflater;
    private PopupWindow mPopupWindow;
    private View anchor;
    private TextView yes;
    private TextView no;
    private TextView content;
    private EditText edit_et;
    /**
     * These belong to the host Activity, not the popup; show and the dismiss listener change them
     * to dim and undim the whole screen.
     */
    Window window;
    WindowManager windowManager;
    WindowManager.LayoutParams  params;

    public SureDialog(Activity context, View anchor) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.anchor = anchor;
        windowManager = context.getWindowManager();
        window = context.getWindow();
        // Holds the Activity window's attribute object; the dimAmount change takes effect once
        // show passes it back through setAttributes.
        params = context.getWindow().getAttributes();
        init();
    }

    public void init() {
        // 填充弹框对应的 XML 布局文件
        View view = mInflater.inflate(R.layout.sure_dialog, null);
        // 设置灰色背景
        params.dimAmount = 0.5f;
        // The host window carries the dim flag from construction onward, but the attribute change
        // itself is applied only in show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        yes = view.findViewById(R.id.yes);
        no = view.findViewById(R.id.no);
        edit_et = view.findViewById(R.id.edit_et);
        content = view.findViewById(R.id.intro_yes_no);

        yes.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onYesClick();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNoClick();
            }
        });

        // The initial width is the screen width minus 40dp, but setWidth below replaces it with
        // MATCH_PARENT before the popup is ever shown.
        mPopupWindow = new PopupWindow(view, ScreenUtils.getScreenWidth(mContext)- DensityUtil.dip2px(40), ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // PopupWindow 消失时清除背景变暗
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });

        // 这行代码是为了弹出的内容全屏
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 如果需要点击灰色区域内容消失的话，则需要实现以下两句代码
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setTouchable(true);
        // 如果需要点击灰色区域内容不消失的话，则以下这句代码不用写
        mPopupWindow.setFocusable(true);
        // 如果点击其他区域弹框不消失，则不执行以下这条代码，但是需要执行上面那一段
        mPopupWindow.setOutsideTouchable(true);
    }

    /**
     * Shows the popup centred in the anchor's window with zero offset, then re-applies the dim so
     * that a popup shown again after a dismiss dims the screen again.
     */
    public void show() {
        // 弹出 PopupWindow，将弹框显示到屏幕正中间
        mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        // 应用背景变暗的窗口属性
        params.dimAmount = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    public void setYes(String str) {
        this.yes.setText(str);
    }

    public void setNo(String str) {
        this.no.setText(str);
    }

    public void setEdit() {
        // edit_et appears only after setEdit is called; getEdit reads it either way.
        this.edit_et.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the input with leading and trailing whitespace removed; for example, "  12 " becomes
     * "12".
     */
    public String getEdit() {
        return edit_et.getText().toString().trim();
    }

    public void setContent(String str) {
        this.content.setText(str);
    }

    public void setContent(SpannableStringBuilder spannableStringBuilder) {
        this.content.setText(spannableStringBuilder);
    }

    public void dismiss(){
        // Does nothing if the popup is already hidden, so repeated calls are harmless; a real
        // dismiss also triggers the listener that removes the dim.
        if (mPopupWindow!=null&&mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

    /**
     * Called on each accepted yes tap; the popup stays open unless the implementation calls
     * dismiss.
     */
    public abstract void onYesClick();

    public abstract void onNoClick();
}
