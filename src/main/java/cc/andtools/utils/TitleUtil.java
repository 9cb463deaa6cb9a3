/*
 * Looks up four title-bar views by id in the Activity's current content view and exposes them as
 * public fields for the page to set.
 */
package cc.andtools.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.rs.gc.R;

/**
 * 标题栏：从 Activity 的布局里按 id 取出标题栏的各个控件，由页面自行设置文字、图标和点击
 * （布局需包含 rl_container、iv_left、tv_title、tv_right）。
 */
public class TitleUtil {

    /** 标题栏容器 */
    public View rl_container;
    /** 左侧图标（一般为返回） */
    public ImageView iv_left;
    /** 标题 */
    public TextView tv_title;
    /** 右侧文字按钮 */
    public TextView tv_right;

    public TitleUtil(Activity activity) {
        // Must run after setContentView; any id missing from the layout leaves its field null.
        rl_container = activity.findViewById(R.id.rl_container);
        iv_left = activity.findViewById(R.id.iv_left);
        tv_title = activity.findViewById(R.id.tv_title);
        tv_right = activity.findViewById(R.id.tv_right);
    }
}
