/*
 * Builds several confirmation dialogs over one Activity. Each showXX method inflates its own
 * layout, fills any text, and wires a close button that only dismisses and a confirm button that
 * dismisses and then calls back. Each then ends in getDialog, which creates the Dialog, stores it
 * in the shared dialog field and shows it. Diss acts only on that field, so it closes the dialog
 * from the most recent show call. show03 differs by validating two password fields before closing,
 * and show06 loads a remote image into a fixed-height slot.
 */
package cc.rs.gc.ViewUtils;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.R;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OnMultiClickListener;

import com.bumptech.glide.Glide;

import org.xutils.common.util.DensityUtil;

public class ErrDialog {

    private Dialog dialog;
    private Activity activity;

    public ErrDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Close reports nothing; confirm always passes 1 to onItemClickListener when one was given.
     */
    public void show(final OnItemClickListener onItemClickListener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_27, null);

        TextView diss_tv = (TextView) view.findViewById(R.id.diss_tv);
        TextView ok_tv = (TextView) view.findViewById(R.id.ok_tv);

        TextView one_tv = (TextView) view.findViewById(R.id.one_tv);

        TextView two_tv = (TextView) view.findViewById(R.id.two_tv);

        // Html.fromHtml turns the font tags into colored spans, so the amount appears in a
        // different color from the text around it.
        one_tv.setText(Html.fromHtml("<font color='#333333'>" + "购买错误赔费用为" + "</font>" + "<font color='#F56A6A'>" + "5元" + "</font>" + "<font color='#333333'>" + "，将从您余额中扣除，商品删除后自动退还。" + "</font>"));

        two_tv.setText(Html.fromHtml("<font color='#333333'>" + "商品购买错误赔期间，账号出租期间若出现密码错误、订单、恶意投诉等损害正常租号协议事项，将扣除您购买的错误赔全部金额（" + "</font>"
                + "<font color='#F56A6A'>" + "5元" + "</font>"
                + "<font color='#333333'>" + "），并不予退还。" + "</font>"));

        //关闭
        diss_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Diss();
            }
        });

        //确认
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Dismissing first matters if the callback calls another show method on this
                // object: that replaces the dialog field, and the old dialog would then be out of
                // Diss's reach.
                Diss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(1);
                }
            }
        });

        getDialog(view);

    }

    /**
     * Same flow as show, but with layout dialog_23 and a single text block; confirm also reports
     * 1.
     */
    public void show02(final OnItemClickListener onItemClickListener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_23, null);

        TextView diss_tv = (TextView) view.findViewById(R.id.diss_tv);
        TextView ok_tv = (TextView) view.findViewById(R.id.ok_tv);

        TextView one_tv = (TextView) view.findViewById(R.id.one_tv);

        one_tv.setText(Html.fromHtml("<font color='#333333'>" + "商品删除后，若有购买错误赔，错误赔金额将在" + "</font>"
                + "<font color='#F56A6A'>" + "24小时" + "</font>"
                + "<font color='#333333'>" + "内退还至您的账户余额，请及时查看！" + "</font>"));


        //关闭
        diss_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Diss();
            }
        });

        //确认
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Diss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(1);
                }
            }
        });

        getDialog(view);

    }


    /**
     * The confirm button keeps the dialog open until both fields pass the checks below, then hands
     * the trimmed password to the listener.
     */
    public void show03(final OnClickListener onClickListener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_25, null);

        TextView diss_tv = (TextView) view.findViewById(R.id.diss_tv);
        TextView ok_tv = (TextView) view.findViewById(R.id.ok_tv);

        TextView one_tv = (TextView) view.findViewById(R.id.one_tv);

        final EditText password_et = (EditText) view.findViewById(R.id.password_et);
        final EditText again_password_et = (EditText) view.findViewById(R.id.again_password_et);


        //关闭
        diss_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Diss();
            }
        });

        //确认
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Trimming first means input of only spaces counts as empty, and "abc " matches
                // "abc".
                String password = password_et.getText().toString().trim();
                String again_password = again_password_et.getText().toString().trim();
                // The checks run in order and stop at the first failure, so each tap shows at most
                // one toast.
                if (TextUtils.isEmpty(password)) {
                    MyToast.show("请填写新密码");
                    return;
                }
                if (TextUtils.isEmpty(again_password)) {
                    MyToast.show("请再次填写新密码");
                    return;
                }
                if (!TextUtils.equals(password, again_password)) {
                    MyToast.show("两次填写的密码不一致");
                    return;
                }

                Diss();
                if (onClickListener != null) {
                    onClickListener.onClickListener(password);
                }
            }
        });

        getDialog(view);

    }


    /**
     * Unlike show, show02 and show03, onClick is called without a null check, so callers must pass
     * a listener here and in show05 and show06.
     */
    public void show04(final OnClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_28, null);

        TextView diss_tv = (TextView) view.findViewById(R.id.diss_tv);
        TextView ok_tv = (TextView) view.findViewById(R.id.ok_tv);


        //关闭
        diss_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Diss();
            }
        });

        //确认
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {

                Diss();

                onClick.onClick();
            }
        });

        getDialog(view);

    }

    /**
     * Same flow as show04, with layout dialog_29.
     */
    public void show05(final OnClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_29, null);

        TextView diss_tv = (TextView) view.findViewById(R.id.diss_tv);
        TextView ok_tv = (TextView) view.findViewById(R.id.ok_tv);


        //关闭
        diss_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Diss();
            }
        });

        //确认
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {

                Diss();

                onClick.onClick();
            }
        });

        getDialog(view);

    }

    public void show06(String image, final OnClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_11, null);

        TextView diss_tv = (TextView) view.findViewById(R.id.diss_tv);
        TextView ok_tv = (TextView) view.findViewById(R.id.ok_tv);

        ImageView image1 = (ImageView) view.findViewById(R.id.image);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        // The height is 411/600 of 300dp in pixels, multiplied before dividing in int arithmetic;
        // with dip2px(300) = 900 it is 369900 / 600 = 616 px.
        params.height = 411 * DensityUtil.dip2px(300) / 600;
        image1.setLayoutParams(params);

        Glide
                .with(activity)//生命周期
                .load(image)//网址路径
                .apply(GlideUtils.setRequestOptions())
                .into(image1);

        //关闭
        diss_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Diss();
            }
        });

        //确认
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {

                Diss();

                onClick.onClick();
            }
        });

        getDialog(view);

    }


    /**
     * Guarded, so a repeat tap or a call before any show does nothing.
     */
    private void Diss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Each call makes a new Dialog and overwrites the field. The window is sized to the full
     * screen width and height from DensityUtil instead of wrapping its content.
     */
    private void getDialog(View view) {
        dialog = new Dialog(activity, R.style.MyDialog);
        //填充对话框的布局
        dialog.setContentView(view);
        //获取对话框所在的窗体
        Window dialog_window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialog_window.getAttributes();
        layoutParams.width = DensityUtil.getScreenWidth();
        layoutParams.height = DensityUtil.getScreenHeight();
        layoutParams.gravity = Gravity.CENTER;
        dialog_window.setAttributes(layoutParams);
        //点击外面 是否取消
        dialog.setCanceledOnTouchOutside(false);
        //能否取消
        dialog.setCancelable(true);
        //显示对话框
        dialog.show();
    }

    /**
     * In this class, only show and show02 invoke it, each with 1 on confirm.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    /**
     * Receives the trimmed password from show03 once both entries are non-empty and equal.
     */
    public interface OnClickListener {
        void onClickListener(String password);
    }

}
