/*
 * Shows an info dialog with three explanatory lines built around the name returned by
 * AppTypeUtils.setAppName(). Its delete image, the back key or a tap outside closes it. Show
 * inflates and fills the layout, then setView creates the Dialog, stores it in the field Diss
 * reads, and shows it centered.
 */
package cc.rs.gc.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.utils.OnMultiClickListener;

public class GoodsDetailsDialog {

    private Dialog dialog;
    private Activity activity;

    public GoodsDetailsDialog(Activity activity) {
        this.activity = activity;
    }

    public void Show() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_goodsdetails, null);

        ImageView detele_img = (ImageView) view.findViewById(R.id.detele_img);

        TextView one_tv = (TextView) view.findViewById(R.id.one_tv);
        one_tv.setText(AppTypeUtils.setAppName()+"认证商家代表着诚信、专业、快捷。给租号方带来安全、快捷的体验");

        TextView two_tv = (TextView) view.findViewById(R.id.two_tv);
        two_tv.setText("说明号主已缴纳5元给" + AppTypeUtils.setAppName() + "，金额用于错误赔付");

        TextView three_tv = (TextView) view.findViewById(R.id.three_tv);
        three_tv.setText("购买置顶，在" + AppTypeUtils.setAppName() + "平台上，可以让您的商品排名提高到最前面");

        detele_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Diss();
            }
        });

        setView(view);

    }

    private void setView(View view) {
        dialog = new Dialog(activity, R.style.MyDialog);
        //填充对话框的布局
        dialog.setContentView(view);
        //获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        // Center gravity with x and y at 0 applies no offset; MATCH_PARENT fills the width while
        // the height wraps the content.
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(wl);
        //点击外面 是否取消
        dialog.setCanceledOnTouchOutside(true);
        //能否取消
        dialog.setCancelable(true);
        //显示对话框
        dialog.show();
    }


    /**
     * Public and null-guarded, so callers may close the dialog at any time, including before Show
     * or after it has already closed.
     */
    public void Diss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
