/*
 * Holds shared helpers that activities call for login and real-name checks, for turning ad or jump
 * codes into screen changes, and for checking and launching installed apps. It also runs
 * countdowns, formats values for display and applies configuration the server sends. State is
 * shared through the MyApplication singleton (user, feature lists, ads), static fields on
 * Constant, and SPUtils preferences. Server ad data flows through LoadData01 or OtherAdvert into
 * those lists and fields, which post EventBus codes 35 and 36. Methods such as Callphone and
 * setJump's code 311 later read those values. Instance methods need the Activity given to the
 * constructor; static ones take their own context.
 */
package cc.rs.gc.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.app.Dialog;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.SPUtils;
import cc.rs.gc.activity.MyIncomeActivity;
import cc.rs.gc.Four.activity.OneRentActivity;
import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.activity.CertificationActivity;
import cc.rs.gc.activity.ChargeWayActivity;
import cc.rs.gc.activity.LoginActivity;
import cc.rs.gc.activity.RegisteredActivity;
import cc.rs.gc.activity.RentalHallActivity;
import cc.rs.gc.activity.WebActivity;
import cc.rs.gc.activity.aliRealNameActivity;
import cc.rs.gc.response.AllAdver;
import cc.rs.gc.response.GameItemData;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.response.UserInfo;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.activity.FeedbackActivity;
import cc.rs.gc.activity.HelpCenterActivity;
import cc.rs.gc.activity.IncomeDetailsActivity;
import cc.rs.gc.activity.LaheiActivity;
import cc.rs.gc.activity.MyAppealActivity;
import cc.rs.gc.activity.MyCollectionActivity;
import cc.rs.gc.activity.VoucherActivity;
import cc.rs.gc.activity.XinYongActivity;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.ViewUtils.RuleDialog;
import cc.rs.gc.ViewUtils.ValidDialog;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.usutils.OneLoginUtils;
import cc.rs.gc.usutils.SaveUtils;
import cc.rs.gc.R;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.myinterface.TimeListener;
import cc.rs.gc.response.Advater;
import cc.rs.gc.response.ShCode;
import cc.rs.gc.response.User;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.oruit.oruitkey.OruitMD5;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Mixes static helpers that read global user and config state with a few instance methods bound to
 * one Activity.
 */
public class OtherUtils {

    /**
     * Read only by the instance methods IsRule, setGnAdvater, setTabText and ChangeTabText; every
     * static method takes its own context instead.
     */
    private Activity activity;

