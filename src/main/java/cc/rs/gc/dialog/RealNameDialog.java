/*
 * Asks for a name and an ID number in a dialog, validates both, and passes them to the
 * OnclickLister. The dialog stays open, so afterwards the caller can call setError to reveal the
 * error text or Diss to close it.
 */
package cc.rs.gc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.utils.ParmsUtil;
import cc.rs.gc.R;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OnMultiClickListener;

public class RealNameDialog {

    private Activity activity;
    private Dialog dialog;
    /**
     * Assigned only in Create, so setError must not be called before Create.
     */
    private TextView error_tv;

    public RealNameDialog(Activity activity) {
        this.activity = activity;
    }

    public void Create(final OnclickLister onclickLister) {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_realname, null);
        EditText name_et = v.findViewById(R.id.name_et);
        EditText code_et = v.findViewById(R.id.code_et);
        TextView diss_tv = v.findViewById(R.id.diss_tv);
        TextView ok_tv = v.findViewById(R.id.ok_tv);
        error_tv = v.findViewById(R.id.error_tv);
        diss_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Diss();
            }
        });
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The checks run in order: empty name, empty ID, then ParmsUtil.verify on the ID.
                // The first failure shows its toast and stops. For example, a name of only spaces
                // trims to empty and the ID is never checked.
                String name = name_et.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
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
                // Reached only when all three checks pass. Nothing here dismisses the dialog.
                onclickLister.OnclickLister(name, code);
            }
        });
        dialog = new Dialog(activity, R.style.MyDialog03);
        DialogSetting.setView01(v, dialog);
    }


    /**
     * Only shows the message. Nothing in this class hides it again.
     */
    public void setError() {
        error_tv.setVisibility(View.VISIBLE);
    }

    public void Diss() {
        DialogSetting.DialogDiss(dialog);
    }

    public interface OnclickLister {
        void OnclickLister(String name, String code);
    }

}
