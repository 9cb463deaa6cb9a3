package cc.rs.gc.dialog;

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
import cc.rs.gc.R;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.response.Version;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OnMultiClickListener;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CompelApkUpDialog {
    private Dialog dialog;
    private Context context;
    private TextView textView;
    private ProgressBar progressBar;
    private TextView filesize_tv;
    private TextView fileprogress_tv;
    private TextView title_tv;
    private LinearLayout progress_layout;
    private Version version;

    public CompelApkUpDialog(Context context) {
        this.context = context;
        this.version = MyApplication.getInstance().version;
    }

    public CompelApkUpDialog(Activity activity, Version version) {
        this.context = activity;
        this.version = version;
    }

    /**
     * 强制更新: b为true时下载新版本, 为false时安装已下载的安装包name
     */
    public void Create(Boolean b, String name) {
        createview(b, name);
    }

    public void createview(Boolean flag, final String az_FileName) {
        dialog = new Dialog(context, R.style.DialogTheme);
        View inflate = LayoutInflater.from(context).inflate(R.layout.compelapkupdailog, null);
        dialog.setContentView(inflate);
        // 设置View控件
        textView = (TextView) inflate.findViewById(R.id.updata_tv);
        filesize_tv = (TextView) inflate.findViewById(R.id.filesize_tv);
        fileprogress_tv = (TextView) inflate.findViewById(R.id.fileprogress_tv);
        title_tv = (TextView) inflate.findViewById(R.id.title_tv);
        if (flag) {
            textView.setText("下载更新");
        } else {
            textView.setText("马上安装");
        }
        title_tv.setText("历史版本某些功能无法使用,请您安装最新版本");
        // OnMultiClickListener 避免重复点击
        textView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (Build.VERSION.SDK_INT >= 26) {
                    boolean b = context.getPackageManager().canRequestPackageInstalls();
                    if (!b) {
                        Activity from = (Activity) context;
                        Uri packageURI = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        from.startActivityForResult(intent, 10012);
                        return;
                    }
                }
                if (flag) {
                    if (TextUtils.equals(version.OpenBrowser, "y")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse("http://download.example/app/download/android/?code=" + MyApplication.getInstance().Channel);
                        intent.setData(content_url);
                        context.startActivity(intent);
                    } else {
                        getDownload(version.Url);
                    }
                } else {
                    installAPK(az_FileName, context);
                }
            }

        });
        progressBar = (ProgressBar) inflate.findViewById(R.id.probar);
        progress_layout = (LinearLayout) inflate.findViewById(R.id.progress_layout);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (ScreenUtils.getDeviceWidth(context) * 0.8);
        lp.height = (int) (ScreenUtils.getDeviceHeight(context) * 0.5);
        lp.alpha = 0.9f; // 透明度
        dialogWindow.setAttributes(lp);
        // 设置相关的属性
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        show();
    }

    // 显示
    public void show() {
        if (dialog != null) dialog.show();
    }

    // 消失
    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void getDownload(final String url) {
        // 构造默认的网络下载参数
        RequestParams request = new RequestParams(url);
        String az_FileName = Constant.Apk_NAME + "/GoodGame_V" + version.Version + ".apk";
        request.setSaveFilePath(az_FileName);
        x.http().get(request, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                MyToast.show("下载完成，正在安装");
                getcomplete();
                installAPK(az_FileName, context);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyToast.show("更新失败");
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

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                long i = current * 100 / total;
                Log.e("下载", i + "");
                int i1 = (int) total;
                getpro(i1 / 1024 / 1024);
                getProgress((int) i);
            }

        });
    }

    public static void installAPK(String apk_path, Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            boolean b = context.getPackageManager().canRequestPackageInstalls();
            if (!b) {
                MyToast.show("请打开安装未知应用权限");
                return;
            }
        }
        File file = new File(apk_path);
        Intent intent = new Intent();
        //执行动作
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, MyApplication.getInstance().getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        //执行的数据类型
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    //文件大小
    public void getpro(int pro) {
        textView.setVisibility(View.GONE);
        filesize_tv.setText("文件大小:" + pro + "M");
        progress_layout.setVisibility(View.VISIBLE);
    }

    // 文件进度
    public void getProgress(int progress) {
        progressBar.setProgress(progress);
        fileprogress_tv.setText("下载进度:" + progress + "/100");
    }

    // 完成
    public void getcomplete() {
        textView.setVisibility(View.VISIBLE);
        progress_layout.setVisibility(View.GONE);
        textView.setText("下载完成,并安装");

    }
}
