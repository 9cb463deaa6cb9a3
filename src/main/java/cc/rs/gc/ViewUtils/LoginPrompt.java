/*
 * Builds modal confirmation dialogs on an AlertDialog whose window content is replaced by one of
 * two custom layouts: alertdialog with confirm and cancel buttons, or alertdialog2 with a single
 * confirm button. Every method follows the same sequence: create the dialog, make it
 * non-cancelable, show it, then install the layout and fill in the message and button texts.
 * Cancel only dismisses. Confirm dismisses first and then runs that variant's action, which is a
 * caller callback, a BackUtils navigation call, or nothing. No state is kept between calls, so
 * each call produces an independent dialog.
 */
package cc.rs.gc.ViewUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.utils.BackUtils;

import org.xutils.common.util.DensityUtil;

public class LoginPrompt {
    // 确认按钮点击回调
    public interface OnClick {
        /**
         * Invoked after the dialog has already been dismissed, so the implementation may open
         * another dialog or leave the screen.
         */
        void onClick();
    }

    /**
     * Two-button prompt where left labels the confirm button and right labels the cancel button.
     * Only confirm reaches the callback, which must be non-null or the click throws.
     */
    public static  void  getBaseDialog(Activity activity,String msg,String left,String right,final OnClick onClick){
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // Back presses and outside touches do not close the dialog, so the user has to tap one of
        // the buttons.
        dialog.setCancelable(false);
        // show() must come before setContentView on the window. AlertDialog builds its own content
        // the first time it is shown, and that would replace a layout installed earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText(msg);
        ok_tv.setText(left);
        cancel_tv.setText(right);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the action means the dialog is already gone when the action
                // opens a new screen or throws.
                dialog.dismiss();
                onClick.onClick();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Single-button variant in which msg2 becomes the confirm label. With setCancelable(false) and
     * no cancel button, the user cannot close it without triggering the callback.
     */
    public static void  getBaseDialog(Activity activity, String msg, String msg2,final OnClick onClick){
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        // From alertdialog2 only ok_tv and msg_tv are looked up; no cancel_tv is read.
        window.setContentView(R.layout.alertdialog2);
        TextView ok_tv2 = (TextView) window.findViewById(R.id.ok_tv);
        TextView msg_tv2 = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv2.setText(msg);
        ok_tv2.setText(msg2);
        ok_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onClick.onClick();
            }
        });
    }
    //带两个按钮
    public static void  getDialog(final Activity activity, String msg, String left, String right, final Intent intent){
        // Confirm hands the intent to BackUtils.startActivityForResult with the shared
        // Constant.requestCode. getDialog4 is the same dialog with a caller-chosen code.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText(msg);
        ok_tv.setText(left);
        cancel_tv.setText(right);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BackUtils.startActivityForResult(activity,intent, Constant.requestCode);
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same two-button dialog, but confirm calls BackUtils.onBack on the activity instead of
     * opening anything, so no intent is needed.
     */
    public static void  getDialog0(final Activity activity, String msg, String left, String right){
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText(msg);
        ok_tv.setText(left);
        cancel_tv.setText(right);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BackUtils.onBack(activity);
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same as getDialog, except that confirm uses BackUtils.startActivity, so no request code is
     * involved.
     */
    public static void  getDialog01(final Activity activity, String msg, String left, String right, final Intent intent){
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText(msg);
        ok_tv.setText(left);
        cancel_tv.setText(right);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
                BackUtils.startActivity(activity,intent);
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    //带一个按钮
    public static void  getDialog2(Activity activity, String msg, String left, final Intent intent){
        // One-button version of getDialog01. The only way out is confirm, and confirm always
        // launches the intent.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog2);
        TextView ok_tv2 = (TextView) window.findViewById(R.id.ok_tv);
        TextView msg_tv2 = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv2.setText(msg);
        ok_tv2.setText(left);
        ok_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BackUtils.startActivity(activity,intent);
            }
        });
    }
    /**
     * Informational single-button dialog with no action, where confirm only dismisses. Unlike the
     * others, it also restyles the window with the white_5 background and a fixed width.
     */
    public static void  getDialog3(Activity activity, String msg, String left){
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog2);
        TextView ok_tv2 = (TextView) window.findViewById(R.id.ok_tv);
        TextView msg_tv2 = (TextView) window.findViewById(R.id.msg_tv);
        WindowManager.LayoutParams params = window.getAttributes();

        window.setBackgroundDrawableResource(R.drawable.white_5);
       // Width is 80% of DensityUtil's screen width, truncated to int; for a 1080-pixel screen
       // that gives 864 pixels. The change takes effect only through the setAttributes call that
       // follows.
       params.width=(int)( DensityUtil.getScreenWidth()*0.8);
        window.setAttributes(params);
        msg_tv2.setText(msg);
        ok_tv2.setText(left);
        ok_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Like getDialog, but the request code passed to BackUtils.startActivityForResult comes from
     * RequestCode instead of Constant.requestCode.
     */
    public static void  getDialog4(final Activity activity, String msg, String left, String right, final Intent intent, final int RequestCode){
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText(msg);
        ok_tv.setText(left);
        cancel_tv.setText(right);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BackUtils.startActivityForResult(activity,intent,RequestCode);
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