    public OtherUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true once the "Rule" preference is set. Otherwise it shows the agreement dialog and
     * returns false at once, without waiting for the user's choice, so a caller must check again
     * later to see agreement.
     */
    public Boolean IsRule() {
        if (SPUtils.getBoolean("Rule", false) == false) {
//            第一次进入
            new RuleDialog(activity).Create(new OnIntClick() {
                @Override
                public void onClick(int position) {
                    //                    1.同意，2.不同意，3.用户协议，4.隐私政策
                    if (position == 1) {
                        // Only choice 1 persists the flag. Choice 2 stores nothing, so the dialog
                        // is shown again on the next call.
                        SPUtils.putBoolean("Rule", true);
                    } else if (position == 2) {

                    } else if (position == 3) {
                        // The web page URL travels as key "Url" inside a Bundle stored under the
                        // extra "bundle", the same layout setJump uses for WebActivity.
                        Bundle bundle = new Bundle();
                        bundle.putString("Url", AppTypeUtils.setUserXieYi());
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("bundle", bundle);
                        activity.startActivity(intent);
                    } else if (position == 4) {
                        Bundle bundle = new Bundle();
                        bundle.putString("Url", AppTypeUtils.setYsXieYi());
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("bundle", bundle);
                        activity.startActivity(intent);
                    }
                }
            });
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkPackInfo(String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 ask for no extra package data; only the lookup's success matters here.
            packageInfo = MyApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An unknown package throws NameNotFoundException, which is caught, leaving packageInfo
        // null and the result false.
        return packageInfo != null;
    }


    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Looks at no more than 100 tasks and matches the package of each task's base activity,
        // not its top activity.
        List<ActivityManager.RunningTaskInfo> appProcesses = activityManager.getRunningTasks(100);

        if (appProcesses.size() <= 0) return false;

        for (ActivityManager.RunningTaskInfo appProcess : appProcesses) {
            if (appProcess.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Any exception, including an unknown package name, falls through to -1.
     */
    public static int getPackageUid(Context context, String packageNames) {
        try {
            ApplicationInfo applicationInfo =
                    context.getPackageManager().getApplicationInfo(packageNames, 0);
            if (applicationInfo != null) {
                return applicationInfo.uid;
            }

        } catch (Exception e) {
        }
        return -1;
    }

    public static boolean isProcessRunning(Context context, int uid) {

        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches the uid against up to 200 running services, so an app that runs without a
        // service is not found; the uid usually comes from getPackageUid.
        List<ActivityManager.RunningServiceInfo> processInfos
                = activityManager.getRunningServices(200);
        if (processInfos.size() > 0) {
            for (ActivityManager.RunningServiceInfo appProcess : processInfos) {
                if (uid == appProcess.uid) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 列出所有已安装非系统应用
     */
    public static List<String> getPackageList(Context context) {
        // A list stored earlier takes precedence; the device is scanned only when nothing is
        // stored, and later calls return the stored list without rescanning.
        List<String> list = Open();
        if (list != null && list.size() > 0) {
            return list;
        }
        List<String> packageLists = new ArrayList<String>();
        StringBuilder str = new StringBuilder();
//        第一步：获取 PackageManager 对象
        PackageManager pm = context.getPackageManager();
//        第二步：调用 getInstalledPackages() 方法获取 List集合对象
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
//        第三步：获取手机中安装的应用个数
        int size = packageInfos.size();
//        第四步：获取所有已安装非系统应用
        for (int i = 0; i < size; i++) {
//             1.单独获取一个 PackageInfo 对象
            PackageInfo packageInfo = packageInfos.get(i);
//             2.判断是否为非系统预装的应用程序
            if ((ApplicationInfo.FLAG_SYSTEM & packageInfo.applicationInfo.flags) == 0) {
//              3.把应用程序的 包名 以及 名称 保存起来
                String packageName = packageInfo.packageName;
                // The label and the "包名=...&&名称=...@@" text only reach the log; the returned list
                // holds package names alone.
                String appName = packageInfo.applicationInfo.loadLabel(pm).toString();
                str.append("包名=" + packageName);
                str.append("&&");
                str.append("名称=" + appName);
                str.append("@@");
//                指定内容导入到list集合中
                packageLists.add(packageName);
            }
        }
        Logs.show(1, str.toString());
        // Save writes the list as JSON; an empty list writes "", so the next call scans the device
        // again.
        Save(packageLists);
        return packageLists;
    }

    /**
     * Returns null when nothing is stored, which sends getPackageList to a fresh scan; otherwise
     * Gson rebuilds the List<String> from the stored JSON array.
     */
    private static List<String> Open() {
        String package_loaded = SPUtils.getString("Phone_GameList", "");
        Logs.show(1, "手机上的游戏===" + package_loaded);
        Gson gson = new Gson();
        if (TextUtils.isEmpty(package_loaded)) {
            return null;
        } else {
            return gson.fromJson(package_loaded, new TypeToken<List<String>>() {
            }.getType());
        }
    }

    /**
     * Writes the same "Phone_GameList" key that Open reads; null or empty input stores "" instead
     * of "[]".
     */
    private static void Save(List<String> pagelist) {
        Gson gson = new Gson();
        if (pagelist != null && pagelist.size() > 0) {
            String package_loaded = gson.toJson(pagelist);
            Logs.show(1, "手机上的游戏===" + package_loaded);
            SPUtils.putString("Phone_GameList", package_loaded);
        } else {
            SPUtils.putString("Phone_GameList", "");
        }
    }

    /**
     * Starts an explicit component in another package with Type 5 and the identifier under "item";
     * startActivity throws ActivityNotFoundException when the component cannot be resolved, so
     * checkPackInfo can be used first.
     */
    public static void Go_THB_MAIN(Context context, String Identification) {
        ComponentName componentName = new ComponentName("nanao.thb", "nanao.thb.Home.Activity.MainActivity");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        // NEW_TASK lets a non-Activity context, such as the application, start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(componentName);
        intent.putExtra("Type", 5);
//        唯一识别码
        intent.putExtra("item", Identification);
        context.startActivity(intent);
    }

    /**
     * Same target as Go_THB_MAIN but with Type 6 and no identifier extra.
     */
    public static void Go_THB(Context context) {
        ComponentName componentName = new ComponentName("nanao.thb", "nanao.thb.Home.Activity.MainActivity");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(componentName);
        intent.putExtra("Type", 6);
        context.startActivity(intent);
    }


    /**
     * Removing the support FragmentManager's saved-state key stops old fragments from being
     * rebuilt on re-creation. It only works if called before the bundle reaches super.onCreate. On
     * a first launch the bundle is null and nothing is removed.
     */
    public static void ClearFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
//             savedInstanceState不为空才移除
            Logs.show(1, "activity重新创建");
            savedInstanceState.remove("android:support:fragments");
        }
    }

    public static Boolean IsPaiWei(String clsid) {
        // The ID is upper-cased before the match, so a lowercase ID matches too; a null clsid
        // throws from toUpperCase. Any ID outside the nine cases returns false.
        switch (clsid.toUpperCase()) {
            case "2D9E2A8A-1D8C-4206-B976-9D4FA40B41F90":
                return true;
            case "84958383-4101-4836-8965-0C21CC9165D8":
                return true;
            case "FB88B146-BB3E-47F6-A4E4-FC6E8F520F55":
                return true;
            case "CDD9A682-A845-4D11-9EBD-8B1954F87DE1":
                return true;
            case "6F9619FF-8B86-D011-B42D-00C04FC964FF":
                return true;
            case "B504F446-6C93-4425-A556-82E2C041E0A0":
                return true;
            case "349CA517-CC4B-4743-82A3-04435F8DDB21":
                return true;
            case "E77F8C18-2E0B-4BD7-9885-659CA8D1EEA0":
                return true;
            case "C7201984-34B3-46DF-A369-BCABBB276CC2":
                return true;
        }
        return false;
    }

    /**
     * Dispatch order matters: non-empty json wins and goes to the game list. Next, any url
     * containing "http" opens a web page. "fahao" posts event 13, and anything else is treated as
     * a numeric code. When json is empty, url must not be null because contains is called on it.
     */
    public static void setJump(Activity context, String url, String json) {
        if (!TextUtils.isEmpty(json)) {
            // getclazz1 parses the JSON into a GameItemData; setGoodsList then asks for a platform
            // if needed and opens the rental hall.
            setGoodsList(context, ResponseUtils.getclazz1(json, GameItemData.class));
        } else if (url.contains("http")) {
            if (TextUtils.equals(url, "http://www.rentapp.example/WebCommon/prizedraw")) {
                Intent webIntent = new Intent(context, WebActivity.class);
                Bundle webBundle = new Bundle();
                
                // The stored phone is AES-encoded with Constant.key and appended as the userid
                // query parameter; LuckDraw=1 is passed to WebActivity alongside the URL.
                String userId = AES.encode(UserManager.getPhone().toString().trim(), Constant.key);
                
                webBundle.putInt("LuckDraw", 1);
                webBundle.putString("Url", url + "?userid=" + userId);
                webIntent.putExtra("bundle", webBundle);
                BackUtils.startActivity(context, webIntent);
            } else if (url.contains("IsLinkToDLT=true")) {
                // isLogin returns true when the user is not logged in, after sending them to a
                // login screen, so the return stops the jump.
                if (isLogin(context)) {
                    return;
                }
                String phone = MyApplication.getInstance().user.SYS_APP_UserInfo.Phone;
                // The sign is the MD5 of "from=rentapp&phone=" plus the phone plus Constant.Sign,
                // lower-cased, and it is appended together with the phone to the original url.
                String str = "from=rentapp&phone=" + phone + Constant.Sign;
                Intent webIntent = new Intent(context, WebActivity.class);
                Bundle webBundle = new Bundle();
                webBundle.putString("Url", url + "&phone=" + phone + "&sign=" + OruitMD5.getMD5Str(str).toLowerCase());
                webIntent.putExtra("bundle", webBundle);
                BackUtils.startActivity(context, webIntent);
            } else {
                Intent webIntent = new Intent(context, WebActivity.class);
                Bundle webBundle = new Bundle();
                webBundle.putString("Url", url);
                webIntent.putExtra("bundle", webBundle);
                BackUtils.startActivity(context, webIntent);
            }
        } else if (TextUtils.equals(url, "fahao")) {
            EventBus.getDefault().post(new MessageEvent(13));
        } else {
            // Codes 301–306, 309, 310, 312 and 313 first pass through isLogin and stop if the user
            // is not logged in. Codes 101–103, 201, 202, 307, 308 and 311 run without that check.
            // An unlisted code matches no case and does nothing.
            switch (url) {
                case "101":
                    EventBus.getDefault().post(new MessageEvent(1));
                    break;
                case "102":
                    Intent houtIntent = new Intent(context, OneRentActivity.class);
                    houtIntent.putExtra("WherePager", "精品");
                    BackUtils.startActivity(context, houtIntent);
                    break;
                case "103":
                    Intent webIntent = new Intent(context, WebActivity.class);
                    Bundle webBundle = new Bundle();
                    webBundle.putString("Url", "http://index.rentapp.example/zt/step");
                    webIntent.putExtra("bundle", webBundle);
                    BackUtils.startActivity(context, webIntent);
                    break;
                case "201":
                    BackUtils.startActivity(context, new Intent(context, LoginActivity.class));
                    break;
                case "202":
                    Intent RegisteredIntent = new Intent(context, RegisteredActivity.class);
                    RegisteredIntent.putExtra("Type", 0);
                    BackUtils.startActivity(context, RegisteredIntent);
                    break;
                case "301":
                    if (isLogin(context)) {
                        return;
                    }
                    BackUtils.startActivity(context, new Intent(context, ChargeWayActivity.class));
                    break;
                case "302":
                    if (isLogin(context)) {
                        return;
                    }
                    BackUtils.startActivity(context, new Intent(context, IncomeDetailsActivity.class));
                    break;
                case "303":
                    if (isLogin(context)) {
                        return;
                    }
                    BackUtils.startActivity(context, new Intent(context, MyCollectionActivity.class));
                    break;
                case "304":
                    if (isLogin(context)) {
                        return;
                    }
                    BackUtils.startActivity(context, new Intent(context, MyAppealActivity.class));
                    break;
                case "305":
                    if (isLogin(context)) {
                        return;
                    }
                    Intent VoucherActivityIntent = new Intent(context, VoucherActivity.class);
                    VoucherActivityIntent.putExtra("WherePager", "MyFragment");
                    BackUtils.startActivity(context, VoucherActivityIntent);
                    break;
                case "306":
                    if (isLogin(context)) {
                        return;
                    }
                    BackUtils.startActivity(context, new Intent(context, FeedbackActivity.class));
                    break;
                case "307":
                    BackUtils.startActivity(context, new Intent(context, HelpCenterActivity.class));
                    break;
                case "308":
                    Intent luckIntent = new Intent(context, WebActivity.class);
                    Bundle luckBundle = new Bundle();
                    // Builds the same prize-draw URL as the http branch above but from the fixed
                    // address, and without trimming the phone.
                    String user_id = AES.encode(UserManager.getPhone(), Constant.key);
                    luckBundle.putInt("LuckDraw", 1);
                    luckBundle.putString("Url", "http://www.rentapp.example/WebCommon/prizedraw?userid=" + user_id);
                    luckIntent.putExtra("bundle", luckBundle);
                    BackUtils.startActivity(context, luckIntent);
                    break;
                case "309":
                    if (isLogin(context)) {
                        return;
                    }
                    BackUtils.startActivity(context, new Intent(context, LaheiActivity.class));
                    break;
                case "310":
                    if (isLogin(context)) {
                        return;
                    }
                    BackUtils.startActivity(context, new Intent(context, XinYongActivity.class));
                    break;
                case "311":
                    // Constant.QQqun holds whatever group key OtherAdvert last received from the
                    // server, if any.
                    joinQQGroup(context, Constant.QQqun);
                    break;
                case "312":
                    if (isLogin(context)) {
                        return;
                    }
                    BackUtils.startActivity(context, new Intent(context, MyIncomeActivity.class));
                    break;
                case "313":
                    if (isLogin(context)) {
                        return;
                    }
                    // RealNameJump maps to three outcomes: 0 shows an already-verified toast, 1
                    // opens aliRealNameActivity, and 2 opens CertificationActivity.
                    switch (RealNameJump()) {
                        case 0:
                            MyToast.show("已实名认证");
                            break;
                        case 1:
                            BackUtils.startActivity(context, new Intent(context, aliRealNameActivity.class));
                            break;
                        case 2:
                            BackUtils.startActivity(context, new Intent(context, CertificationActivity.class));
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * True for HasCertificate "2", or for "0" with both RealName and Certificate filled, which is
     * exactly when RealNameJump returns 0. It reads the user without a null check, so a user
     * object must already be loaded.
     */
    public static Boolean isRealName() {
        UserInfo userInfo = MyApplication.getInstance().user.SYS_APP_UserInfo;
        if (TextUtils.equals(userInfo.HasCertificate, "2")) {
            return true;
        } else if (TextUtils.equals(userInfo.HasCertificate, "0") && !TextUtils.isEmpty(userInfo.RealName) && !TextUtils.isEmpty(userInfo.Certificate)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when there is no user ID, after redirecting to the login page or one-tap login
     * through OneLoginUtils. It returns false when logged in, the opposite sense of IsLogin below,
     * which also checks Constant.UserID instead of UserManager.
     */
    public static Boolean isLogin(Activity activity) {
        if (TextUtils.isEmpty(UserManager.getUserID())) {
//            没有登录
            if (new OneLoginUtils(activity).isThree()) {
//                跳转登录页
                BackUtils.startActivity(activity, new Intent(activity, LoginActivity.class));
            } else {
//                阿里云一键登录
                new OneLoginUtils(activity).setAliyun();
            }
            return true;
        } else {
//            已登录
            return false;
        }
    }

    /**
     * Like RealNameJump, except that HasCertificate "1" maps to 1. For example, "1" gives 1 here
     * but 2 in RealNameJump, and a null HasCertificate gives 2 in both.
     */
    public static int isRealNameHuawei() {
        UserInfo userInfo = MyApplication.getInstance().user.SYS_APP_UserInfo;
        if (TextUtils.equals(userInfo.HasCertificate, "2")) {
            return 0;
        } else if (TextUtils.equals(userInfo.HasCertificate, "0") && !TextUtils.isEmpty(userInfo.RealName) && !TextUtils.isEmpty(userInfo.Certificate)) {
            return 0;
        } else if (TextUtils.equals(userInfo.HasCertificate, "1")) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Worked cases: "0" with RealName set but Certificate empty is neither both-filled nor
     * both-empty, so it returns 2. "0" with both empty returns 1.
     */
    public static int RealNameJump() {
        UserInfo userInfo = MyApplication.getInstance().user.SYS_APP_UserInfo;
//            用户是否认证，0 未认证，1 支付宝认证,2 有身份证信息
        String HasCertificate = userInfo.HasCertificate;
        if (TextUtils.equals(HasCertificate, "2")) {
            return 0;
        } else if (TextUtils.equals(HasCertificate, "0") && !TextUtils.isEmpty(userInfo.RealName) && !TextUtils.isEmpty(userInfo.Certificate)) {
            return 0;
        } else if (TextUtils.equals(HasCertificate, "0") && (TextUtils.isEmpty(userInfo.RealName) && TextUtils.isEmpty(userInfo.Certificate))) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * qq群
     */
    public static boolean joinQQGroup(Activity activity, String key) {
        Intent intent = new Intent();
        // The group key is appended to an already URL-encoded page address inside the QQ scheme,
        // so it should not need further encoding.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // When no app handles the scheme, startActivity throws; the catch turns that into a
            // toast and a false result.
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            MyToast.show("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    public static String GetDate() {
        // A new formatter is built on every call; it uses the device's default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * AppSources carries the channel on every request; userId is added only when a user ID exists,
     * so anonymous requests omit the key entirely.
     */
    private static HashMap<String, String> getMap() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("AppSources", MyApplication.getInstance().Channel);
        if (!TextUtils.isEmpty(UserManager.getUserID())) {
            maps.put("userId", UserManager.getUserID());
        }
        return maps;
    }

    /***
     * 刷新广告，公告
     */
    public static void setRefreshAdvert() {
        // Built without an Activity, with no progress dialog and caching enabled; this call does
        // not hand the response to LoadData01 as setGnAdvater does.
        MyHttpUtils myHttpUtils = new MyHttpUtils(false);
        myHttpUtils.setShowDialog(false);
        myHttpUtils.setHearder(false);
        myHttpUtils.setHttpUrl(Constant.NewHttpUrl);
        myHttpUtils.setCache(true);
        myHttpUtils.xutilsGet("/app/default/GetAdvertAndGongGao", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(String ex) {
            }
        });
    }


    /**
     * 获取公告广告
     */
    public void setGnAdvater() {
        // Unlike setRefreshAdvert, this is bound to the stored Activity and parses the reply
        // through LoadData01.
        MyHttpUtils myHttpUtils = new MyHttpUtils(activity);
        myHttpUtils.setShowDialog(false);
        myHttpUtils.setHearder(false);
        myHttpUtils.setHttpUrl(Constant.NewHttpUrl);
        myHttpUtils.xutilsGet("/app/default/GetAdvertAndGongGao", getMap01(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String response) {
                LoadData01(response);
            }

            @Override
            public void onError(String ex) {
            }
        });
    }

    /**
     * Builds the same parameters as getMap: the channel always, and userId only when logged in.
     */
    private HashMap<String, String> getMap01() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("AppSources", MyApplication.getInstance().Channel);
        if (!TextUtils.isEmpty(UserManager.getUserID())) {
            maps.put("userId", UserManager.getUserID());
        }
        return maps;
    }


    private void LoadData01(String response) {
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(response);
        // On a successful code the encrypted content is parsed into AllAdver; otherwise the server
        // message or a default busy message is shown.
        if (baseResponse.isCode()) {
            AllAdver Adver = ResponseUtils.getclazz1(baseResponse.getContent(), AllAdver.class);
            if (Adver != null) {
                // The lists are replaced only when the server sends a non-empty list, so an empty
                // reply keeps the previous entries.
                if (Adver.getDtAdvertNew7() != null && Adver.getDtAdvertNew7().size() > 0) {
                    // Clearing and refilling keeps the same list object that other screens already
                    // hold.
                    MyApplication.getInstance().zkgn_list.clear();
                    MyApplication.getInstance().zkgn_list.addAll(Adver.getDtAdvertNew7());
                    // Code 35 signals the renter feature list and code 36 the owner feature list;
                    // OtherAdvert posts the same codes for the same lists.
                    EventBus.getDefault().post(new MessageEvent(35));
                }
                if (Adver.getDtAdvertNew6() != null && Adver.getDtAdvertNew6().size() > 0) {
                    MyApplication.getInstance().hzgn_list.clear();
                    MyApplication.getInstance().hzgn_list.addAll(Adver.getDtAdvertNew6());
                    EventBus.getDefault().post(new MessageEvent(36));
                }
            }
        } else {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    //    Xt为"1"时先选择安卓或苹果，再跳转租号大厅
    public static void setGoodsList(Activity activity, GameItemData item) {
        // Xt "1" first shows a platform dialog: position 1 passes "安卓" and any other position
        // passes "苹果". Other Xt values jump straight in with an empty platform.
        if (TextUtils.equals(item.getXt(), "1")) {
            new ValidDialog(activity).createvie28(new OnClickOne() {
                @Override
                public void onClick(int position) {
                    if (position == 1) {
                        setJump(activity, item, "安卓");
                    } else {
                        setJump(activity, item, "苹果");
                    }
                }
            });
        } else {
            setJump(activity, item, "");
        }
    }

    /**
     * Shares its name with the public setJump but takes a GameItemData; it packs the game fields
     * into the "bundle" extra for RentalHallActivity.
     */
    private static void setJump(Activity activity, GameItemData data, String type) {
        Intent roomIntene = new Intent(activity, RentalHallActivity.class);
        Bundle roomBundle = new Bundle();
        // Falls back to GameClassName when GameName is empty.
        roomBundle.putString("GameName", TextUtils.isEmpty(data.getGameName()) ? data.getGameClassName() : data.getGameName());
        roomBundle.putString("GameID", data.getGameID());
        roomBundle.putString("GameClassID", data.getGameClassID());
        roomBundle.putString("gameType", data.getGameTypeID());
        roomBundle.putString("SysXtid", data.getXt());
        roomBundle.putString("SysXt", type);
        roomIntene.putExtra("bundle", roomBundle);
        BackUtils.startActivity(activity, roomIntene);
    }

    /**
     * 结束下拉刷新和上拉加载
     */
    public static void RefreshDiss(SmartRefreshLayout refresh) {
        // Ends both the refresh and load-more animations at once, whichever was running; a null
        // layout is ignored.
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    /**
     * 是否已登录: 已登录返回 true; 未登录时跳转登录(当天一键登录失败三次以上走登录页, 否则阿里云一键登录)并返回 false
     */
    public static Boolean IsLogin(Activity activity) {
        // Returns true when logged in, the reverse of isLogin, and reads Constant.UserID rather
        // than UserManager.
        if (!TextUtils.isEmpty(Constant.UserID)) {
            return true;
        }
        if (new OneLoginUtils(activity).isThree()) {
            BackUtils.startActivity(activity, new Intent(activity, LoginActivity.class));
        } else {
            new OneLoginUtils(activity).setAliyun();
        }
        return false;
    }

    /**
     * 倒计时: 每秒回调剩余秒数(time 到 1), 结束回调 Complete; 返回的 Disposable 用于中途取消
     */
    public static Disposable setOutTime(final int time, final TimeListener listener) {
        // intervalRange emits 0 to time-1, one per second starting at once. For time=3 the
        // listener gets 3 at 0s, 2 at 1s and 1 at 2s, then Complete right after the last tick.
        // time=0 only calls Complete, and a negative time throws IllegalArgumentException. Ticks
        // run on RxJava's computation scheduler and callbacks on the main thread.
        return Flowable.intervalRange(0, time, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        listener.ChangeListener(time - aLong);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        listener.Complete();
                    }
                })
                .subscribe();
    }

    /**
     * 取消倒计时
     */
    public static void Dispose(Disposable disposable) {
        // Null or already-disposed handles are skipped, so repeated calls do nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 当前登录用户的信息, 未登录时为 null
     */
    private static UserInfo getUserInfo() {
        User user = MyApplication.getInstance().user;
        // Both a missing user and a user without SYS_APP_UserInfo give null; the getters below all
        // treat null as absent.
        return user == null ? null : user.SYS_APP_UserInfo;
    }

    /**
     * 是否是会员: 服务器下发的 VIP 为 "1"
     */
    public static Boolean IsVip() {
        UserInfo userInfo = getUserInfo();
        // Only the exact string "1" counts as VIP; a null user gives false.
        return userInfo != null && TextUtils.equals(userInfo.VIP, "1");
    }

    /**
     * 会员是否已过期: VipEndTime 是剩余天数, 负数为已过期的天数
     */
    public static Boolean IsVipTime() {
        User user = MyApplication.getInstance().user;
        // A missing user or an empty VipEndTime counts as not expired.
        if (user == null || TextUtils.isEmpty(user.VipEndTime)) {
            return false;
        }
        try {
            // The value is parsed as a number: "-3" gives true, "0" gives false, and text such as
            // "abc" is caught and gives false.
            return Double.parseDouble(user.VipEndTime.trim()) < 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 是否设置了支付密码
     */
    public static Boolean isPayPass() {
        UserInfo userInfo = getUserInfo();
        // True only when a user exists and PayPassWord is non-empty.
        return userInfo != null && !TextUtils.isEmpty(userInfo.PayPassWord);
    }

    /**
     * 支付密码(AES 加密后的), 没有时为 ""
     */
    public static String getPayPass() {
        UserInfo userInfo = getUserInfo();
        // Never returns null, so callers can compare without a null check.
        return userInfo == null || TextUtils.isEmpty(userInfo.PayPassWord) ? "" : userInfo.PayPassWord;
    }

    /**
     * 支付密码开关 OpenPayPass: 1 开启, 0 关闭; 服务器没有下发时按开启处理(有支付密码就校验)
     */
    public static int PayStates() {
        UserInfo userInfo = getUserInfo();
        // With no user or no OpenPayPass, 1 is returned, treating the switch as on.
        if (userInfo == null || TextUtils.isEmpty(userInfo.OpenPayPass)) {
            return 1;
        }
        try {
            // The trimmed value is returned as-is: "0" gives 0, " 2 " gives 2, and non-numeric
            // text falls to the catch and gives 1.
            return Integer.parseInt(userInfo.OpenPayPass.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 实名认证的真实姓名, 没有时为 ""
     */
    public static String RealName() {
        UserInfo userInfo = getUserInfo();
        // Returns "" rather than null when there is no user or no name.
        return userInfo == null || TextUtils.isEmpty(userInfo.RealName) ? "" : userInfo.RealName;
    }

    /**
     * 实名认证的身份证号, 中间打码(保留前6位和后4位), 没有时为 ""
     */
    public static String Card() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.Certificate)) {
            return "";
        }
        String card = userInfo.Certificate;
        // Only IDs longer than 10 characters are masked, and the mask is always eight dots. An
        // 18-character ID keeps its first 6 and last 4, which is still 18 characters. An ID of 10
        // or fewer characters is returned unmasked.
        if (card.length() > 10) {
            card = card.substring(0, 6) + "●●●●●●●●" + card.substring(card.length() - 4);
        }
        return card;
    }

    /**
     * 友盟统计错误事件: event 为事件ID, msg 为事件标签
     */
    public static void setUmentErr(String event, String msg) {
        // Uses the application context, so it can be called without an Activity.
        MobclickAgent.onEvent(MyApplication.getInstance(), event, msg);
    }

    /**
     * 快速上号: 以上号信息(字段名即参数名)拉起游戏
     */
    public static void setLoginGame(Activity activity, ShCode shCode) {
        String GamePackage = shCode.getGamePackage();
        // An empty package skips the lookup. getLaunchIntentForPackage returns null when the
        // package is absent or has no launcher entry, and both cases end in the install toast,
        // with "游戏" used when the game name is empty.
        Intent intent = TextUtils.isEmpty(GamePackage) ? null : activity.getPackageManager().getLaunchIntentForPackage(GamePackage);
        if (intent == null) {
            MyToast.show("请先安装" + (TextUtils.isEmpty(shCode.getGameName()) ? "游戏" : shCode.getGameName()));
            return;
        }
        // Twelve ShCode fields are copied under the same key names the launched game reads them
        // from.
        Bundle bundle = new Bundle();
        bundle.putString("platform", shCode.getPlatform());
        bundle.putString("current_uin", shCode.getCurrent_uin());
        bundle.putString("launchfrom", shCode.getLaunchfrom());
        bundle.putString("preAct", shCode.getPreAct());
        bundle.putString("preAct_time", shCode.getPreAct_time());
        bundle.putString("openid", shCode.getOpenid());
        bundle.putString("atoken", shCode.getAtoken());
        bundle.putString("ptoken", shCode.getPtoken());
        bundle.putString("platformdata", shCode.getPlatformdata());
        bundle.putString("gamedata", shCode.getGamedata());
        bundle.putString("fling_action_key", shCode.getFling_action_key());
        bundle.putString("fling_code_key", shCode.getFling_code_key());
        intent.putExtras(bundle);
        // NEW_TASK keeps the game in its own task instead of stacking it on this app's activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * ListView 高度按子项计算, 最多显示 num 项
     */
    public static void setListViewHeightBasedOnChildren(int num, ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // At most num rows are measured. For example, 5 items with num 3, each 100px tall, with a
        // 2px divider, give 300 + 2×2 = 304.
        int len = Math.min(listAdapter.getCount(), num);
        int totalHeight = 0;
        for (int i = 0; i < len; i++) {
            // A new row view is created on each pass without a convert view, so each row is
            // inflated only for measuring.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both sides, so a row whose height depends on
            // its width may measure differently from how it is laid out.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        params.height = totalHeight + (listView.getDividerHeight() * (len - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 拍照或相册选图: 拍照回调 909, 相册回调 188;
     * isSingle 为 true 时相册单选(头像、证件照), 否则多选, 最多 num 张, list 为已选的图片
     */
    public static void setCamera(final Activity activity, final boolean isSingle, final ArrayList<LocalMedia> list, final int num) {
        new MyDialog(activity).CreateCamera(new OnIntClick() {
            @Override
            public void onClick(int position) {
                // Choice 1 opens the camera and choice 2 the gallery; any other position does
                // nothing. Results arrive in the Activity's onActivityResult under the
                // PictureConfig request codes.
                if (position == 1) {
                    //拍照
                    PictureSelector.create(activity)
                            .openCamera(PictureMimeType.ofImage())
                            .compress(true)
                            .minimumCompressSize(Constant.photo_size)//小于该大小的图片不压缩
                            .setOutputCameraPath("/" + AppTypeUtils.setAppFileName())//自定义拍照保存路径
                            .forResult(PictureConfig.REQUEST_CAMERA);
                } else if (position == 2) {
                    //相册
                    if (isSingle) {
                        PictureSelector.create(activity)
                                .openGallery(PictureMimeType.ofImage())
                                .selectionMode(PictureConfig.SINGLE)
                                .compress(true)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .openClickSound(true)
                                .minimumCompressSize(Constant.photo_size)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    } else {
                        // selectionMedia pre-ticks the images already chosen, and maxSelectNum
                        // caps the total including them.
                        PictureSelector.create(activity)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(num)
                                .compress(true)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .openClickSound(true)
                                .minimumCompressSize(Constant.photo_size)
                                .selectionMedia(list)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                }
            }
        });
    }

    /**
     * 打开qq聊天
     */
    public static void getQQ(Activity activity, String QQ) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + QQ));
        // resolveActivity checks for a handler before starting, so a missing app shows a toast
        // instead of throwing.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            MyToast.show("您还未安装或启动qq,请先安装启动qq后联系客服!");
        }
    }

    /**
     * 加载框
     */
    public static Dialog getDialog(Activity activity) {
        // Returns the dialog held by TestUtils.getProgress, built for the given Activity.
        return TestUtils.getProgress(activity).getDialog();
    }

    /**
     * 浏览记录(LookGoods)里有该游戏时返回 true
     */
    public static Boolean LookOpen(String GameID) {
        List<String> list = SaveUtils.LookGoodsOpen();
        // A null history or an empty GameID returns false.
        if (list == null || TextUtils.isEmpty(GameID)) {
            return false;
        }
        for (String id : list) {
            // Matching ignores case, so IDs that differ only in letter case count as the same
            // game.
            if (GameID.equalsIgnoreCase(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 商品状态提示: 已下架(0)、已出售(4)、出租中(5)不能租, 返回提示; 其他返回 ""
     */
    public static String GoogdsStates(String states) {
        // TextUtils.equals handles null, so a null status returns "".
        if (TextUtils.equals(states, "0") || TextUtils.equals(states, "4") || TextUtils.equals(states, "5")) {
            return "商品已下架或已出售";
        }
        return "";
    }

    /**
     * 拨打客服电话(跳到拨号界面)
     */
    public static void Callphone(Activity activity) {
        // The server-sent number in Constant.C_Phone, set by OtherAdvert, takes precedence over
        // Constant.Phone; if both are empty only a toast is shown.
        String phone = TextUtils.isEmpty(Constant.C_Phone) ? Constant.Phone : Constant.C_Phone;
        if (TextUtils.isEmpty(phone)) {
            MyToast.show("暂无客服电话");
            return;
        }
        // ACTION_DIAL only fills in the dialer and needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    /**
     * 订单状态文字: type "1" 我租到的, 其他 我出租的; ComplainUser 为发起售后的用户
     */
    public static String setOrderStates(String type, String states, String ComplainUser) {
        // isRent picks the renter or owner wording. isMe compares the after-sales user with
        // Constant.UserID, which chooses between the initiating and receiving wording for states 8
        // and 9.
        Boolean isRent = TextUtils.equals(type, "1");
        Boolean isMe = TextUtils.equals(ComplainUser, Constant.UserID);
        if (TextUtils.isEmpty(states)) {
            return "";
        }
        // Worked cases: type "1" with state "3" gives "租号中", while type "2" gives "出租中". State "8"
        // with ComplainUser equal to the current user gives "售后中", otherwise "被售后中". Any unlisted
        // state gives "".
        switch (states) {
            case "3":
                return isRent ? "租号中" : "出租中";
            case "5":
                return isRent ? "租号完成" : "出租完成";
            case "6":
                return "冻结处理完成";
            case "7":
                return "退单";
            case "8":
                return isMe ? "售后中" : "被售后中";
            case "9":
                return isMe ? "售后完成" : "被售后完成";
            case "11":
                return "冻结中";
            default:
                return "";
        }
    }

    /**
     * Tab 使用自定义文字布局
     */
    public void setTabText(TabLayout.Tab tab) {
        // Inflating with a null parent means the layout root's own layout params are not applied.
        // The tab's current text is copied into the custom view.
        View view = LayoutInflater.from(activity).inflate(R.layout.tablayout_text, null);
        TextView textView = view.findViewById(R.id.text);
        textView.setText(tab.getText());
        tab.setCustomView(view);
    }

    /**
     * Tab 选中: 15sp 粗体 text_02; 未选中: 13sp 常规 text_04
     */
    public void ChangeTabText(TabLayout.Tab tab, Boolean isSel) {
        // setTabText must have run on this tab first; otherwise getCustomView returns null and the
        // lookup throws.
        View view = tab.getCustomView();
        TextView textView = view.findViewById(R.id.text);
        if (isSel) {
            textView.setTextSize(15);
            textView.setTextColor(ContextCompat.getColor(activity, R.color.text_02));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTextSize(13);
            textView.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * 轮播图地址
     */
    public static List<String> banner_list(List<Advater> list) {
        List<String> urls = new ArrayList<>();
        // Keeps the ad order and copies ImgPath as-is, including nulls. A null list throws.
        for (Advater advater : list) {
            urls.add(advater.ImgPath);
        }
        return urls;
    }

    /**
     * 首页广告接口里的其他配置: 闪屏、充值、账号管理、号主/租客头部广告, 功能列表, 常见问题, 提现手续费, 客服电话, 支付配置, Q群
     */
    public static void OtherAdvert(AllAdver allAdver) {
        //闪屏广告
        if (allAdver.getAppStartAdvert() != null && allAdver.getAppStartAdvert().size() > 0) {
            // Always writes: with no splash ad it stores null, clearing the previously saved
            // splash.
            SaveUtils.SaveFristAdvert(allAdver.getAppStartAdvert().get(0));
        } else {
            SaveUtils.SaveFristAdvert(null);
        }
        //充值弹窗
        if (allAdver.getDtRechargeAdvert() != null && allAdver.getDtRechargeAdvert().size() > 0) {
            // Only set when present, so the previous recharge popup ad remains when the server
            // omits it.
            MyApplication.getInstance().RechargeAdvert = allAdver.getDtRechargeAdvert().get(0);
        }
        //常见问题
        if (allAdver.getAppChangJianWenTi() != null && allAdver.getAppChangJianWenTi().size() > 0) {
            MyApplication.getInstance().wz_list.clear();
            MyApplication.getInstance().wz_list.addAll(allAdver.getAppChangJianWenTi());
        }
        //提现服务费
        if (allAdver.getTiXianShouXuFei() != null) {
            // Each fee value replaces the Constant default only when the server sends a non-empty
            // string, so omitted values keep earlier settings.
            if (!TextUtils.isEmpty(allAdver.getTiXianShouXuFei().MinTxBalance)) {
                Constant.Withdraw_Lowest = allAdver.getTiXianShouXuFei().MinTxBalance;//提现最低金额
            }
            if (!TextUtils.isEmpty(allAdver.getTiXianShouXuFei().MentionMinShouXuFei)) {
                Constant.Charge_Lowest = allAdver.getTiXianShouXuFei().MentionMinShouXuFei;//最低服务费
            }
            if (!TextUtils.isEmpty(allAdver.getTiXianShouXuFei().MentionShouXuFei)) {
                Constant.Centage = allAdver.getTiXianShouXuFei().MentionShouXuFei;//提现百分比
            }
        }
        //悬浮广告备用
        if (allAdver.getSuspensionAdvert() != null && allAdver.getSuspensionAdvert().size() > 0) {
            Constant.SuspensionAdvert = allAdver.getSuspensionAdvert().get(0).ImgPath;
            Constant.SuspensionAdvert_Url = allAdver.getSuspensionAdvert().get(0).AdvertUrl;
        }
        //客服电话
        if (!TextUtils.isEmpty(allAdver.getCustomerServicePhone())) {
            // Callphone prefers this value over Constant.Phone once it is set.
            Constant.C_Phone = allAdver.getCustomerServicePhone();
        }
        //QQ支付
        if (allAdver.getAndroidQPayConfig() != null) {
            // Payment IDs and keys follow the same rule: each is overwritten only by a non-empty
            // server value.
            if (!TextUtils.isEmpty(allAdver.getAndroidQPayConfig().APPID)) {
                Constant.APP_QQID = allAdver.getAndroidQPayConfig().APPID;
            }
            if (!TextUtils.isEmpty(allAdver.getAndroidQPayConfig().APPKEY)) {
                Constant.APP_QQKey = allAdver.getAndroidQPayConfig().APPKEY;
            }
        }
        //微信支付
        if (allAdver.getAndroidWXPayConfig() != null) {
            if (!TextUtils.isEmpty(allAdver.getAndroidWXPayConfig().APPID)) {
                Constant.APP_ID = allAdver.getAndroidWXPayConfig().APPID;
            }
            if (!TextUtils.isEmpty(allAdver.getAndroidWXPayConfig().APPKEY)) {
                Constant.APP_Key = allAdver.getAndroidWXPayConfig().APPKEY;
            }
        }
        //QQ群绑定
        if (!TextUtils.isEmpty(allAdver.getQQGroupKeyAndroid())) {
            Constant.QQqun = allAdver.getQQGroupKeyAndroid();
        }
        //号主头部广告
        if (allAdver.getDtAdvertNew2() != null && allAdver.getDtAdvertNew2().size() > 0) {
            MyApplication.getInstance().HzAdvet = allAdver.getDtAdvertNew2().get(0);
        }
        //租客头部广告
        if (allAdver.getDtAdvertNew3() != null && allAdver.getDtAdvertNew3().size() > 0) {
            MyApplication.getInstance().ZkAdvet = allAdver.getDtAdvertNew3().get(0);
        }
        //账号管理广告
        if (allAdver.getDtAdvertNew4() != null && allAdver.getDtAdvertNew4().size() > 0) {
            MyApplication.getInstance().ZhglAdvet = allAdver.getDtAdvertNew4().get(0);
        }
        //号主功能
        if (allAdver.getDtAdvertNew6() != null && allAdver.getDtAdvertNew6().size() > 0) {
            // Same clear-and-refill and event code 36 as LoadData01, so either path refreshes the
            // owner feature bar.
            MyApplication.getInstance().hzgn_list.clear();
            MyApplication.getInstance().hzgn_list.addAll(allAdver.getDtAdvertNew6());
            EventBus.getDefault().post(new MessageEvent(36));//通知更新号主功能栏
        }
        //租客功能
        if (allAdver.getDtAdvertNew7() != null && allAdver.getDtAdvertNew7().size() > 0) {
            // Code 35 after refilling the renter list mirrors LoadData01.
            MyApplication.getInstance().zkgn_list.clear();
            MyApplication.getInstance().zkgn_list.addAll(allAdver.getDtAdvertNew7());
            EventBus.getDefault().post(new MessageEvent(35));//通知更新租客功能栏
        }
        //是否开启提示信息
        Constant.isToast = !TextUtils.equals(allAdver.getNativeMessage(), "0");
    }
}
