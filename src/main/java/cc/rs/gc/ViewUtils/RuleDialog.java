/*
 * Shows a centred agreement dialog that the user can leave only through its buttons or a caller's
 * Diss call. Create builds the message text, makes two character ranges of it tappable, and wires
 * the yes and no buttons. It then hands the view to setView, which creates and shows the Dialog.
 * Every outcome reaches the caller as one OnIntClick code: 1 for yes, 2 for no, and 3 and 4 for
 * the two linked ranges.
 */
package cc.rs.gc.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.TextClick;

public class RuleDialog {

    private Activity activity;
    private Dialog dialog;

    public RuleDialog(Activity activity) {
        this.activity = activity;
    }

    public void Create(OnIntClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_rule, null);
        TextView text = view.findViewById(R.id.text);
        TextView no_tv = view.findViewById(R.id.no_tv);
        TextView yes_tv = view.findViewById(R.id.yes_tv);
        // The link ranges below are fixed offsets shifted left by this value. With 0, the first
        // link covers characters 29 to 32 and the second covers 34 to 37, so editing the sentence
        // text means moving these offsets too.
        int themeId = AppTypeUtils.setTextNumTwo();

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("感谢您使用" + AppTypeUtils.setAppName() + "，为了实现" + AppTypeUtils.setAppName() + "的基本功能，需要您同意用户协议和隐私协议，同意并接受全部条款后方可开始使用" + AppTypeUtils.setAppName() + "。");

        // Tapping the first range reports 3 without closing the dialog; the second range reports 4
        // the same way.
        builder.setSpan(new TextClick(activity, 1, new OnClick() {
            @Override
            public void onClick() {
                if (onClick != null) {
                    onClick.onClick(3);
                }
            }
        }), 29-themeId, 33-themeId, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextClick(activity, 1, new OnClick() {
            @Override
            public void onClick() {
                if (onClick != null) {
                    onClick.onClick(4);
                }
            }
        }), 34-themeId, 38-themeId, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the TextClick spans to receive taps at all.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setText(builder);

        yes_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The dialog is closed before the callback runs, so the caller finds it gone when
                // handling 1 or 2.
                Diss();
                if (onClick != null) {
                    onClick.onClick(1);
                }
            }
        });

        no_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
                if (onClick != null) {
                    onClick.onClick(2);
                }
            }
        });

        setView(view);
    }

    private void setView(View view) {
        dialog = new Dialog(activity, R.style.MyDialog03);
        dialog.setContentView(view);// 自定义的布局
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.x = 0;
        p.y = 0;
        p.width = LinearLayout.LayoutParams.MATCH_PARENT;
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        //点击外围及返回键都不解散
        dialog.setCanceledOnTouchOutside(false);
        // Back and outside touches are both disabled, so the dialog closes only through Diss,
        // which both buttons call.
        dialog.setCancelable(false);

        dialog.show();

    }

    /**
     * Public so callers can close the dialog themselves, for example after handling a link tap; it
     * does nothing when no dialog exists or it is already hidden.
     */
    public void Diss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }


}
