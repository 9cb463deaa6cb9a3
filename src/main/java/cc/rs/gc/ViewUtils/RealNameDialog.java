/*
 * Collects a real name and an ID-card number in a dialog that only its own buttons can close,
 * checks them, and hands valid values to a listener. Creat() inflates the form, wires cancel and
 * confirm, and shows the dialog through setView02(). A confirmed submission leaves the dialog
 * open, so the caller either closes it with Diss() or calls setError() to reveal the error text.
 */
package cc.rs.gc.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.utils.ParmsUtil;
import cc.rs.gc.R;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.OnMultiClickListener;

public class RealNameDialog {
    private Activity activity;
    private Dialog dialog;
    private TextView error_tv;

    public RealNameDialog(Activity activity) {
        this.activity = activity;
    }

    public void Creat(final ValidDialog.OnclickLister onclickLister) {
        LayoutInflater mInflater = LayoutInflater.from(activity);
        View mView = mInflater.inflate(R.layout.dialog_26, null);
        final EditText name_et = (EditText) mView.findViewById(R.id.name_et);
        final EditText code_et = (EditText) mView.findViewById(R.id.code_et);
        TextView diss_tv = (TextView) mView.findViewById(R.id.diss_tv);
        TextView ok_tv = (TextView) mView.findViewById(R.id.ok_tv);
        error_tv = (TextView) mView.findViewById(R.id.error_tv);
        diss_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
            }
        });
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Checks stop at the first failure and show a toast, in this order: empty name,
                // empty number, then a number that ParmsUtil.verify rejects. Both values are
                // trimmed, so input made only of spaces counts as empty.
                String s = name_et.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    MyToast.show("请输入您的真实姓名");
                    return;
                }
                String code = code_et.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    MyToast.show("请输入您的身份证号");
                    return;
                }
                if (!ParmsUtil.verify(code)) {
                    MyToast.show("非法身份证号");
                    return;
                }
                // Passes on the trimmed name and number and leaves the dialog showing.
                onclickLister.OnclickLister(s, code);

            }
        });
        setView02(mView);

    }

    /**
     * Depends on Creat() having assigned error_tv. Nothing here hides the text again.
     */
    public void setError() {
        error_tv.setVisibility(View.VISIBLE);
    }

    private void setView02(View download_dialog) {
        dialog = new Dialog(activity, R.style.MyDialog03);
        dialog.setContentView(download_dialog);  // 设置布局
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = win.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        win.setAttributes(wl);
        // Outside touches and the back key are both ignored, so only diss_tv or a Diss() call can
        // close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void Diss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
