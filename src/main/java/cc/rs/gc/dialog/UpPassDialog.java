/*
 * Shows a change-password dialog with a new-password field and a repeat field. Confirm trims both
 * values and requires each to be non-empty and the two to be equal. Each failure shows a toast and
 * keeps the dialog open. On success the dialog is dismissed and the new password is passed to the
 * callback. Cancel only dismisses the dialog. setMsg reveals the message view while the dialog is
 * on screen.
 */
package cc.rs.gc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.myinterface.OnStrClick;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OnMultiClickListener;

/**
 * 修改密码的弹窗
 */
public class UpPassDialog {
    private Activity activity;
    private Dialog dialog;
    private TextView msg_tv;

    public UpPassDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The dialog field is assigned only after both listeners are wired; they read it at click
     * time, when it is already set.
     */
    public void CreateView(final OnStrClick onStrClick) {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_25, null);
        final TextView diss_tv = (TextView) v.findViewById(R.id.diss_tv);
        TextView ok_tv = (TextView) v.findViewById(R.id.ok_tv);
        msg_tv = (TextView) v.findViewById(R.id.msg_tv);
        final EditText password_et = (EditText) v.findViewById(R.id.password_et);//新密码
        final EditText again_password_et = (EditText) v.findViewById(R.id.again_password_et);//重复新密码

        diss_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });

        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String npass = password_et.getText().toString().trim();
                String again = again_password_et.getText().toString().trim();

                // The checks run in order (new password, repeat, match), so only the first failing
                // one is reported.
                if (TextUtils.isEmpty(npass)) {
                    MyToast.show("请填写新密码");
                    return;
                }

                if (TextUtils.isEmpty(again)) {
                    MyToast.show("请再次填写新密码");
                    return;
                }

                if (!TextUtils.equals(npass, again)) {
                    MyToast.show("两次填写的密码不一致");
                    return;
                }

                DialogSetting.DialogDiss(dialog);
                onStrClick.onClick(npass);

            }
        });

        dialog = new Dialog(activity, R.style.MyDialog03);
        DialogSetting.setView00(v, dialog);
    }

    /**
     * 弹窗显示时显示提示信息
     * */
    public void setMsg(){
       // msg_tv is only assigned by CreateView; the showing check makes a call before CreateView
       // or after dismissal do nothing.
       if (dialog != null && dialog.isShowing()){
           msg_tv.setVisibility(View.VISIBLE);
       }
    }

}
