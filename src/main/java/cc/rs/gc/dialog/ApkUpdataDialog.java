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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.response.Version;
import cc.rs.gc.service.MyApkService;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OnMultiClickListener;

import java.io.File;
import java.util.List;

/**
 * Update dialog: downloads a new version or installs one already saved, and lists the change
 * notes.
 */
public class ApkUpdataDialog {

  private Context context;
  private Dialog dialog;
  private ListView listView;
  private Version version;

  public ApkUpdataDialog(Context context) {
    super();
    this.context = context;
    this.version = MyApplication.getInstance().version;
  }

  public ApkUpdataDialog(Activity activity, Version version) {
    super();
    this.context = activity;
    this.version = version;
  }

  /**
   * b为true时下载新版本, 为false时安装已下载的安装包name; v是版本名
   */
  public void Create(Boolean b, String v, String name, List<String> list) {
    createview(b, v, name, list);
  }

  /**
   * isDownload picks download or install; apkPath is only used when it is false; mDownloadUrl is
   * not read here.
   */
  public void createview(final Boolean isDownload, String mDownloadUrl,
      final String apkPath, final List<String> list) {
    dialog = new Dialog(context, R.style.DialogTheme);
    View view = LayoutInflater.from(context).inflate(R.layout.apkupdatadailog02, null);
    dialog.setContentView(view);

    TextView cancel_tv = view.findViewById(R.id.cancel_tv);
    TextView updata_tv = view.findViewById(R.id.updata_tv);

    cancel_tv.setOnClickListener(new OnMultiClickListener() {
      @Override
      public void onMultiClick(View v) {
        // 取消
        dismiss();
      }
    });

    updata_tv.setOnClickListener(new OnMultiClickListener() {
      @Override
      public void onMultiClick(View v) {

        // From API 26, installing needs the unknown-sources permission. Without it the settings
        // screen opens and the dialog stays up, so the user can tap again on return. The cast
        // needs context to be an Activity.
        if (Build.VERSION.SDK_INT >= 26) {
          boolean b = context.getPackageManager().canRequestPackageInstalls();
          if (!b) {
            //请求安装未知应用来源的权限
            Uri packageURI = Uri.parse("package:" + context.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            //注意这个是8.0新API
            ((Activity) context).startActivityForResult(intent, 10012);
            return;
          }
        }


        dismiss();

        if (isDownload) {
          // Server flag "y" sends the user to the browser download page; any other value downloads
          // in the background service.
          if (TextUtils.equals(version.OpenBrowser, "y")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(
                "http://index.download.example/app/download/android/?code="
                    + MyApplication.getInstance().Channel);
            intent.setData(content_url);
            context.startActivity(intent);
          } else {
            final Intent intent = new Intent(context,
                MyApkService.class);
            // From API 26 a background app must start the service as a foreground service.
            if (Build.VERSION.SDK_INT >= 26) {
              context.startForegroundService(intent);
            } else {
              context.startService(intent);
            }
            MyToast.show("程序将会在后台自动完成下载安装,请不要退出程序");
          }
        } else {
          installAPK(apkPath);
        }
      }
    });

    if (isDownload) {
      updata_tv.setText("立即更新");
      cancel_tv.setText("取消");
    } else {
      updata_tv.setText("马上安装");
      cancel_tv.setText("下次再说");
    }

    listView = view.findViewById(R.id.listview);
    apkAdapter adapter = new apkAdapter(context, list);
    listView.setAdapter(adapter);

    Window dialogWindow = dialog.getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.gravity = Gravity.CENTER;   //设置对话框位置
    lp.alpha = 0.9f;
    dialogWindow.setAttributes(lp);
    // Not cancelable, so the dialog only closes through its two buttons.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);

    show();
  }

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
   * The permission is checked again because this is public and may be called directly.
   */
  public void installAPK(String filePath) {
    if (Build.VERSION.SDK_INT >= 26) {
      boolean b = context.getPackageManager().canRequestPackageInstalls();
      if (!b) {
        MyToast.show("请打开安装未知应用权限");
        return;
      }
    }

    File file = new File(filePath);
    Intent intents1 = new Intent();
    // NEW_TASK lets this start from a non-Activity context.
    intents1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intents1.setAction("android.intent.action.VIEW");
    Uri data;
    if (Build.VERSION.SDK_INT >= 24) {
      intents1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intents1.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      data = FileProvider
          .getUriForFile(context, MyApplication.getInstance().getPackageName() + ".fileprovider",
              file);
    } else {
      data = Uri.fromFile(file);
    }
    intents1.setDataAndType(data, "application/vnd.android.package-archive");
    context.startActivity(intents1);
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
      // A null list shows no rows instead of failing.
      return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
      return list.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Each row is inflated fresh and convertView is ignored; this is fine for short lists.
      View inflate = LayoutInflater.from(context).inflate(R.layout.item_apk, null);
      ((TextView) inflate.findViewById(R.id.text)).setText(list.get(position));
      return inflate;
    }
  }
}
