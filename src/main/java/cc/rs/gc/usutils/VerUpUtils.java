/*
 * Decides whether to offer an app update. It compares the server's Version with the installed
 * version code and with APKs already downloaded to the directory at Constant.Apk_NAME. getVer
 * scans that directory, collects APKs of this package into Cat_list and picks the newest one. If
 * the server is newer than that APK, the directory is cleared and the server update is offered;
 * otherwise the local APK is offered when it beats the installed app. The server's IsEnforced flag
 * chooses the dialog, and Cat_list only grows across repeated getVer calls on one instance.
 */
package cc.rs.gc.usutils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.ApkUpdataDialog;
import cc.rs.gc.dialog.CompelApkUpDialog;
import cc.rs.gc.response.CatEntiy;
import cc.rs.gc.response.Version;
import cc.rs.gc.utils.VersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 版本更新
 *
 */
public class VerUpUtils {

	private Activity activity;// 上下文
	private Version version;
	/**
	 * Filled by isFileNmae with downloaded APKs whose package name matches this app.
	 */
	private List<CatEntiy> Cat_list=new ArrayList<CatEntiy>();
	
	public VerUpUtils(Activity activity, Version version) {
		super();
		this.activity = activity;
		this.version = version;
	}
	public void getVer() {
	
		// VersionNum must be numeric when present, because later steps parse it with
		// Integer.parseInt.
		if (!TextUtils.isEmpty(version.VersionNum)) {// 当前Version不为空
			if (TextUtils.isEmpty(Constant.Apk_NAME)) {// 更新路径为空
				return;
			}
			File file = new File(Constant.Apk_NAME);
			if (file.exists()) {
			if (!TraverseFile(file)) {
					// 如果本地没有sd卡包则直接检查版本
					K_version();
				}else{
					//比较已下载的几个安装包 并且取最高版本
					getcompare();
				}
			}else{
			// 如果本地没有sd卡包则直接检查版本
			K_version();
			}
		}
		
	}

	// ---------遍历查找文件-----------------
	private Boolean TraverseFile(File file) {
		// Returns true for any non-empty directory, even when no APK in it matched. getcompare
		// then finds Cat_list empty and falls back to K_version.
		if (!file.exists()) {
			return false;
		}
		if (file.isFile()) { // 如果是文件直接跳出
			return false;
		}
		if (file.isDirectory()) { // 如果是目录则检查下面的apk文件
			File[] fileArray = file.listFiles();
			if (fileArray == null || fileArray.length == 0) {
				return false;
			}
			for (int i = 0, len = fileArray.length; i < len; i++) {
				File f = fileArray[i];// 获取当前文件
				isFileNmae(f);
			}
		}
		return true;
	}

	private void K_version() {
		// Passing true marks an update taken from the server: it comes with the server's version
		// name and an empty local path.
		int ver = Integer.parseInt(version.VersionNum);
		if (ver > VersionUtils.getVersionCode()) {
			getForcedUp(true, version.Version,"");// 强制更新
		}
	}
	
	// ---------------------遍历检查文件的apk包名字------------------
	private void isFileNmae(File file) {
		if (!file.exists()) {
			return;
		}

		if (file.isFile()) { // 如果是文件而不是目录
			String filename = file.getPath();
			String hz = filename.substring(filename.lastIndexOf("/") + 1);
			// Takes the last three characters of the file name, so only names ending in lowercase
			// "apk" qualify.
			String ss = hz.substring(hz.length() - 3, hz.length()); // APK
			if (TextUtils.equals(ss, "apk")) {
				PackageInfo packageInfo = MyApplication.getInstance()
						.getPackageManager().getPackageArchiveInfo(filename,
								PackageManager.GET_ACTIVITIES);
				if (packageInfo == null) {// 无法解析的安装包
					return;
				}
				int Packageversion = packageInfo.versionCode;
				String Packagename = packageInfo.versionName;
				String packagename = packageInfo.packageName;

				if (TextUtils.equals(VersionUtils.getPackageName(), packagename)) {
					CatEntiy entiy=new CatEntiy(Packageversion,Packagename, filename);
					Cat_list.add(entiy);
				}
			}

		}
	}
	//比较几个安装包中版本最新的数据
	private void getcompare(){
		int t=Cat_list.size();
		if (t==1) {
			getC(Cat_list.get(0).getCode(), Cat_list.get(0).getVersionName(), Cat_list.get(0).getFilepath());
		}else if(t>1){
			// Sorts by CatEntiy's own ordering, reversed, so the first element is the greatest by
			// that ordering.
			Collections.sort(Cat_list,Collections.reverseOrder());//降序
			getC(Cat_list.get(0).getCode(), Cat_list.get(0).getVersionName(), Cat_list.get(0).getFilepath());
		}else{
			K_version();
		}
	}
	private void getC(int co,String ve,String path){
		int ver = Integer.parseInt(version.VersionNum);
		// Example: with server 12, best local APK 10 and installed 9, the download folder is
		// cleared and 12 is offered from the server. With server 12, APK 12 and installed 11, the
		// local APK is offered with its path.
		if (ver > co) {
			FileUtils.clearFile(new File(Constant.Apk_NAME));
			if (ver > VersionUtils.getVersionCode()) {
				getForcedUp(true, version.Version,"");// 强制更新
			}
			return;
		}else{
			if (co > VersionUtils.getVersionCode()) {
				getForcedUp(false, ve,path);// 包中的安装包
			}
		}
	}

	
	private void getForcedUp(Boolean b,String v,String name) {
	
		// Both dialogs receive b and name. Only the optional dialog also gets the version name and
		// the description, split by VersionUtils.getlist.
		if (TextUtils.equals("y", version.IsEnforced)) {
			CompelApkUpDialog apkUpdataDialog= new CompelApkUpDialog(activity, version);
			apkUpdataDialog.Create(b,name);// 强制更新
		} else {
			ApkUpdataDialog updataDialog = new ApkUpdataDialog(activity, version);
			updataDialog.Create(b, v,name,VersionUtils.getlist(version.Describe));
		}
	}
}
