/*
 * Builds and shows a centred, fixed-size update dialog with a list of change lines, in one of two
 * modes. In download mode the confirm button either opens a download page in the browser or starts
 * MyApkService, depending on a flag in the application's version info. In install mode it opens
 * the system installer for the APK at apkPath. On Android 8.0 and later the permission to install
 * unknown apps is checked first. Back presses and outside taps don't close the dialog, so it stays
 * until cancel, a confirm that passes that check, or dismiss.
 */
package cc.gc.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.ScreenUtils;
import cc.andtools.utils.ToastUtils;
import cc.gc.base.MyApplication;
import cc.gc.receiver.MyApkService;
import cc.gc.utils.OnMultiClickListener;
import cc.rs.gc.R;

import java.io.File;
import java.util.List;

public class ApkUpdataDailog {
    private Context context;
    private Dialog dialog;
    private ListView listView;

    public ApkUpdataDailog(Context context) {
        this.context = context;
    }

    /**
     * Builds a new Dialog on every call and shows it at the end. apkPath is used only when
     * isDownload is false. A null content list gives an empty change list.
     */
    public void createview(final Boolean isDownload, final String TitName,final String apkPath, List<String> content) {
        dialog = new Dialog(context, R.style.DialogTheme);//自定义样式
        View view = LayoutInflater.from(context).inflate(R.layout.apkupdatadailog, null);
        dialog.setContentView(view);
        TextView version_tv = view.findViewById(R.id.version_tv);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        TextView updata_tv = view.findViewById(R.id.updata_tv);
        cancel_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();

            }
        });
        updata_tv.setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {

                if (Build.VERSION.SDK_INT >= 26) {
                    if (!context.getPackageManager().canRequestPackageInstalls()) {//没有安装未知应用权限
                        // The constructor's context must be an Activity on this path. The settings
                        // screen's result returns to that activity's onActivityResult with request
                        // code 10012.
                        Activity mContext = (Activity) context;
                        Uri packageURI = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        mContext.startActivityForResult(intent, 10012);
                        // Returning here leaves the dialog open, so the user can tap again after
                        // granting the permission.
                        return;
                    }
                }
                // The dialog is closed only once the permission check has passed.
                ApkUpdataDailog.this.dismiss();
                if (isDownload) {//请求下载
                    // TextUtils.equals treats a null flag as not equal, so a missing value falls
                    // through to the background service.
                    if (TextUtils.equals(MyApplication.getInstance().version.getOpenBrowser(), "y")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://downloads.example/app/download/android/?code=" + MyApplication.getInstance().Channel));
                        context.startActivity(intent);
                    } else {
                        Intent DownService = new Intent(context, MyApkService.class);
                        // From Android 8.0 a service started from the background must be started
                        // with startForegroundService. The service then has to call
                        // startForeground soon after.
                        if (Build.VERSION.SDK_INT >= 26) {
                            context.startForegroundService(DownService);
                        } else {
                            context.startService(DownService);
                        }
                        ToastUtils.showShort("程序将会在后台自动完成下载安装,请不要退出程序");
                    }
                } else {
                    installAPK(apkPath);
                }
            }
        });

        // The button labels depend on the mode: download and skip, or install now and later.
        if (isDownload) {
            updata_tv.setText("下载更新");
            cancel_tv.setText("暂不更新");
        } else {
            updata_tv.setText("马上安装");
            cancel_tv.setText("下次再说");
        }
        version_tv.setText(TitName);
        // Makes the title focusable and gives it focus when the dialog opens.
        version_tv.setFocusable(true);
        version_tv.setFocusableInTouchMode(true);
        version_tv.requestFocus();
        listView = view.findViewById(R.id.listview);
        listView.setAdapter(new apkAdapter(context, content));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The window is 300 by 350 dp, converted to pixels for the current screen density, and
        // drawn at 90 percent opacity.
        lp.width = ScreenUtils.dip2px(context, 300);
        lp.height = ScreenUtils.dip2px(context, 350);
        lp.alpha = 0.9f; // 透明度
        dialogWindow.setAttributes(lp);
        // With both turned off, outside taps and the back key leave the dialog open.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        show();
    }

    private class apkAdapter extends BaseAdapter {
        private Context context;
        private List<String> list;

        public apkAdapter(Context context, List<String> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list is treated as having zero rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each row is inflated fresh and filled with the string at its position.
            view = LayoutInflater.from(context).inflate(R.layout.item_apk, null);
            TextView tv = (TextView) view.findViewById(com.cjj.R.id.text);
            tv.setText(list.get(i));
            return view;
        }
    }

    /**
     * Does nothing until createview has created the dialog.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Opens the system installer for the file at apkPath. On Android 8.0 and later it shows only a
     * toast if unknown-app installs are not allowed.
     */
    public void installAPK(String apkPath) {
        if (Build.VERSION.SDK_INT >= 26) {
            if (!context.getPackageManager().canRequestPackageInstalls()) {//没有安装未知应用权限
                ToastUtils.showShort("请打开安装未知应用权限");
                return;
            }
        }
        File file = new File(apkPath);
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets the intent start even when the stored context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri data;
        // From Android 7.0 a file URI can't be passed to another app. The file is shared through a
        // FileProvider whose authority is the package name plus ".fileprovider", and the installer
        // is granted read and write access to it.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            data = FileProvider.getUriForFile(context, MyApplication.getInstance().getPackageName() + ".fileprovider", file);
        } else {
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

}
