/*
 * Decides, from the server version held in MyApplication and any APKs in the download directory,
 * whether to show an update dialog and what it should offer. getVer scans the directory through
 * TraverseFile and isFileNmae into Cat_list. getcompare and getC then take the highest matching
 * package and compare its versionCode with the installed and server codes. When no usable package
 * is found, K_version compares only the server code. getForcedUp opens the enforced or normal
 * dialog, and static helpers read installed package data, install an APK and split release notes
 * into lines.
 */
package cc.rs.gc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.ApkUpdataDialog;
import cc.rs.gc.dialog.CompelApkUpDialog;
import cc.rs.gc.response.CatEntiy;
import cc.rs.gc.usutils.Constant;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能描述：比较版本
 */

public class VersionUtils {

    /**
     * Host activity for the dialogs opened by getForcedUp.
     */
    private Activity activity;
    /**
     * Filled by isFileNmae during a scan and cleared before each scan, so repeated getVer calls on
     * one instance do not pile up entries.
     */
    private List<CatEntiy> Cat_list = new ArrayList<CatEntiy>();

    public VersionUtils(Activity activity) {
        this.activity = activity;
    }

    /*
     * 版本比较的大致逻辑为：
     *   1.根据当前已安装的应用包查找应用 并取出来里面对比
     *   1.1. 当前没有应用包 走后台版本是否去下载
     *   1.2. 当前有应用包
     *   1.2.1 应用包版本 > 当前版本  应用包优先安装
     *   1.2.2 不满足上面直接走后台版本逻辑
     *   后台版本是否去下载的逻辑
     *    2.当前版本
     */
    public void getVer() {
        //后台版本号不为空走版本逻辑
        if (MyApplication.getInstance().version == null || TextUtils.isEmpty(MyApplication.getInstance().version.VersionNum)) {
        } else {
            // The path is treated as a directory of APKs; if it is empty, nothing is checked, not
            // even the server version.
            String path = Constant.Apk_NAME;//应用包下载
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {//存在
                    Cat_list.clear();
                    // False means the path is a plain file or an empty directory. True does not
                    // mean an APK was found, which getcompare handles when Cat_list stays empty.
                    Boolean apkfile = TraverseFile(file);//存在异常返回false 否则 true
                    if (!apkfile) {//应用包遍历返回false 当前版本对比
                        K_version();
                    } else {//应用包版本对比
                        getcompare();
                    }
                } else {
                    K_version();
                }
            }
        }
    }

    /*
    * 判断当前应用包是否存在
    * */
    private Boolean TraverseFile(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            // A null result from listFiles and an empty directory are both treated as having no
            // packages. Only direct children are checked, because isFileNmae ignores
            // subdirectories.
            if (listFiles != null && listFiles.length != 0) {
                for (File sonFile : listFiles) {
                    isFileNmae(sonFile);
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /*
    * 走后台版本对比
    * */
    private void K_version() {
        // Both values are versionCodes compared as integers: server 15 against installed 12 opens
        // the download dialog, while 12 against 12 shows nothing.
        if (Integer.parseInt(MyApplication.getInstance().version.VersionNum) > Integer.parseInt(getVersionName(2))) {
            getForcedUp(true, MyApplication.getInstance().version.Version, "");
        }
    }

    /*
    * 取出应用版本名称和校验应用包
    * */
    private void isFileNmae(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            String pathName = file.getPath();
            // The extension is the last three characters of the name after the final slash, so
            // "app.apk" gives "apk". The comparison is case-sensitive, so names ending in "APK"
            // are skipped.
            String name = pathName.substring(pathName.lastIndexOf("/") + 1);
            String apk = name.substring(name.length() - 3, name.length());
            if (TextUtils.equals(apk, "apk")) {
                //尝试解析APK包的包名（非程序入口）
                PackageInfo pInfo = MyApplication.getInstance().getPackageManager().getPackageArchiveInfo(pathName,
                        PackageManager.GET_ACTIVITIES);
                //无法解析的应用包（如未下载完整）跳过
                if (pInfo == null) {
                    return;
                }
                int code = pInfo.versionCode;
                String versionName = pInfo.versionName;
                String packageName = pInfo.packageName;
                //检查当前应用包名是否是对应项目的
                if (TextUtils.equals(getVersionName(3), packageName)) {
                    CatEntiy catEntiy = new CatEntiy(code, versionName, pathName);
                    Cat_list.add(catEntiy);
                }
            }
        }
    }

    /*
    * 应用版本数据非空
    * */
    private void getcompare() {
        int listSize = Cat_list.size();
        if (listSize == 1) {//只有一个走对比
            getC(Cat_list.get(0).getCode(), Cat_list.get(0).getVersionName(), Cat_list.get(0).getFilepath());
        } else if (listSize > 1) {//多个
            // Descending natural order of CatEntiy puts the greatest entry first, and only that
            // entry reaches getC.
            Collections.sort(Cat_list, Collections.reverseOrder());
            getC(Cat_list.get(0).getCode(), Cat_list.get(0).getVersionName(), Cat_list.get(0).getFilepath());
        } else {//走当前项目版本对比
            K_version();
        }
    }

    /*
    * 优先最大的版本安装 应用包安装
    * */
    private void getC(int code, String versionName, String filepath) {
        // With installed code 10, a local package of 12 and server 15 offers the server download,
        // while server 12 or lower offers the local file instead. A local package of 10 or lower
        // is ignored, and only a server code above 10 triggers a download.
        if (code > Integer.parseInt(getVersionName(2))) {//应用包大于当前版本 应用包下载
            if (Integer.parseInt(MyApplication.getInstance().version.VersionNum) > code) {//后台大于本地 去下载
                getForcedUp(true, MyApplication.getInstance().version.Version, "");
            } else {//不去下载
                getForcedUp(false, versionName, filepath);
            }
        } else {//当前版本下载
            if (Integer.parseInt(MyApplication.getInstance().version.VersionNum) > Integer.parseInt(getVersionName(2))) {//后台大于本地 去下载
                getForcedUp(true, MyApplication.getInstance().version.Version, "");
            }
        }
    }

    /*
     * 获取当前包的版本
     * */
    public String getVersionName(int s) {
        // Selector s: 1 gives versionName, 2 gives versionCode as a decimal string and 3 gives
        // packageName. Any other value, or a failed lookup, gives "".
        PackageManager packageManager = MyApplication.getInstance().getPackageManager();
        PackageInfo packInfo;
        String versionName = "";
        try {
            packInfo = packageManager.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            if (s == 1) {
                versionName = packInfo.versionName;
            } else if (s == 2) {
                versionName = packInfo.versionCode + "";
            } else if (s == 3) {
                versionName = packInfo.packageName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return versionName;
    }

    /*
     * 当前安装包的信息（取不到时为null）
     * */
    private static PackageInfo getPackageInfo() {
        try {
            return MyApplication.getInstance().getPackageManager()
                    .getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    /*
     * 当前版本号（versionCode，取不到时为0）
     * */
    public static int getVersionCode() {
        PackageInfo packInfo = getPackageInfo();
        return packInfo == null ? 0 : packInfo.versionCode;
    }

    /*
     * 当前版本名称（versionName，取不到时为""）
     * */
    public static String getVersionName() {
        PackageInfo packInfo = getPackageInfo();
        return packInfo == null || packInfo.versionName == null ? "" : packInfo.versionName;
    }

    /*
     * 当前应用包名
     * */
    public static String getPackageName() {
        return MyApplication.getInstance().getPackageName();
    }

    /*
     * 安装下载好的应用包（7.0及以上经FileProvider授权）
     * */
    public static void installAPK(Context context, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a service start the installer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /*
    * 走更新逻辑
    * */
    private void getForcedUp(Boolean isForced, String versionName, String filePath) {
        // Only the exact string "y" selects the enforced dialog. The boolean is true when a server
        // download is offered with an empty path, and false when a local APK path is passed for
        // installation.
        if (TextUtils.equals(MyApplication.getInstance().version.IsEnforced, "y")) {//强制更新
            //强制显示
            new CompelApkUpDialog(activity, MyApplication.getInstance().version).Create(isForced, filePath);
        } else {//普通
            //普通显示
            new ApkUpdataDialog(activity, MyApplication.getInstance().version).Create(isForced, versionName, filePath, getlist(MyApplication.getInstance().version.Describe));
        }
    }

    /*
    * 描述
    * */
    public static List<String> getlist(String describe) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(describe)) {
            // Splits on the full-width semicolon and trims each part, so "Fix A；Fix B " gives "Fix
            // A" and "Fix B". Null or empty text yields an empty list, and split drops trailing
            // empty parts.
            String[] split = describe.split("；");
            for (int i = 0; i < split.length; i++) {
                String smallAddress1 = split[i].toString();
                list.add(smallAddress1.trim());
            }
        }
        return list;
    }
}
