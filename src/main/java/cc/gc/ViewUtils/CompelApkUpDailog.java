/*
 * Shows a forced-update dialog that neither back nor an outside tap can close, with one button
 * that either downloads the new APK or installs an APK already on disk. On Android 8.0 and later,
 * each tap first checks the install-unknown-apps permission and sends the user to the settings
 * screen when it is missing. A download goes either to the browser, when the version flag is "y",
 * or through the HTTP client to a file under Constant.Apk_NAME. While the file downloads, the
 * button is swapped for a progress bar, and installAPK is called once the file is saved.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.andtools.utils.ScreenUtils;
import cc.andtools.utils.ToastUtils;
import cc.gc.base.MyApplication;
import cc.gc.http.Constant;
import cc.gc.utils.OnMultiClickListener;
import cc.rs.gc.R;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CompelApkUpDailog {
    private Dialog dialog;
    private ProgressBar progressBar;
    private LinearLayout progress_layout;
    private TextView filesize_tv, fileprogress_tv;
    private TextView textView;
    private TextView title_tv;
    private Context context;

    public CompelApkUpDailog(Context context) {
        this.context = context;
    }

    /**
     * When down is true the button downloads; when it is false the button installs az_FileName.
     * The method ends by showing the dialog, so one call both builds and displays it.
     */
    public void createview(final Boolean down, final String az_FileName) {
        dialog = new Dialog(context, R.style.DialogTheme);
        //填充对话框的布局
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.compelapkupdailog, null);
        //将布局设置给Dialog
        dialog.setContentView(v);
        //获取布局中的控件
        textView = (TextView) v.findViewById(R.id.updata_tv);
        filesize_tv = (TextView) v.findViewById(R.id.filesize_tv);
        fileprogress_tv = (TextView) v.findViewById(R.id.fileprogress_tv);
        title_tv = (TextView) v.findViewById(R.id.title_tv);
        if (down) {
            textView.setText("下载更新");
        } else {
            textView.setText("马上安装");
        }
        title_tv.setText("历史版本某些功能无法使用,请您安装最新版本");
        textView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Without the install permission the tap only opens settings with request code
                // 10012 and returns, so the user has to tap again after granting it.
                if (Build.VERSION.SDK_INT >= 26) {//8.0新特性
                    boolean b = context.getPackageManager().canRequestPackageInstalls();
                    if (!b) {
                        Activity activity = (Activity) context;
                        Uri packageURI = Uri.parse("package:" + context.getPackageName());
                         activity.startActivityForResult(new Intent(
                         Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI), 10012);
                        return;
                    }
                }
                if (down) {
                    // The browser link carries the app channel as a code query parameter.
                    if (TextUtils.equals(MyApplication.getInstance().version.getOpenBrowser(), "y")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse("http://download.example/app/download/android/" + "?code=" + MyApplication.getInstance().Channel);
                        intent.setData(content_url);
                        context.startActivity(intent);
                    } else {
                        getDownload(MyApplication.getInstance().version.getUrl());
                    }
                } else {
                    installAPK(az_FileName, context);
                }
            }
        });

        progressBar = (ProgressBar) v.findViewById(R.id.probar);
        progress_layout = (LinearLayout) v.findViewById(R.id.progress_layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // Sized to 80% of the screen width and 50% of its height, at 90% opacity.
        wl.width = (int) (ScreenUtils.getDeviceWidth(context) * 0.8);
        wl.height = (int) (ScreenUtils.getDeviceHeight(context) * 0.5);
        wl.alpha = 0.9f;
        window.setAttributes(wl);
        //点击外围不解散
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        show();
    }


    public void show() {
        if (dialog != null)
            dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }


    public void getDownload(String url) {
        RequestParams params = new RequestParams(url);
        // The save path is built from the advertised version, and the same path is passed to
        // installAPK once the download succeeds.
        final String az_FileName = Constant.Apk_NAME + "/GoodGame_V" + MyApplication.getInstance().version.getVersion() + ".apk";
        params.setSaveFilePath(az_FileName);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Percent done, using integer division; for example, 5,242,880 of 20,971,520 bytes
                // gives 25.
                int rate = (int) (current * 100 / total);
                Log.e("下载", rate + "");
                // Whole megabytes, truncated: 20,971,520 bytes shows as 20M. This call also hides
                // the button and shows the progress row.
                getpro((int) total / 1024 / 1024);
                getProgress(rate);
            }

            @Override
            public void onSuccess(File result) {
                ToastUtils.showShort("下载完成，正在安装");
                getcomplete();
                installAPK(az_FileName, context);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("更新失败");
                // Brings the button back and hides the progress row, so the user can tap to retry.
                textView.setVisibility(View.VISIBLE);
                progress_layout.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

        });
    }

    /**
     * Static so it can be called without a dialog instance. NEW_TASK is set because the context
     * passed in need not be an activity.
     */
    public static void installAPK(String az_FileName, Context context) {
        // Repeats the permission check because this is also reached directly after a download,
        // without a tap.
        if (Build.VERSION.SDK_INT >= 26 && !context.getPackageManager().canRequestPackageInstalls()) {
            ToastUtils.showShort("请打开安装未知应用权限");
            return;
        }
        File file = new File(az_FileName);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 启用读权限
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);// 启用写权限
            // The authority must match the provider declared for this package, or getUriForFile
            // throws.
            Uri contentUri = FileProvider.getUriForFile(context, MyApplication.getInstance().getPackageName() + ".fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }


    /**
     * Called on every progress callback, so the file size text is rewritten each time.
     */
    public void getpro(int size) {
        textView.setVisibility(View.GONE);
        filesize_tv.setText("文件大小:" + size + "M");
        progress_layout.setVisibility(View.VISIBLE);
    }

    public void getProgress(int rate) {
        progressBar.setProgress(rate);
        fileprogress_tv.setText("下载进度:" + rate + "/100");
    }

    /**
     * The button reads as a download-and-install action again, in case the installer is closed
     * without installing.
     */
    public void getcomplete() {
        textView.setVisibility(View.VISIBLE);
        progress_layout.setVisibility(View.GONE);
        textView.setText("下载完成,并安装");
    }

}
