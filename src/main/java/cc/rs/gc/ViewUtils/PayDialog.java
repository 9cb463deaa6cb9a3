/*
 * Shows a payment-password dialog built around a PayPwdEditText and forwards the completed entry
 * to an OnClickTwo callback. Create() inflates the layout and wires the entry, close and
 * forgot-password controls. setView() then builds and shows the dialog and schedules the soft
 * keyboard. The dialog stays open after an entry is finished; the caller either closes it with
 * Diss() or empties it for another attempt with setclearText(). fillBlankView is shared by these
 * methods and stays null until Create() runs.
 */
package cc.rs.gc.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.view.PayPwdEditText;
import cc.andtools.utils.SoftKeyBoard;
import cc.rs.gc.InterFace.OnClickTwo;
import cc.rs.gc.One.activity.ForgetPayPasswordActivity;
import cc.rs.gc.R;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.OnMultiClickListener;

public class PayDialog {
    private Activity activity;
    private Dialog dialog;
    /**
     * Message 7 carries the view to focus in msg.obj and shows the soft keyboard for it; other
     * message codes do nothing here. Returning false lets the Handler's own handleMessage run as
     * well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    SoftKeyBoard.ShowInputMethod((EditText) msg.obj);
                    break;
            }
            return false;
        }
    });
    private PayPwdEditText fillBlankView;

    public PayDialog(Activity activity) {
        this.activity = activity;
    }

    public void Create(final OnClickTwo onClickTwo) {
        LayoutInflater mInflater = LayoutInflater.from(activity);
        //1.外层容器
        View payView = mInflater.inflate(R.layout.withdrawalpopupwindow, null);
        fillBlankView = (PayPwdEditText) payView.findViewById(R.id.fill_blank_view1);
        ImageView img_cancel = (ImageView) payView.findViewById(R.id.img_cancel);
        TextView forget_password_tv = (TextView) payView.findViewById(R.id.forget_password_tv);
        fillBlankView.initStyle(R.drawable.edit_num_bg, 6, 1.0F, R.color.text_all_dgray, R.color.text_all_dgray, 20);
        //设置监听
        fillBlankView.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // The dialog is not dismissed here, so the entered value stays in the field until
                // the caller reacts.
                onClickTwo.onClick(str);
            }
        });
        img_cancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
            }
        });
        forget_password_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Closing first also fires the dismiss listener, which hides the keyboard.
                Diss();
                Intent intent = new Intent(activity, ForgetPayPasswordActivity.class);
                BackUtils.startActivity(activity,intent);
            }
        });
        setView(payView);
    }

    private void setView(View payView) {
        dialog = new Dialog(activity, R.style.MyDialog02);
        dialog.setContentView(payView);  // 设置布局
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, whether through Diss(), the close icon, the back key or
                // an outside touch, so the keyboard is hidden along with the dialog.
                SoftKeyBoard.HideInputMethod(fillBlankView.getEditText());
            }
        });
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = win.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        win.setAttributes(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Message message = Message.obtain();
        message.what = 7;
        message.obj = fillBlankView.getFocusables();
        // The keyboard is requested through message 7 300 ms after show() rather than
        // synchronously, so the dialog window is already up when the request is made.
        handler.sendMessageDelayed(message, 300);
    }

    /**
     * Does nothing before Create(). Afterwards it empties the entry and requests the keyboard
     * again with the same 300 ms delay.
     */
    public void setclearText() {
        if (fillBlankView != null) {
            fillBlankView.clearText();
            Message message = Message.obtain();
            message.what = 7;
            message.obj = fillBlankView.getFocusables();
            handler.sendMessageDelayed(message, 300);
        }
    }

    /**
     * Can be called before Create() or after the dialog has closed, in which case it does nothing.
     */
    public void Diss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
