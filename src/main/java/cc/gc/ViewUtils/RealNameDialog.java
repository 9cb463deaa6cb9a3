/*
 * Shows a centred dialog that asks for a real name and an ID number and passes both trimmed values
 * to the caller's listener, but only after checking neither is empty. Show inflates and shows a
 * new dialog on every call and stores it in the field that Diss dismisses. The close icon and a
 * valid confirm both go through Diss, and the confirm path dismisses before the callback runs.
 */
package cc.gc.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.utils.ToastUtils;
import cc.gc.utils.OnMultiClickListener;
import cc.rs.gc.R;

/**
 * 实名认证dialog
 */
public class RealNameDialog {
    /**
     * Holds only the most recently shown dialog, since each Show call overwrites it.
     */
    private Dialog dialog;//dialog
    private Activity activity;

    public RealNameDialog(Activity activity) {
        this.activity = activity;
    }

    public void Show(final OnItemClickListener onItemClickListener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_realname, null);
        ImageView dissImg = (ImageView) view.findViewById(R.id.diss_img);
        final EditText name_et = (EditText) view.findViewById(R.id.name_et);
        final EditText code_et = (EditText) view.findViewById(R.id.code_et);

        TextView oneTv = (TextView) view.findViewById(R.id.one_tv);
        TextView twoTv = (TextView) view.findViewById(R.id.two_tv);
        TextView okTv = (TextView) view.findViewById(R.id.ok_tv);


        dissImg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
            }
        });


        okTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The name is checked before the ID number. The first empty field shows a toast
                // and returns, leaving the dialog open for correction.
                String name = name_et.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("请填写真实姓名");
                    return;
                }
                String code = code_et.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("请填写身份证号");
                    return;
                }

                // The dialog closes before the listener runs. With a null listener, valid input is
                // simply dropped.
                Diss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(name, code);
                }

            }
        });


        // Html.fromHtml renders these font tags so the middle part of each notice appears in a
        // different colour from the text around it.
        String one = "<font color='#ff666666'>*未满</font>" +
                "<font color='#fd3e16'>18岁</font>" +
                "<font color='#ff666666'>用户,禁止发布账号,下单操作</font>";

        String two = "<font color='#ff666666'>*身份证信息只能</font>" +
                "<font color='#fd3e16'>提交一次</font>" +
                "<font color='#ff666666'>,不能随意修改,请谨慎填写</font>";
        oneTv.setText(Html.fromHtml(one));
        twoTv.setText(Html.fromHtml(two));

        dialog = new Dialog(activity, R.style.MyDialog02);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        // Full screen width and content height, centred with zero offsets.
        params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Touching outside does not close the dialog, but the back key still cancels it without
        // calling the listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Does nothing before the first Show or when the dialog is already dismissed.
     */
    public void Diss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(String name, String code);
    }

}
