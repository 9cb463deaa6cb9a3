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

import cc.andtools.utils.AES;
import cc.andtools.utils.SPUtils;
import cc.rs.gc.Four.activity.MyIncomeActivity;
import cc.rs.gc.Four.activity.OneRentActivity;
import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.One.activity.CertificationActivity;
import cc.rs.gc.One.activity.ChargeWayActivity;
import cc.rs.gc.One.activity.LoginActivity;
import cc.rs.gc.One.activity.RegisteredActivity;
import cc.rs.gc.One.activity.RentalHallActivity;
import cc.rs.gc.One.activity.WebActivity;
import cc.rs.gc.One.activity.aliRealNameActivity;
import cc.rs.gc.One.response.AllAdver;
import cc.rs.gc.One.response.GameItemData;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.User;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.Two.activity.FeedbackActivity;
import cc.rs.gc.Two.activity.HelpCenterActivity;
import cc.rs.gc.Two.activity.IncomeDetailsActivity;
import cc.rs.gc.Two.activity.LaheiActivity;
import cc.rs.gc.Two.activity.MyAppealActivity;
import cc.rs.gc.Two.activity.MyCollectionActivity;
import cc.rs.gc.Two.activity.VoucherActivity;
import cc.rs.gc.Two.activity.XinYongActivity;
import cc.rs.gc.ViewUtils.OnClick;
import cc.rs.gc.ViewUtils.RuleDialog;
import cc.rs.gc.ViewUtils.ValidDialog;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.http.Constant;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oruit.oruitkey.OruitMD5;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OtherUtils {

    private Activity activity;

    public OtherUtils(Activity activity) {
        this.activity = activity;
    }

    public Boolean IsRule() {
        if (SPUtils.getBoolean("Rule", false) == false) {
//            第一次进入
            new RuleDialog(activity).Create(new OnClick() {
                @Override
                public void onclik(int position) {
                    //                    1.同意，2.不同意，3.用户协议，4.隐私政策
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

    public static boolean checkPackInfo(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = MyApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }


    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> appProcesses = activityManager.getRunningTasks(100);

        if (appProcesses.size() <= 0) return false;

        for (ActivityManager.RunningTaskInfo appProcess : appProcesses) {
            if (appProcess.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;

    }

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
        Save(packageLists);
        return packageLists;
    }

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

    public static void Go_THB_MAIN(Context context, String Identification) {
        ComponentName componentName = new ComponentName("nanao.thb", "nanao.thb.Home.Activity.MainActivity");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(componentName);
        intent.putExtra("Type", 5);
//        唯一识别码
        intent.putExtra("item", Identification);
        context.startActivity(intent);
    }

    public static void Go_THB(Context context) {
        ComponentName componentName = new ComponentName("nanao.thb", "nanao.thb.Home.Activity.MainActivity");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(componentName);
        intent.putExtra("Type", 6);
        context.startActivity(intent);
    }


    public static void ClearFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
//             savedInstanceState不为空才移除
            Logs.show(1, "activity重新创建");
            savedInstanceState.remove("android:support:fragments");
        }
    }

    public static Boolean IsPaiWei(String clsid) {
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

    public static void setJump(Activity context, String url, String json) {
        if (!TextUtils.isEmpty(json)) {
            setGoodsList(context, ResponseUtils.getclazz1(json, GameItemData.class));
        } else if (url.contains("http")) {
            if (TextUtils.equals(url, "http://www.rentapp.example/WebCommon/prizedraw")) {
                Intent webIntent = new Intent(context, WebActivity.class);
                
                String userId = AES.encode(UserManager.getPhone().toString().trim(), Constant.key);
                
                webIntent.putExtra("LuckDraw", 1);
                webIntent.putExtra("Url", url + "?userid=" + userId);
                BackUtils.startActivity(context, webIntent);
            } else if (url.contains("IsLinkToDLT=true")) {
                if (isLogin(context)) {
                    return;
                }
                String phone = MyApplication.getInstance().user.getSYS_APP_UserInfo().getPhone();
                String str = "from=rentapp&phone=" + phone + Constant.Sign;
                Intent webIntent = new Intent(context, WebActivity.class);
                webIntent.putExtra("Url", url + "&phone=" + phone + "&sign=" + OruitMD5.getMD5Str(str).toLowerCase());
                BackUtils.startActivity(context, webIntent);
            } else {
                Intent webIntent = new Intent(context, WebActivity.class);
                webIntent.putExtra("Url", url);
                BackUtils.startActivity(context, webIntent);
            }
        } else if (TextUtils.equals(url, "fahao")) {
            EventBus.getDefault().post(new MessageEvent(13));
        } else {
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
                    webIntent.putExtra("Url", "http://index.rentapp.example/zt/step");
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
                    String user_id = AES.encode(UserManager.getPhone(), Constant.key);
                    luckIntent.putExtra("LuckDraw", 1);
                    luckIntent.putExtra("Url", "http://www.rentapp.example/WebCommon/prizedraw?userid=" + user_id);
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

    public static Boolean isRealName() {
        User.UserInfo userInfo = MyApplication.getInstance().user.getSYS_APP_UserInfo();
        if (TextUtils.equals(userInfo.getHasCertificate(), "2")) {
            return true;
        } else if (TextUtils.equals(userInfo.getHasCertificate(), "0") && !TextUtils.isEmpty(userInfo.getRealName()) && !TextUtils.isEmpty(userInfo.getCertificate())) {
            return true;
        } else {
            return false;
        }
    }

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

    public static int isRealNameHuawei() {
        User.UserInfo userInfo = MyApplication.getInstance().user.getSYS_APP_UserInfo();
        if (TextUtils.equals(userInfo.getHasCertificate(), "2")) {
            return 0;
        } else if (TextUtils.equals(userInfo.getHasCertificate(), "0") && !TextUtils.isEmpty(userInfo.getRealName()) && !TextUtils.isEmpty(userInfo.getCertificate())) {
            return 0;
        } else if (TextUtils.equals(userInfo.getHasCertificate(), "1")) {
            return 1;
        } else {
            return 2;
        }
    }

    public static int RealNameJump() {
        User.UserInfo userInfo = MyApplication.getInstance().user.getSYS_APP_UserInfo();
//            用户是否认证，0 未认证，1 支付宝认证,2 有身份证信息
        String HasCertificate = userInfo.getHasCertificate();
        if (TextUtils.equals(HasCertificate, "2")) {
            return 0;
        } else if (TextUtils.equals(HasCertificate, "0") && !TextUtils.isEmpty(userInfo.getRealName()) && !TextUtils.isEmpty(userInfo.getCertificate())) {
            return 0;
        } else if (TextUtils.equals(HasCertificate, "0") && (TextUtils.isEmpty(userInfo.getRealName()) && TextUtils.isEmpty(userInfo.getCertificate()))) {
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
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            MyToast.show("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    public static String GetDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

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
        if (baseResponse.isCode()) {
            AllAdver Adver = ResponseUtils.getclazz1(baseResponse.getContent(), AllAdver.class);
            if (Adver != null) {
                if (Adver.getDtAdvertNew7() != null && Adver.getDtAdvertNew7().size() > 0) {
                    MyApplication.getInstance().zkgn_list.clear();
                    MyApplication.getInstance().zkgn_list.addAll(Adver.getDtAdvertNew7());
                    EventBus.getDefault().post(new MessageEvent(36));
                }
                if (Adver.getDtAdvertNew6() != null && Adver.getDtAdvertNew6().size() > 0) {
                    MyApplication.getInstance().hzgn_list.clear();
                    MyApplication.getInstance().hzgn_list.addAll(Adver.getDtAdvertNew6());
                    EventBus.getDefault().post(new MessageEvent(35));
                }
            }
        } else {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    //    Xt为"1"时先选择安卓或苹果，再跳转租号大厅
    public static void setGoodsList(Activity activity, GameItemData item) {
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

    private static void setJump(Activity activity, GameItemData data, String type) {
        Intent roomIntene = new Intent(activity, RentalHallActivity.class);
        roomIntene.putExtra("GameName", TextUtils.isEmpty(data.getGameName()) ? data.getGameClassName() : data.getGameName());
        roomIntene.putExtra("GameID", data.getGameID());
        roomIntene.putExtra("GameClassID", data.getGameClassID());
        roomIntene.putExtra("gameType", data.getGameTypeID());
        roomIntene.putExtra("SysXtid", data.getXt());
        roomIntene.putExtra("SysXt", type);
        BackUtils.startActivity(activity, roomIntene);
    }
}
