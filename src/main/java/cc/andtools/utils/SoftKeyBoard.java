/*
 * Shows or hides the soft keyboard for a given view through InputMethodManager.
 */
package cc.andtools.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示/隐藏
 */
public class SoftKeyBoard {

    /**
     * 让 view 获得焦点并弹出软键盘
     */
    public static void ShowInputMethod(View view) {
        // showSoftInput acts on the focused view, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void HideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token; a view that is not attached to a window has none.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
