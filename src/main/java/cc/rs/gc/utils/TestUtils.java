/*
 * Static helpers for the account and rental screens: a device ID, parameter strings for login and
 * registration requests, ending or refreshing the session, countdown text from server timestamps,
 * and labels for order state codes. Session state lives in UserManager and
 * MyApplication.getInstance().user. Login_Out clears both, and getUserInfo sends the stored token.
 * LoadData then either ends the session or stores the fresh User and hands it to Save, which keeps
 * remembered accounts as JSON in SPUtils under "LoginList". Most time helpers replace a "T" with
 * spaces and drop everything from the first dot before parsing yyyy-MM-dd HH:mm:ss.
 */
package cc.rs.gc.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cc.andtools.utils.SPUtils;
import cc.rs.gc.activity.LoginActivity;
import cc.rs.gc.response.ChangeAccount;
import cc.rs.gc.response.GameItemData;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.response.User;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.myview.LoadingDialog;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.usutils.XiaoNeng;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.subsciber.IProgressDialog;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class TestUtils {

    /**
     * 获取设备唯一标识符
     *
     * @param context Context
     * @return 唯一标识码
     */
    public static String getUniquePsuedoID(Context context) {
        /**
         * 由设备各项信息的长度(取个位)拼接
         */
        String devIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);

        /**
         *获取设备的 ANDROID_ID 与序列号
         */
        String Android_id1 = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The prefix above is "35" followed by the last digit of thirteen Build field lengths, so
        // it is always 15 characters; for example, a BRAND of length 6 adds the digit 6.
        // ANDROID_ID and the serial are joined here and hashed separately from that prefix.
        String Android_id = Android_id1 + Build.SERIAL;
        String serial = TextUtils.isEmpty(Android_id) ? "1234abcd5678" : Android_id;

        /**
         *将前面拼接好的字符串，使用 hashcode()方法 得到Hash32位 的数字
         */
        String md5Result = new UUID(devIDShort.hashCode(), serial.hashCode()).toString();

        Logs.show(1, "UID====================" + md5Result);

        // Each String.hashCode is an int widened with sign extension into one long half of the
        // UUID, so at most 64 of the 128 bits vary. The same device values always give the same ID
        // string, and changing any of them usually changes it.
        return md5Result;
    }

    /**
     * 前端 获取Gsin参数
     *
     * @param phone
     * @param pass
     * @param timespan
     * @return
     */
    public static String getLoginGsin(String phone, String pass, String timespan, String ID) {
        // Every field goes into one map that is passed to MapUtils.getmap, whose string is the
        // return value; timespan and ID are used as given and not checked.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", pass);
        map.put("timespan", timespan);
        // An empty model is replaced inside MyApplication itself, not just in this map, so every
        // later reader of Android_MODEL, including getNoLoginGsin, sees the placeholder.
        if (TextUtils.isEmpty(MyApplication.getInstance().Android_MODEL)) {
            MyApplication.getInstance().Android_MODEL = "未知";
        }
        map.put("logindevice", MyApplication.getInstance().Android_MODEL);//手机型号
        map.put("logindevicenum", ID);//手机序列号
        map.put("logintype", "2");//登录类型
        map.put("sys", "Android");//系统

        return MapUtils.getmap(map);
    }

    /**
     * Builds the map for phone-based requests without a password. verifycode is put only when
     * non-empty, while isverifycode and Channel are always put, even as null, since HashMap
     * accepts null values.
     */
    public static String getNoLoginGsin(String phone, String verifycode, String timespan, String ID, String isverifycode) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        if (!TextUtils.isEmpty(verifycode)) {
            map.put("verifycode", verifycode);
        }
        map.put("timespan", timespan);
        if (TextUtils.isEmpty(MyApplication.getInstance().Android_MODEL)) {
            MyApplication.getInstance().Android_MODEL = "未知";
        }
        map.put("logindevice", MyApplication.getInstance().Android_MODEL);//手机型号
        map.put("logindevicenum", ID);//手机序列号
        map.put("logintype", "2");//登录类型

        map.put("registerfrom", "Android");//注册来源
        map.put("usertype", "app");//用户类型
        // The same ID is sent twice, under logindevicenum and under equipment.
        map.put("equipment", ID);//设备号
        map.put("appsources", MyApplication.getInstance().Channel);//渠道
        map.put("isverifycode", isverifycode);
        map.put("sys", "Android");//系统

        return MapUtils.getmap(map);
    }

    /**
     * 本地软件的版本号
     */
    public static String getVersionName() {
        // Returns the integer versionCode as text, e.g. 42 becomes "42", not versionName; if the
        // package lookup fails the empty string is returned.
        String version = "";
        PackageManager manager = MyApplication.getInstance().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            version = "" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 通过类型ID  整体集合进行 选择 集合
     *
     * @param GameTypeID
     * @param type_Game
     * @return
     */
    public static List<GameItemData> getType_Game(String GameTypeID, List<GameItemData> type_Game) {
        // Keeps matching items in their original order in a new list holding the same item
        // objects. TextUtils.equals counts two nulls as equal, so a null GameTypeID selects items
        // whose type ID is null.
        List<GameItemData> newlist = new ArrayList<>();
        for (int i = 0; i < type_Game.size(); i++) {
            if (TextUtils.equals(type_Game.get(i).getGameTypeID(), GameTypeID)) {
                newlist.add(type_Game.get(i));
            }
        }
        return newlist;
    }

    /**
     * 取出集合中的 数据
     *
     * @param size
     * @param type_Game
     * @return
     */
    public static List<GameItemData> getSize(int size, List<GameItemData> type_Game) {
        // Copies references to the first size items; size must not exceed type_Game.size(), or get
        // throws IndexOutOfBoundsException, and zero or a negative size yields an empty list.
        List<GameItemData> type_Game2 = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            type_Game2.add(type_Game.get(i));
        }
        return type_Game2;
    }

    /**
     * Clears the same session state as Login_Out in the same order but posts no EventBus events,
     * so subscribers to those events are not notified.
     */
    public static void Login_Out02(Context context) {
        //刷新广告
        OtherUtils.setRefreshAdvert();

        // Credentials are blanked with empty strings rather than removed; getUserInfo relies on
        // this, treating an empty token as already logged out and sending no request.
        UserManager.setPassWordAes("");
        UserManager.setUserID("");
        UserManager.setPhone("");
        UserManager.setToken("");
        //把 User清空
        MyApplication.getInstance().user = new User();
        //消除推送
        JPushInterface.clearAllNotifications(context);

        JPushInterface.deleteAlias(context, 0);

        //客服注销
        XiaoNeng.Unicorn_logout();
    }

    /**
     * 退出登录
     */
    public static void Login_Out(Context context) {
        //刷新广告
        OtherUtils.setRefreshAdvert();

        UserManager.setPassWordAes("");
        UserManager.setUserID("");
        UserManager.setPhone("");
        UserManager.setToken("");
        //把 User清空
        MyApplication.getInstance().user = new User();
        //消除推送
        JPushInterface.clearAllNotifications(context);

        JPushInterface.deleteAlias(context, 0);

        //客服注销
        XiaoNeng.Unicorn_logout();

        // Events 6 and 33 are posted only after the token, User and push state are cleared, so
        // subscribers that react to them already see the logged-out state.
        EventBus.getDefault().post(new MessageEvent(6));
        EventBus.getDefault().post(new MessageEvent(33));
    }

    /*
    判断当前登录状态是否被禁止登录
     */
    public static void getUserInfo() {
        //获取用户的登录状况
//        等于空的时候  已经被退出登录  无需在进行二次退出登录
        if (TextUtils.isEmpty(UserManager.getToken())) {
            return;
        }

        MyHttpUtils myHttpUtils = new MyHttpUtils(false);
        // The reply is handled asynchronously by LoadData; a network error only shows a toast and
        // leaves the stored session as it is.
        myHttpUtils.xutilsGet("/api/SYS_APP_UserInfo/GetMemberInfoByToken", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);

            }

            @Override
            public void onError(String ex) {
                MyToast.show("获取用户信息失败");
            }
        });
    }

    /**
     * The token is read when the request is built, so it matches the emptiness check at the top of
     * getUserInfo.
     */
    private static HashMap<String, String> getMap() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Token", UserManager.getToken());
        return hashMap;
    }

    /**
     * Handles the token lookup reply in three ways. A successful reply whose user has States "3"
     * ends the session and asks for a new login. Any other successful user replaces the in-memory
     * and stored user, posts event 2 and is recorded by Save. A failure with the exact not-found
     * message also ends the session, while other failures only show a toast.
     */
    private static void LoadData(String result) {

        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);

        if (baseResponse.isCode()) {
            User user = ResponseUtils.getclazz1(baseResponse.getContent(), User.class);
            if (user != null) {
                if (TextUtils.equals(user.SYS_APP_UserInfo.States, "3")) {
                    //代表当前账号状况被禁//禁止此次登录
                    Login_Out(MyApplication.getInstance());
                    // The intent is not started here; it goes to LoginPrompt.getDialog2 with the
                    // newest entry of MyApplication.activities, which must not be empty, or
                    // get(size - 1) throws IndexOutOfBoundsException.
                    Intent intent1 = new Intent(MyApplication.getInstance(), LoginActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("LoginOut", 1);
                    intent1.putExtra("bundle", bundle1);
                    LoginPrompt.getDialog2(MyApplication.getInstance().activities.get(MyApplication.getInstance().activities.size() - 1), "此帐号因违反" + AppTypeUtils.setAppName() + "平台协议已禁止使用", "确定", intent1);
                } else {
                    MyApplication.getInstance().user = user;
                    UserManager.getUserInfo(MyApplication.getInstance().user);
                    EventBus.getDefault().post(new MessageEvent(2));

                    // Save runs after the user is stored, so the remembered-account list takes its
                    // phone, password and head image from this fresh reply.
                    Save(user);
                }

                //判断当前用户是否有可抽奖券
                String LuckyDraw = user.LoginLuckyDraw;
                // This check sits outside the States branch, so it also runs for a banned account.
                // The value must parse as a number or parseDouble throws NumberFormatException.
                // For example, "2" posts a sticky event 17 carrying "2", which subscribers
                // registering later still receive, while "0" posts nothing.
                if (!TextUtils.isEmpty(LuckyDraw)) {
                    if (Double.parseDouble(LuckyDraw) > 0) {
                        EventBus.getDefault().postSticky(new MessageEvent(17, LuckyDraw));
                    }
                }
            }
        } else {
            // The match is on the exact message text, so any other wording falls through to the
            // toast branch below.
            if (TextUtils.equals("没有查询到用户信息", baseResponse.getMessage())) {
                Login_Out(MyApplication.getInstance());
                Intent intent1 = new Intent(MyApplication.getInstance(), LoginActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("LoginOut", 1);
                intent1.putExtra("bundle", bundle1);
                LoginPrompt.getDialog2(MyApplication.getInstance().activities.get(MyApplication.getInstance().activities.size() - 1), "您的账号密码已修改,请重新登录!", "确定", intent1);
            } else {
                if (TextUtils.isEmpty(baseResponse.getMessage())) {
                    MyToast.show("网络繁忙,请再试一次");
                } else {
                    MyToast.show(baseResponse.getMessage());
                }

            }
        }
    }

    /**
     * After parsing, l is the first time minus the second. Zero or less gives "0分0秒"; under
     * TrialTime hours it is split into hours, minutes and seconds; anything larger gives TrialTime
     * followed by 小时. Example: first 12:30:00, second 11:00:00 on one day, TrialTime "2": l =
     * 5,400,000 ms, under 7,200,000, so 1小时30分0秒. An empty argument or a parse failure returns an
     * empty string.
     */
    public static String getUserTime(String SYS_AppStartTime, String SYS_AppEndTime, String TrialTime) {
        String userTime = "";
        if (!TextUtils.isEmpty(SYS_AppStartTime) && !TextUtils.isEmpty(SYS_AppEndTime) && !TextUtils.isEmpty(TrialTime)) {
            String SYS_SellerAppStartTime = SYS_AppStartTime.replace("T", "  ").split("\\.")[0];
            String SYS_SellerAppEndTime = SYS_AppEndTime.replace("T", "  ").split("\\.")[0];
            // This parse is outside the try, so a non-numeric TrialTime throws
            // NumberFormatException instead of returning an empty string.
            int date = Integer.parseInt(TrialTime);
            SimpleDateFormat mat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date a, b;
            try {
                a = mat.parse(SYS_SellerAppStartTime);
                b = mat.parse(SYS_SellerAppEndTime);
                long l1 = date * 60L * 60L * 1000L;
                long l = a.getTime() - b.getTime();
                if (l <= 0) {
                    userTime = "0分0秒";
                } else if (l < l1) {
                    // Whole hours, then leftover minutes, then leftover seconds: l = 3,725,000 ms
                    // gives j = 1, j2 = 62 - 60 = 2, k = 3,725 - 120 - 3,600 = 5.
                    long j = l / (60 * 60 * 1000);
                    long j2 = l / (60 * 1000) - j * 60;
                    long k = l / 1000 - j2 * 60 - j * 60 * 60;
                    userTime = j + "小时" + j2 + "分" + k + "秒";
                } else {
                    userTime = TrialTime + "小时";
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return userTime;
    }

    /**
     * Counts down to start plus SYS_Hour hours plus five minutes, measured from the second time.
     * Example: start 10:00:00, SYS_Hour "1", second time 10:30:00 gives 3,600,000 + 300,000 -
     * 1,800,000 = 2,100,000 ms, shown as 0小时35分0秒; a passed deadline shows 0分0秒. Empty arguments
     * or a parse failure return an empty string, and a non-numeric SYS_Hour throws
     * NumberFormatException.
     */
    public static String getZuhaoTime(String SYS_SellerAppStartTime, String SYS_SellerAppEndTime, String SYS_Hour) {
        String userTime = "";
        if (!TextUtils.isEmpty(SYS_SellerAppStartTime) && !TextUtils.isEmpty(SYS_SellerAppEndTime) && !TextUtils.isEmpty(SYS_Hour)) {

            SYS_SellerAppStartTime = SYS_SellerAppStartTime.replace("T", "  ").split("\\.")[0];
            SYS_SellerAppEndTime = SYS_SellerAppEndTime.replace("T", "  ").split("\\.")[0];
            int date = Integer.parseInt(SYS_Hour);
            SimpleDateFormat mat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date a, b;
            try {
                a = mat.parse(SYS_SellerAppStartTime);
                b = mat.parse(SYS_SellerAppEndTime);
                // The five extra minutes (300,000 ms) match the ones endTime adds, so this
                // countdown reaches zero at the time endTime reports.
                long l1 = (60 * 5) * 1000;
                long l = a.getTime() + date * 60L * 60L * 1000L + l1 - b.getTime();
                if (l > 0) {
                    long j = l / (60 * 60 * 1000);
                    long j2 = l / (60 * 1000) - j * 60;
                    long k = l / 1000 - j2 * 60 - j * 60 * 60;
                    userTime = j + "小时" + j2 + "分" + k + "秒";
                } else {
                    userTime = "0分0秒";
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return userTime;
    }

    /*
    到期时间
     */
    public static String endTime(String Starttime, String num) {
        String endTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int date = Integer.parseInt(num);
        Date a;
        try {
            // The result is Starttime plus num hours plus five minutes, e.g. 10:00:00 with num "3"
            // gives 13:05:00. Starttime is parsed as given, so it must already be in yyyy-MM-dd
            // HH:mm:ss form; a parse failure returns an empty string and a non-numeric num throws.
            long date1 = (60 * 5) * 1000 + date * 60 * 60 * 1000;
            a = sdf.parse(Starttime);

            Date date2 = new Date(a.getTime() + date1);
            endTime = sdf.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endTime;
    }

    /*
    是否小于一天  显示倒计时

     */
    public static Boolean isEndTime(String SYS_AppStartTime, String SYS_AppEndTime) {
        // True when the second time is less than one day after the first, including any time
        // before it; nothing is stripped from the inputs, and a parse failure leaves the result
        // false.
        Boolean userTime = false;
        SimpleDateFormat mat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date a, b;
        try {
            a = mat.parse(SYS_AppStartTime);
            b = mat.parse(SYS_AppEndTime);
            long l = b.getTime() - a.getTime();
            if (l < (24 * 60 * 60 * 1000)) {
                userTime = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return userTime;
    }

    /*
     * 获取租号上架的倒计时
     */
    public static String getShelvesTime(String SYS_SellerAppStartTime, String SYS_SellerAppEndTime) {
        String userTime = "";

        // Both arguments must be non-null, since replace is called before any check.
        SYS_SellerAppStartTime = SYS_SellerAppStartTime.replace("T", "  ").split("\\.")[0];
        SYS_SellerAppEndTime = SYS_SellerAppEndTime.replace("T", "  ").split("\\.")[0];

        SimpleDateFormat mat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date a, b;
        try {
            a = mat.parse(SYS_SellerAppStartTime);
            b = mat.parse(SYS_SellerAppEndTime);
            long l = b.getTime() - a.getTime();
            if (l > 0) {
                // The positive gap is split into days, hours, minutes and seconds, each minus the
                // larger units already taken: 90,061,000 ms gives 1天1时1分1秒.
                long q = l / (24 * 60 * 60 * 1000);
                long j = l / (60 * 60 * 1000) - q * 24;
                long j2 = l / (60 * 1000) - q * 24 * 60 - j * 60;
                long k = l / 1000 - q * 24 * 60 * 60 - j * 60 * 60 - j2 * 60;
                userTime = q + "天" + j + "时" + j2 + "分" + k + "秒";
            } else {
                userTime = "0分0秒";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return userTime;
    }

    /**
     * 获取一个进度的window对象
     */
    public static IProgressDialog getProgress(final Activity activity) {
        // A new dialog is made on each getDialog call. The returned object keeps a reference to
        // the activity for as long as it is held. Activity.isDestroyed needs API level 17 or
        // later.
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                // 页面已关闭时不创建对话框
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return null;
                }
                return new LoadingDialog(activity);
            }
        };
        return mProgressDialog;
    }

    /*
    我租到的
    我出的的Textview  获取基础的状况值

    自己出租的   和别人出租  租别人 自己租的  　　　分开
     */
    public static String setOrderStates(String type, String states, String SYS_APP_UserInfoID_Lock) {
        // Maps an order state code to its label. Type "1" uses the 租号 wording for codes 3 and 5,
        // any other type uses the 出租 wording, and 6, 7, 8, 9 and 11 read the same either way.
        // Unknown codes give an empty string, and a null states throws NullPointerException
        // because a String switch calls hashCode.
        String OrderStatus = "";
        if (TextUtils.equals(type, "1")) {
            switch (states) {
                case "3":
                    OrderStatus = "租号中";
                    break;
                case "5":
                    OrderStatus = "租号完成";

                    break;
                case "6":
                    OrderStatus = "冻结处理完成";

                    break;
                case "7":
                    OrderStatus = "退单";

                    break;
                case "8":
                    // Codes 8 and 9 drop the 被 prefix only when the lock user ID equals the
                    // current UserManager user ID; two nulls also count as equal.
                    if (TextUtils.equals(SYS_APP_UserInfoID_Lock, UserManager.getUserID())) {
                        OrderStatus = "售后中";
                    } else {
                        OrderStatus = "被售后中";

                    }
                    break;
                case "9":
                    if (TextUtils.equals(SYS_APP_UserInfoID_Lock, UserManager.getUserID())) {
                        OrderStatus = "售后完成";
                    } else {
                        OrderStatus = "被售后完成";

                    }
                    break;
                case "11":
                    OrderStatus = "冻结中";

                    break;
                default:
                    break;
            }
        } else {
            switch (states) {
                case "3":
                    OrderStatus = "出租中";
                    break;
                case "5":
                    OrderStatus = "出租完成";

                    break;
                case "6":
                    OrderStatus = "冻结处理完成";

                    break;
                case "7":
                    OrderStatus = "退单";

                    break;
                case "8":
                    if (TextUtils.equals(SYS_APP_UserInfoID_Lock, UserManager.getUserID())) {
                        OrderStatus = "售后中";
                    } else {
                        OrderStatus = "被售后中";
                    }
                    break;
                case "9":
                    if (TextUtils.equals(SYS_APP_UserInfoID_Lock, UserManager.getUserID())) {
                        OrderStatus = "售后完成";
                    } else {
                        OrderStatus = "被售后完成";
                    }
                    break;
                case "11":
                    OrderStatus = "冻结中";
                    break;
                default:
                    break;
            }
        }
        return OrderStatus;
    }


    //保存登录状态
    public static void Save(User user) {
        // Keeps one remembered account per phone in the "LoginList" JSON: an entry with the same
        // trimmed phone is removed and the new one appended, so the latest login ends up last.
        // user.SYS_APP_UserInfo must be non-null, and so must its Phone and every stored Phone,
        // because trim is called on them.
        ChangeAccount changeAccount = new ChangeAccount();
        changeAccount.Phone = user.SYS_APP_UserInfo.Phone;
        changeAccount.Pass = user.SYS_APP_UserInfo.PassWord;
        changeAccount.HearderImg = user.SYS_APP_UserInfo.HeadImg;

        List<ChangeAccount> changeAccountList = new ArrayList<>();

        String userList = SPUtils.getString("LoginList", "");
        Logs.show(1, "打开登录记录===" + userList.length());
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(userList)) {
            Type type = new TypeToken<List<ChangeAccount>>() {
            }.getType();

            changeAccountList = gson.fromJson(userList, type);
            if (null != changeAccountList && changeAccountList.size() > 0) {
                // If the stored list holds the same phone more than once, only the last match is
                // removed.
                int index = -1;
                for (int i = 0; i < changeAccountList.size(); i++) {
                    if (TextUtils.equals(changeAccount.Phone.trim(), changeAccountList.get(i).Phone.trim())) {
                        index = i;
                    }
                }

                if (index >= 0) {
                    changeAccountList.remove(index);
                }
                changeAccountList.add(changeAccount);

                String str = gson.toJson(changeAccountList);
                Logs.show(1, "保存登录记录===" + changeAccountList.size());
                SPUtils.putString("LoginList", str);
            }

        } else {

            changeAccountList.add(changeAccount);
            String str = gson.toJson(changeAccountList);
            Logs.show(1, "保存登录记录===" + changeAccountList.size());
            SPUtils.putString("LoginList", str);
        }
    }
}
