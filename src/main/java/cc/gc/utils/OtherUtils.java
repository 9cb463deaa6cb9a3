/*
 * A group of separate helpers: a first-run agreement check backed by the "Rule" preference,
 * package and process queries through PackageManager and ActivityManager, launches of a fixed
 * activity in another package, removal of saved fragment state, and registration of social-login
 * keys with PlatformConfig. Only IsRule uses the activity field; the other helpers are static and
 * take a Context or read MyApplication.
 */
package cc.gc.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cc.andtools.utils.SPUtils;
import cc.gc.One.activity.WebActivity;
import cc.gc.ViewUtils.OnClick;
import cc.gc.ViewUtils.RuleDialog;
import cc.gc.base.MyApplication;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.umeng.socialize.PlatformConfig;

import java.util.List;

/**
 * @ClassName: OtherUtils
 */
public class OtherUtils {

    private Activity activity;


    public OtherUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 是否阅读过协议
     *
     * @return
     */
    public Boolean IsRule() {
        // Returns true at once when "Rule" is already stored as true. Otherwise it shows
        // RuleDialog and returns false straight away, without waiting for the user, so an
        // acceptance only counts on a later call.
        if (!SPUtils.getBoolean("Rule", false)) {
            RuleDialog mRuleDialog = new RuleDialog(activity);
            mRuleDialog.Create(new OnClick() {
                @Override
                public void onclik(int position) {
                    // Position 1 stores acceptance so later calls skip the dialog, and 2 does
                    // nothing. Positions 3 and 4 open WebActivity with the URL from
                    // AppTypeUtils.setUserXieYi or setYsXieYi under the "Url" extra. Any other
                    // position is ignored.
                    if (position == 1) {
                        SPUtils.putBoolean("Rule", true);
                    } else if (position == 2) {
                    } else if (position == 3) {
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("Url", AppTypeUtils.setUserXieYi());
                        activity.startActivity(intent);
                    } else if (position == 4) {
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("Url", AppTypeUtils.setYsXieYi());
                        activity.startActivity(intent);
                    }
                }
            });

            return false;
        } else {
            return true;
        }
    }

    /**
     * 检测包名是否存在
     *
     * @return
     */
    public static boolean checkPackInfo(String packname) {
        PackageInfo packageInfo = null;
        try {
            // A missing package throws NameNotFoundException, which is printed and leaves
            // packageInfo null, so the result is false.
            packageInfo = MyApplication.getInstance().getPackageManager().getPackageInfo(packname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return packageInfo != null;

    }

    /**
     * 检测程序是否在运行
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
        if (list.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static int getPackageUid(Context context, String packageName) {
        try {
            // Returns the package's uid, or -1 when the lookup throws (an unknown package
            // included) or returns null.
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                return applicationInfo.uid;
            }
        } catch (Exception e) {
            return -1;
        }
        return -1;
    }

    public static boolean isProcessRunning(Context context, int uid) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningServiceInfo> lists = activityManager.getRunningServices(200);
        if (lists.size() > 0) {
            for (ActivityManager.RunningServiceInfo process : lists) {
                if (uid == process.uid) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void Go_THB_MAIN(Context context, String key) {

        // Targets an explicit component in another package, so startActivity throws
        // ActivityNotFoundException when that component is absent; checkPackInfo can test the
        // package first. FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an
        // Activity. Type 5 and the key under "item" are sent as extras.
        ComponentName comp = new ComponentName("nanao.thb", "nanao.thb.Home.Activity.MainActivity");
        Intent mIntent = new Intent(Intent.ACTION_MAIN);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.setComponent(comp);
        mIntent.putExtra("Type", 5);
        mIntent.putExtra("item", key);
        context.startActivity(mIntent);

    }

    public static void Go_THB(Context context) {

        // Same launch as Go_THB_MAIN, but with Type 6 and no "item" extra.
        ComponentName comp = new ComponentName("nanao.thb", "nanao.thb.Home.Activity.MainActivity");
        Intent mIntent = new Intent(Intent.ACTION_MAIN);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.setComponent(comp);
        mIntent.putExtra("Type", 6);
        context.startActivity(mIntent);

    }


    public static void ClearFragment(Bundle savedInstanceState) {
        // Null means a fresh start, so nothing is done. On recreation, removing the
        // support-library fragment key stops the FragmentActivity from restoring old fragments.
        // This works only when it runs before the bundle reaches super.onCreate.
        if (savedInstanceState != null) {
            Logs.show(1, "activity重新创建");
            String FRAGMENTS_TAG = "android:support:fragments"; // Android 对 保存 fragment 的 Bundle 存储的 key 值
            savedInstanceState.remove(FRAGMENTS_TAG);
        }

    }

    /**
     * 友盟第三方登录配置
     */
    public static void setWX_QQ() {
        //微信
        PlatformConfig.setWeixin(MyApplication.getInstance().APP_ID, MyApplication.getInstance().APP_Key);
        //QQ
        PlatformConfig.setQQZone(MyApplication.getInstance().APP_QQID, MyApplication.getInstance().APP_QQKey);

    }


}
