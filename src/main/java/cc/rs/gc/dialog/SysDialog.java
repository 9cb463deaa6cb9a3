/*
 * Static helpers that show a modal box with a message and either two buttons or one. Each creates
 * an AlertDialog and makes it non-cancelable. It then shows it, swaps in a custom layout and binds
 * the texts and button handlers. Every button dismisses the box before any callback runs.
 */
package cc.rs.gc.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.OnItemClick;

public class SysDialog {


    public static void getDialog(final Activity activity, String content, String ok_text,
                                 String cancel_text, final OnClick onClick) {
        // Two-button box where only the confirm button reports back; onClick must not be null.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity).create();
        // Back key and outside touches do not close it, so only the buttons can.
        dialog.setCancelable(false);
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown; the custom layout set afterwards replaces it.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText(content);
        ok_tv.setText(ok_text);
        cancel_tv.setText(cancel_text);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onClick.onClick();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the box; no callback runs.
                dialog.dismiss();
            }
        });
    }

    /**
     * Two-button box where both buttons report: confirm calls Ok and cancel calls No, each after
     * dismissal.
     */
    public static void getDialog(final Activity activity, String content, String ok_text,
                                 String cancel_text, final OnItemClick onItemClick) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText(content);
        ok_tv.setText(ok_text);
        cancel_tv.setText(cancel_text);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onItemClick.Ok();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onItemClick.No();
            }
        });
    }

    /**
     * One-button box using alertdialog2, which has no cancel view; the only way out is the confirm
     * button, which dismisses and then calls onClick.
     */
    public static void getDialog(final Activity activity, String content, String ok_text,
                                 final OnClick onClick) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog2);
        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText(content);
        ok_tv.setText(ok_text);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onClick.onClick();
            }
        });
    }

}
