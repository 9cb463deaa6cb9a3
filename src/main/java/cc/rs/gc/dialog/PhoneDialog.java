/*
 * Collects a phone number and a verification code in a dialog and runs the resend countdown. The
 * code button reports the phone through OnItemClick.oneClick, the go image reports phone and code
 * through twoClick, and the close image dismisses the dialog. After requesting a code, the caller
 * calls setTime to start a 60-step countdown shown on the code button. The Disposable for that
 * countdown is kept in mDisposable and released by the dismiss listener.
 */
package cc.rs.gc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.myinterface.TimeListener;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;

import io.reactivex.disposables.Disposable;

public class PhoneDialog {

    private Activity activity;
    /**
     * Kept as a field because setTime updates this view after Create has returned.
     */
    private TextView code_tv;
    /**
     * Holds the latest countdown. Each setTime call overwrites it, and only the reference held
     * here is disposed on dismiss.
     */
    private Disposable mDisposable;

    private Dialog dialog;

    public PhoneDialog(Activity activity) {
        this.activity = activity;
    }

    public void Create(String money, final OnItemClick onItemClick) {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_phone, null);
        ImageView diss_img = v.findViewById(R.id.diss_img);
        TextView money_tv = v.findViewById(R.id.money_tv);
        EditText phone_et = v.findViewById(R.id.phone_et);
        EditText code_et = v.findViewById(R.id.code_et);
        code_tv = v.findViewById(R.id.code_tv);
        ImageView go_img = v.findViewById(R.id.go_img);
        // A null or empty money shows as an empty label.
        money_tv.setText(TextUtils.isEmpty(money) ? "" : money);
        code_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so a phone of only spaces counts as empty and gets the
                // toast instead of the callback.
                String phone = phone_et.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MyToast.show("请输入手机号");
                    return;
                }
                onItemClick.oneClick(phone);
            }
        });
        go_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phone_et.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MyToast.show("请输入手机号");
                    return;
                }
                // The phone is checked before the code. With both fields empty, only the phone
                // toast appears.
                String code = code_et.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    MyToast.show("请输入验证码");
                    return;
                }
                // The dialog stays open after reporting. Closing it is left to the caller through
                // Diss.
                onItemClick.twoClick(phone, code);
            }
        });
        diss_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        dialog = new Dialog(activity, R.style.MyDialog03);
        DialogSetting.setView00(v, dialog);
        // Disposing on dismiss stops further countdown ticks from changing code_tv once the dialog
        // is gone. If setTime never ran, mDisposable is still null when this runs.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OtherUtils.Dispose(mDisposable);
            }
        });
    }

    /**
     * Does nothing unless Create has run and the dialog is showing. Each tick shows "重新获取 " plus
     * the value and "s" on the main_gray_bg colour. Complete restores the text_11 colour and the
     * "获取验证码" label.
     */
    public void setTime() {
        if (dialog != null && dialog.isShowing()) {
            mDisposable = OtherUtils.setOutTime(60, new TimeListener() {
                @Override
                public void ChangeListener(long time) {
                    code_tv.setBackgroundColor(ContextCompat.getColor(activity, R.color.main_gray_bg));
                    code_tv.setText("重新获取 " + time + "s");
                }

                @Override
                public void Complete() {
                    code_tv.setBackgroundColor(ContextCompat.getColor(activity, R.color.text_11));
                    code_tv.setText("获取验证码");
                }
            });
        }
    }


    public void Diss() {
        DialogSetting.DialogDiss(dialog);
    }

    public interface OnItemClick {
        void oneClick(String phone);

        void twoClick(String phone, String code);
    }
}
