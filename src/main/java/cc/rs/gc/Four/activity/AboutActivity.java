/*
 * Shows the app icon, name and installed version, and a "new" marker when the server version
 * number held in MyApplication is higher than the installed versionCode. Tapping the go_score_rl
 * row first scans the directory at Constant.Apk_NAME for a downloaded apk of this package with a
 * higher versionCode. If one is found, ApkUpdataDailog is opened for it. Otherwise a confirm
 * dialog asks whether to download the update, which MyApkService then fetches. Installed version
 * data is read fresh from PackageManager on each call, and analytics page tracking is paired
 * between onResume and onPause.
 */
package cc.rs.gc.Four.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.ApkUpdataDailog;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.http.Constant;
import cc.rs.gc.receiver.MyApkService;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyToast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 关于
 */
public class AboutActivity extends NT_BaseActivity{

	@ViewInject(R.id.image)
	private ImageView image;
	@ViewInject(R.id.app_name_tv)
	private TextView app_name_tv;
	@ViewInject(R.id.version_tv)
	private TextView version_tv;
	@ViewInject(R.id.news_tv)
	private TextView news_tv;
	@ViewInject(R.id.gc_tv)
	private TextView gc_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Injection has to follow setContentView so the annotated views can be found in the
		// layout; initUI dereferences them, so it runs afterwards.
		x.view().inject(this);
		Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
		initTitle();
		initUI();
	}

	private void initUI() {
		image.setImageResource(AppTypeUtils.setAppIco());
		app_name_tv.setText(AppTypeUtils.setAppName() + "  版权所有");

		if (MyApplication.getInstance().version != null) {
			// The server value is parsed as an int and compared with the installed versionCode,
			// e.g. "12" against 11 shows the marker; a non-numeric value makes parseInt throw
			// NumberFormatException.
			if (Integer.parseInt(MyApplication.getInstance().version
					.getVersionNum()) > getVersion_Num()) {
				news_tv.setVisibility(View.VISIBLE);
			} else {
				news_tv.setVisibility(View.GONE);
			}
		} else {
			news_tv.setVisibility(View.GONE);
		}

		String versionName = getVersionName();
		// getVersionName returns "" when the package lookup fails, which selects the
		// unknown-version text here and below.
		version_tv.setText(TextUtils.isEmpty(versionName) ? "版本未知"
				: AppTypeUtils.setAppFileName() + versionName);

		gc_tv.setText(TextUtils.isEmpty(versionName) ? AppTypeUtils.setAppName()
				+ "-版本未知"
				: AppTypeUtils.setAppName() + versionName);
	}

	/** 初始化标题栏 */
	private void initTitle() {
		TitleUtil tu = new TitleUtil(this);
		tu.tv_title.setText("关于");
		tu.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));// 标题颜色
		tu.iv_left.setVisibility(View.VISIBLE);// 设置返回按钮可见
		tu.iv_left.setImageResource(R.mipmap.left);// 返回按钮图片
		tu.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));// 标题背景颜色
		tu.iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BackUtils.onBack(AboutActivity.this);
			}
		});
	}

	@Override
	public void onBackPressed() {
		BackUtils.onBack(AboutActivity.this);
	}

	@Event({ R.id.go_score_rl })
	private void Onclick(View v) {
		if (v.getId() == R.id.go_score_rl) {
			if (MyApplication.getInstance().version != null) {
				if (Integer.parseInt(MyApplication.getInstance().version
						.getVersionNum()) > getVersion_Num()) {
					// A true result means an install dialog for a local apk has already been
					// opened, so the download prompt is skipped.
					boolean is = TraverseFile(new File(Constant.Apk_NAME));
					if (!is) {
						getAlert();
					}
				} else {
					MyToast.show("已是最新版本");
				}
			} else {
				MyToast.show("已是最新版本");
			}
		}
	}

	private void getAlert() {
		final AlertDialog dialog = new AlertDialog.Builder(
				AboutActivity.this).create();
		// Non-cancelable, so the dialog closes only through one of its two buttons.
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		// The custom layout is set on the window after show(), and the three text views below are
		// looked up in that layout.
		window.setContentView(R.layout.alertdialog);// 为确认框设置布局

		TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
		TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
		TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);

		msg_tv.setText("是否下载最新版本?");
		ok_tv.setText("确定");
		cancel_tv.setText("取消");

		ok_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// On Android 8.0+, if this app may not install packages, the user is sent to the
				// unknown-sources settings page for this package with request code 10012, and the
				// download is not started in this pass.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					boolean canInstall = getPackageManager()
							.canRequestPackageInstalls();
					if (!canInstall) {
						Uri packageUri = Uri
								.parse("package:" + getPackageName());
						Intent intent = new Intent(
								Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
								packageUri);
						startActivityForResult(intent, 10012);
						return;
					}
				}

				Toast.makeText(AboutActivity.this,
						"程序将会在后台自动完成下载安装，请不要退出程序",
						Toast.LENGTH_LONG).show();
				Intent intent = new Intent(AboutActivity.this,
						MyApkService.class);
				// version is non-null here because this dialog is only reached from the branch of
				// Onclick that checked it.
				intent.putExtra("url", MyApplication.getInstance().version
						.getUrl());
				intent.putExtra("type", "1");
				// From Android 8.0 the service is started through startForegroundService.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					startForegroundService(intent);
				} else {
					startService(intent);
				}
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
	 * Returns true only when the path is an existing, non-empty directory with a direct child that
	 * isFileNmae accepts; a missing path or a plain file gives false. Subdirectories are not
	 * searched, because isFileNmae rejects anything that is not a file.
	 */
	private Boolean TraverseFile(File file) {

		if (!file.exists()) {
			return false;
		}

		if (file.isFile()) {
			return false;
		}

		if (file.isDirectory()) {
			File[] files = file.listFiles();

			if (files == null || files.length == 0) {
				return false;
			}

			for (File f : files) {
				if (isFileNmae(f)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 判断文件的包名和版本号
	 */
	private boolean isFileNmae(File file) {
		if (!file.exists()) {
			return false;
		}
		if (file.isFile()) {
			String filePath = file.getPath();
			String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

			String s = fileName.substring(fileName.length() - 3,
					fileName.length());
			if (TextUtils.equals(s, "apk")) {

				PackageInfo packageInfo = getPackageManager()
						.getPackageArchiveInfo(filePath,
								PackageManager.GET_ACTIVITIES);
				// 未下载完整或已损坏的安装包无法解析
				if (packageInfo == null) {
					return false;
				}

				int fileVersionCode = packageInfo.versionCode;
				String fileVersionName = packageInfo.versionName;
				String packagename = packageInfo.packageName; // 包名
				// getVersion_Name returns the installed package name, so only archives of this
				// same package qualify.
				if (TextUtils.equals(getVersion_Name(), packagename)) {
					// Example: an archive versionCode of 13 against installed 12 opens the dialog
					// with the archive's versionName, its path and the server changelog lines.
					if (fileVersionCode > getVersion_Num()) {
						new ApkUpdataDailog(AboutActivity.this).createview(
								false, fileVersionName, filePath,
								getlist(MyApplication.getInstance().version
										.getDescribe()));
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Falls back to 0 when the lookup fails, so any positive server version number then counts as
	 * newer.
	 */
	private int getVersion_Num() {
		PackageManager pm = this.getPackageManager();
		int versionCode = 0;
		try {
			versionCode = pm.getPackageInfo(this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	private String getVersionName() {
		String vName = "";
		PackageManager pm = this.getPackageManager();
		try {
			vName = pm.getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return vName;
	}

	private String getVersion_Name() {
		String packagename = "";
		PackageManager pm = this.getPackageManager();
		try {
			packagename = pm.getPackageInfo(this.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packagename;
	}

	/**
	 * Splits the server description on the full-width semicolon "；", trimming each part;
	 * "修复闪退；优化界面" gives two entries. An ASCII ';' is not a separator, and null or empty input
	 * yields an empty list.
	 */
	private List<String> getlist(String describe) {

		List<String> list = new ArrayList<>();

		if (!TextUtils.isEmpty(describe)) {
			String[] split = describe.split("；");
			for (String string : split) {
				list.add(string.toString().trim());
			}

		}

		return list;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and resume here are matched by page end and pause in onPause.
		MobclickAgent.onPageStart("AboutActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AboutActivity");
		MobclickAgent.onPause(this);
	}

}
