/*
 * Builds a fixed-size loading dialog entirely in its constructor. It inflates the loading layout,
 * shows the app name from AppTypeUtils, starts the image's frame animation when there is one, and
 * sizes the window to a centred 80dp square at 90% opacity that ignores outside touches.
 */
package cc.rs.gc.myview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.usutils.AppTypeUtils;

/**
 * 网络请求时的加载框: 居中80dp见方,显示加载动画和应用名,点外面不关闭
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        View view = getLayoutInflater().inflate(R.layout.customloadingdailog, null);
        ImageView loading_img = view.findViewById(R.id.loading_img);
        TextView name_tv = view.findViewById(R.id.name_tv);
        name_tv.setText(AppTypeUtils.setAppName());
        Drawable drawable = loading_img.getDrawable();
        // The animation runs only if the layout's image is an AnimationDrawable; any other
        // drawable is shown still.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Converts dp to pixels with rounding. At density 3.0, 80*3+0.5 = 240.5, which truncates
        // to 240 px for both sides.
        int size = (int) (80 * activity.getResources().getDisplayMetrics().density + 0.5f);
        lp.width = size;
        lp.height = size;
        lp.alpha = 0.9f;
        window.setAttributes(lp);
        // Only outside touches are blocked; cancelable is left at the Dialog default.
        setCanceledOnTouchOutside(false);
    }
}
