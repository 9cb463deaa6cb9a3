/*
 * Shows a dialog with two buttons and a five-second countdown, and reports the outcome to a
 * listener as 1 or 0. show() starts the countdown on the shared Handler. getDialog() builds the
 * Dialog, whose dismiss listener clears every pending countdown message. When the countdown
 * reaches zero, it closes the dialog and reports 1, the same result as tapping ok_tv, while
 * diss_tv reports 0.
 */
package cc.rs.gc.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.utils.ClickProxy;

public class RegisteredDialog implements View.OnClickListener {
    private Dialog dialog;
    private Activity activity;
    private TextView time_tv;
    private String phone;
    // 倒计时，msg.what 为剩余秒数，归零后自动跳转
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Once the activity is finishing, the countdown stops without rescheduling and without
            // calling back.
            if (activity.isFinishing()) {
                return false;
            }
            if (msg.what > 0) {
                time_tv.setText(msg.what + "s后自动跳转");
                // Trace: show() posts 5 after one second, and each message displays its count and
                // posts count-1 a second later. The texts therefore run from 5s down to 1s, and
                // message 0 arrives six seconds after show().
                handler.sendEmptyMessageDelayed(msg.what - 1, 1000);
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(1);
                }
            }
            return false;
        }
    });
    private OnItemClickListener onItemClickListener;

    public RegisteredDialog(Activity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    public void show(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_registered, null);
        TextView ok_tv = (TextView) view.findViewById(R.id.ok_tv);
        TextView diss_tv = (TextView) view.findViewById(R.id.diss_tv);
        time_tv = (TextView) view.findViewById(R.id.time_tv);
        handler.sendEmptyMessageDelayed(5, 1000);
        ok_tv.setOnClickListener(new ClickProxy(this));
        diss_tv.setOnClickListener(new ClickProxy(this));
        getDialog(view);
    }

    private void getDialog(View view) {
        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing every message here means a button tap stops the countdown, so the
                // timeout does not call the listener a second time.
                handler.removeCallbacksAndMessages(null);
            }
        });
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // ok_tv gives 1 and diss_tv gives 0; any other view id would also give 0.
        int position = 0;
        switch (v.getId()) {
            case R.id.ok_tv:
                position = 1;
                break;
            case R.id.diss_tv:
                position = 0;
                break;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClickListener(position);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
