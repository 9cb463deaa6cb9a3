/*
 * Shows a payment-password dialog. The PayPwdEditText reports the finished entry through the
 * OnStrClick given to Create, the cancel image dismisses the dialog, and the forgot-password link
 * dismisses it and opens ForgetPayPasswordActivity. A delayed Handler message brings up the soft
 * keyboard on the password field shortly after showing, and again after clearText.
 */
package cc.rs.gc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.view.PayPwdEditText;
import cc.rs.gc.R;
import cc.rs.gc.activity.ForgetPayPasswordActivity;
import cc.rs.gc.myinterface.OnStrClick;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.OnMultiClickListener;

public class PayDialog {

    private Activity activity;
    private Dialog dialog;
    /**
     * Assigned only in Create. The handler callback and clearText both read it afterwards.
     */
    private PayPwdEditText payPwdEditText;

    public PayDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The listeners are attached before the Dialog exists. They read the dialog field only when
     * clicked, by which time the assignment further down has run.
     */
    public void Create(final OnStrClick onStrClick) {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_pay, null);
        payPwdEditText = v.findViewById(R.id.fill_blank_view1);
        ImageView cancelImg = v.findViewById(R.id.img_cancel);
        TextView forget_password_tv = v.findViewById(R.id.forget_password_tv);
        payPwdEditText.initStyle(R.drawable.edit_num_bg, 6, 1.0f, R.color.text_all_dgray, R.color.text_all_dgray, 20);
        payPwdEditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                onStrClick.onClick(str);
            }
        });
        cancelImg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        forget_password_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                DialogSetting.DialogDiss(dialog);
                BaseUtils.startActivity(activity, ForgetPayPasswordActivity.class, null);
            }
        });
        dialog = new Dialog(activity, R.style.MyDialog02);
        DialogSetting.setView00(v, dialog);
        // Queues message 7, which the handler below turns into a keyboard request for
        // payPwdEditText after a 300 ms delay.
        handler.sendEmptyMessageDelayed(7, 300);
    }

    /**
     * Created as a field initializer, so it is built with the PayDialog and attached to that
     * thread's Looper. Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    SoftKeyBoard.ShowInputMethod(payPwdEditText.getFocusables());
                    break;
            }
            return false;
        }
    });

    /**
     * Does nothing before Create. Otherwise it empties the entry and queues message 7 again, so
     * the keyboard comes back for a new attempt.
     */
    public void clearText() {
        if (payPwdEditText != null) {
            payPwdEditText.clearText();
            handler.sendEmptyMessageDelayed(7, 300);
        }
    }

    public void Diss() {
        DialogSetting.DialogDiss(dialog);
    }

}
