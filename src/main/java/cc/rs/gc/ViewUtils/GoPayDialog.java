/*
 * Shows an order summary of game name, server, system and rental hours, with confirm and cancel
 * buttons. show stores the listener, fills the labels and routes both buttons through ClickProxy
 * to this object's onClick. getDialog then builds and shows a dialog that neither the back key nor
 * outside taps can close. The listener field is shared by show, the dismiss listener and onClick,
 * so a later show call replaces it for every path.
 */
package cc.rs.gc.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.utils.ClickProxy;

/**
 * Order-confirmation dialog; onItemClickListener receives the button result, or 0 from the
 * dismiss listener when the dialog is dismissed by other means.
 */
public class GoPayDialog implements View.OnClickListener {

    private Dialog dialog;
    private Activity activity;

    public GoPayDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String name, String qufu, String os, String uptime, GoPayDialog.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_paylog, null);

        TextView ok_tv = (TextView) view.findViewById(R.id.ok_tv);
        TextView diss_tv = (TextView) view.findViewById(R.id.diss_tv);

        TextView name_tv = (TextView) view.findViewById(R.id.name_tv);
        TextView qufu_tv = (TextView) view.findViewById(R.id.qufu_tv);
        TextView os_tv = (TextView) view.findViewById(R.id.os_tv);
        TextView order_time_tv = (TextView) view.findViewById(R.id.order_time_tv);

        ok_tv.setBackgroundResource(AppTypeUtils.Pay());

        name_tv.setText("游戏名称：" + name);
        qufu_tv.setText("游戏区服：" + qufu);
        // An empty or null os falls back to showing PC.
        os_tv.setText("适用系统：" + (TextUtils.isEmpty(os) ? "PC" : os));
        // uptime is shown as given, followed by the hours unit, with no formatting.
        order_time_tv.setText("租号时长：" + uptime + "小时");


        // Both buttons go through ClickProxy to onClick, which tells them apart by view id.
        ok_tv.setOnClickListener(new ClickProxy(this));
        diss_tv.setOnClickListener(new ClickProxy(this));


        getDialog(view);

    }

    private void getDialog(View view) {
        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Dismisses other than the one in onClick() report 0; onClick() reports its own result.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(0);
                }
            }
        });

        Window window = activity.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        if (dialog != null && dialog.isShowing()) {
            // Removing the dismiss listener first stops dismiss() from also reporting 0, so each
            // button press gives exactly one callback.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        // position starts at 0, so diss_tv and any unmatched id both report 0; only ok_tv reports
        // 1.
        int position = 0;
        switch (view.getId()) {
            case R.id.ok_tv:
                position = 1;
                break;
            case R.id.diss_tv:
                break;

        }

        if (onItemClickListener != null) {
            onItemClickListener.onItemClickListener(position);
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }


}
