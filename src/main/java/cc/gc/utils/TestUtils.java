/*
 * Static helpers for the app client: they build login request parameter strings, derive a device
 * ID, clear or refresh the logged-in user, format time spans from server timestamps and turn order
 * state codes into display labels. Session state is shared through UserManager and
 * MyApplication.getInstance(). Login_Out empties both, and getUserInfo refills them from the
 * server or calls Login_Out when the account is rejected. The time helpers all parse with
 * yyyy-MM-dd HH:mm:ss, and most first strip the T separator and any fractional seconds from server
 * timestamps.
 */
package cc.gc.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cc.andtools.utils.ToastUtils;
import cc.gc.One.activity.LoginActivity;
import cc.gc.One.response.GameItemData;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.User;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.LoadingDialog;
import cc.gc.ViewUtils.LoginPrompt;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.BaseApi;

import cn.jpush.android.api.JPushInterface;

import com.zhouyou.http.subsciber.IProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;

public class TestUtils {

    /**
     * 获取唯一识别码
     */
    public static String getUniquePsuedoID(Context context) {
        // Fifteen characters: "35" followed by one digit per Build field, that field's length
        // modulo 10; for example, a BRAND of length 7 adds 7 and one of length 12 adds 2.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);
        String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(),//android id
                Settings.Secure.ANDROID_ID);
        String serial = Build.SERIAL;//设备序列号
        String uid = "";
        // Both branches build the UUID with the hash of m_szDevIDShort as the high 64 bits and the
        // hash of ANDROID_ID plus serial as the low 64 bits, each int hash sign-extended to long.
        // The first branch uses the fixed fallback serial. The same inputs always give the same
        // ID.
        if (TextUtils.isEmpty(ANDROID_ID + serial)) {
            serial = "1234abcd5678";
            uid = (new UUID(m_szDevIDShort.hashCode(), (ANDROID_ID + serial).hashCode())).toString();
        } else {
            uid = (new UUID(m_szDevIDShort.hashCode(), (ANDROID_ID + serial).hashCode())).toString();
        }
        Logs.show(1, "UID====================" + uid);
        return uid;
    }

    /**
     * 登录的请求参数
     */
    public static String getLoginGsin(String phone, String password, String currentTime, String UID) {
        Map<String, String> maps = new HashMap<>();
        maps.put("phone", phone);
        maps.put("password", password);
        maps.put("timespan", currentTime);
        // Writes the placeholder back into the shared Android_MODEL field when it is empty, so
        // later callers see the placeholder too.
        if (TextUtils.isEmpty(MyApplication.getInstance().Android_MODEL)) {
            MyApplication.getInstance().Android_MODEL = "未知";
        }
        maps.put("logindevice", MyApplication.getInstance().Android_MODEL);
        maps.put("logindevicenum", UID);
        maps.put("logintype", "2");
        maps.put("sys", "Android");
        // Returns whatever MapUtils.getmap makes of the map, and the password goes in exactly as
        // passed.
        return  MapUtils.getmap(maps);
    }

    /**
     * 无密码登录的请求参数
     */
    public static String getNoLoginGsin(String phone, String password, String currentTime, String UID,String isVerifyCode) {
        Map<String, String> maps = new HashMap<>();
        maps.put("phone", phone);
        // The verification code is sent only when it is non-empty, and UID fills both
        // logindevicenum and equipment.
        if (!TextUtils.isEmpty(password)){
            maps.put("verifycode", password);
        }
        maps.put("timespan", currentTime);
        if (TextUtils.isEmpty(MyApplication.getInstance().Android_MODEL)) {
            MyApplication.getInstance().Android_MODEL = "未知";
        }
        maps.put("logindevice", MyApplication.getInstance().Android_MODEL);
        maps.put("logindevicenum", UID);
        maps.put("logintype", "2");
        maps.put("registerfrom", "Android");
        maps.put("usertype", "app");
        maps.put("equipment", UID);
        maps.put("appsources", MyApplication.getInstance().Channel);
        maps.put("isverifycode", isVerifyCode);
        maps.put("sys", "Android");

        return  MapUtils.getmap(maps);
    }

    /**
     * 获取apk安装版本号
     */
    public static String getVersionName() {
        String versionName = "";
        PackageManager pm = MyApplication.getInstance().getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            // Returns the integer versionCode as text, not versionName, and returns the empty
            // string if the package lookup fails.
            versionName = packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 根据游戏分类ID获取游戏列表
     */
    public static List<GameItemData> getType_Game(String type, List<GameItemData> list) {
        List<GameItemData> Games = new ArrayList<>();
        // Keeps the list order; TextUtils.equals treats two nulls as equal, so a null type matches
        // items whose type ID is null.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getGameTypeID(), type)) {
                Games.add(list.get(i));
            }
        }
        return Games;
    }

    //取游戏列表的前size项
    public static List<GameItemData> getSize(int size, List<GameItemData> list) {
        List<GameItemData> lists = new ArrayList<>();
        // Requires size ≤ list.size(), or list.get throws IndexOutOfBoundsException; a size of
        // zero or less gives an empty list.
        for (int i = 0; i < size; i++) {
            lists.add(list.get(i));
        }
        return lists;
    }

    /**
     * 退出
     */
    public static void Login_Out(Activity activity) {
        // Clears in this order: stored credentials, then the in-memory user, then push
        // notifications and the push alias (sequence 0), then the final logout call.
        UserManager.setPassWordAes("");
        UserManager.setUserID("");
        UserManager.setPhone("");
        UserManager.setToken("");
        MyApplication.getInstance().user = new User();//清空用户信息
        //清除推送通知
        JPushInterface.clearAllNotifications(activity);
        JPushInterface.deleteAlias(activity, 0);
        XiaoNeng.Unicorn_logout();//注销小能客服
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(Activity activity) {
        String token = UserManager.getToken();
        // Without a stored token nothing is requested and no callback ever runs.
        if(TextUtils.isEmpty(token)){
            return;
        }
        // The request is asynchronous, so this method returns before any callback runs; the
        // callbacks capture activity and use it after the response arrives.
        BaseApi.GetMemberInfoByToken(token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(s);
                if (!baseResponse.isCode()) {
                    //没有查询到用户信息 为改密退出登录
                    if (TextUtils.equals("没有查询到用户信息", baseResponse.getMessage())) {
                        TestUtils.Login_Out(activity);
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("Login_Out", 1);
                        LoginPrompt.getDialog2(activity, "您的账号密码已修改,请重新登录!", "确定", intent);
                    } else if (TextUtils.isEmpty(baseResponse.getMessage())) {
                        ToastUtils.showShort("网络繁忙,请再试一次");
                    } else {
                        ToastUtils.showShort(baseResponse.getMessage());
                    }
                } else {
                    User user = User.getclazz1(baseResponse.getContent());
                    if (user != null) {
                        //判断用户使用状态
                        if (TextUtils.equals(user.SYS_APP_UserInfo.getStates(), "3")) {
                            TestUtils.Login_Out(activity);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("Login_Out", 1);
                            LoginPrompt.getDialog2(activity, "此帐号因违反" + AppTypeUtils.setAppName() + "平台协议已禁止使用", "确定", intent);
                        } else {
                            // For any other state, the fetched user replaces the app-wide one,
                            // UserManager is updated from it, and MessageEvent(2) notifies
                            // subscribers.
                            MyApplication.getInstance().user = user;
                            //更新用户信息
                            UserManager.getUserInfo(MyApplication.getInstance().user);
                            EventBus.getDefault().post(new MessageEvent(2));
                        }
                        //转盘抽奖
                        String LoginLuckyDraw = user.getLoginLuckyDraw();
                        // Sits outside the state check, so it runs whatever the state is.
                        // Double.parseDouble throws NumberFormatException on non-numeric text, and
                        // the sticky post keeps event 17 for subscribers that register later.
                        if (!TextUtils.isEmpty(LoginLuckyDraw) && Double.parseDouble(LoginLuckyDraw) > 0) {
                            EventBus.getDefault().postSticky(new MessageEvent(17, LoginLuckyDraw));
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("获取用户信息失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 开始时间  使用时长 --》获取与当前时间的差值
     */
    public static String getUserTime(String starttime, String currentTime, String time) {
        // Returns the empty string when any input is empty or when parsing fails.
        String ii = "";
        if (!TextUtils.isEmpty(starttime)&&!TextUtils.isEmpty(currentTime)&&!TextUtils.isEmpty(time)) {
            // Turns a server timestamp of the form date, T, time, .fraction into "date  time" with
            // the fraction dropped before parsing.
            starttime = starttime.replace("T", "  ");
            starttime = starttime.split("\\.")[0];

            currentTime  = currentTime.replace("T", "  ");
            currentTime = currentTime.split("\\.")[0];
            // This parse is outside the try, so a non-numeric time throws NumberFormatException
            // instead of returning empty.
            int hours = Integer.parseInt(time);//时间(小时)
            long cha;
            long hour;
            long min;
            long mao;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date startDate = simpleDateFormat.parse(starttime);
                Date endDate = simpleDateFormat.parse(currentTime);
                long time1 = 60L * 60L * 1000L * hours;
                // cha is starttime minus currentTime: zero or less gives 0分0秒, a value under the
                // hour limit gives a breakdown, and anything else gives just the hour count taken
                // from time.
                cha = (startDate.getTime() - endDate.getTime());

                if(cha<=0){
                    ii = "0分0秒";
                }else if (cha < time1) {
                    // Example: cha = 3,723,000 ms gives hour 1, min 62 - 60 = 2 and mao 3723 -
                    // 3600 - 120 = 3, shown as 1小时2分3秒.
                    hour = (cha / (60L * 60L * 1000L));
                    min = ((cha / (60L * 1000L)) - hour * 60L);
                    mao = (cha / 1000L) - hour * 60L * 60L - min * 60L;
                    ii = hour + "小时" + min + "分" + mao + "秒";
                } else {
                    ii = time + "小时";
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return ii;
    }

    /**
     * 开始时间  使用时长 --》获取距离结束（含5分钟缓冲）的剩余时间
     */
    public static String getZuhaoTime(String starttime, String currentTime, String time) {
        String ii = "";
        if (!TextUtils.isEmpty(starttime)&&!TextUtils.isEmpty(currentTime)&&!TextUtils.isEmpty(time)) {
            //替换掉时间中间的 T
            starttime = starttime.replace("T", "  ");
            starttime = starttime.split("\\.")[0];//分割截取毫秒

            currentTime  = currentTime.replace("T", "  ");
            currentTime = currentTime.split("\\.")[0];

            // As in getUserTime, a non-numeric time throws here, outside the try.
            int hours = Integer.parseInt(time);
            long cha;
            long hour;
            long min;
            long mao;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date startDate = simpleDateFormat.parse(starttime);
                Date endDate = simpleDateFormat.parse(currentTime);
                long time2 = 60L * 5L * 1000L;//缓冲时间5分钟
                long time1 = 60L * 60L * 1000L * hours;

                // Remaining time is start plus the hours in time plus five minutes, minus now. For
                // example, time "2" with one hour elapsed leaves 3,900,000 ms, shown as 1小时5分0秒.
                cha = (startDate.getTime() + time1 + time2 - endDate.getTime());
                if (cha > 0) {//正数则计算时间差
                    hour = (cha / (60L * 60L * 1000L));
                    min = ((cha / (60L * 1000L)) - hour * 60L);
                    mao = (cha / 1000L) - hour * 60L * 60L - min * 60L;
                    ii = hour + "小时" + min + "分" + mao + "秒";
                } else {//负数则显示0
                    ii = "0分0秒";
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return ii;

    }

    //计算最后时间（开始时间 + 时长 + 5分钟缓冲）
    public static String endTime(String starttime, String duration) {
        // Unlike the helpers above, starttime is parsed as given, so it must already be in
        // yyyy-MM-dd HH:mm:ss form; a parse failure returns the empty string.
        String ii;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int hours = Integer.parseInt(duration);
        // For example, duration "3" gives 300,000 + 10,800,000 = 11,100,000 ms added to the start.
        long time2 = (60L * 5L * 1000L) + ((60L * 60L * 1000L) * hours);
        try {
            Date startDate = simpleDateFormat.parse(starttime);
            long l = startDate.getTime() + time2;
            ii = simpleDateFormat.format(new Date(l));
        } catch (ParseException e) {
            e.printStackTrace();
            ii = "";
        }
        return ii;
    }

    //两个时间相差是否不足24小时   (true 不足  false 已满或解析失败)
    public static Boolean isEndTime(String starttime,String endtime){
        Boolean ii;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The limit is 86,400,000 ms. A negative difference, with endtime before starttime, also
        // counts as under 24 hours.
        long time2 = 60L * 60L * 1000L * 24;
        try {
            Date startDate = simpleDateFormat.parse(starttime);
            Date endDate = simpleDateFormat.parse(endtime);
            if ((endDate.getTime() - startDate.getTime())<time2){
                ii = true;
            }else {
                ii = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            ii = false;
        }
        return ii;
    }

    /**
     * 获取上架时间
     */
    public static String getShelvesTime(String starttime, String endtime) {
        // There are no emptiness checks here, unlike getUserTime and getZuhaoTime, so a null
        // argument throws NullPointerException at replace.
        String ii = "";
        //替换掉时间中间的 T
        starttime =starttime.replace("T", "  ");
        //分割截取毫秒
        starttime = starttime.split("\\.")[0];

        endtime = endtime.replace("T", "  ");
        endtime = endtime.split("\\.")[0];

        long cha;
        long day;
        long hour;
        long min;
        long mao;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startDate = simpleDateFormat.parse(starttime);
            Date endDate = simpleDateFormat.parse(endtime);
            cha = (endDate.getTime() - startDate.getTime());
            if (cha > 0) {//正数则计算时间差
                // Example: cha = 90,061,000 ms gives day 1, hour 25 - 24 = 1, min 1501 - 1440 - 60
                // = 1 and mao 1, shown as 1天1时1分1秒. A non-positive cha drops the day part and
                // shows 0分0秒.
                day = cha / (24L * 60L * 60L * 1000L);
                hour = (cha / (60L * 60L * 1000L) - day * 24L);
                min = ((cha / (60L * 1000L)) - day * 24L * 60L - hour * 60L);
                mao = (cha / 1000L) - day * 24L * 60L * 60L - hour * 60L * 60L - min * 60L;
                ii = day + "天" + hour + "时" + min + "分" + mao + "秒";
            } else {//负数则显示0
                ii = "0分0秒";
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ii;
    }

    /**
     * 加载
     */
    public static IProgressDialog getProgress(Activity activity) {
        // Each getDialog call builds a new LoadingDialog, or returns null when the activity is
        // null, finishing or destroyed, so no dialog is created for an activity that is going
        // away.
        return new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                LoadingDialog dialog = null;
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    dialog = new LoadingDialog(activity);
                }
                return dialog;
            }
        };
    }

    /**
     * 订单的订单状态
     * (租号1 出租0)
     */
    public static String setOrderStates(String flag,String states,String sellUserId) {
        // flag "1" selects the renting-side labels and any other flag the letting-side ones; the
        // two switches differ only for states 3 and 5. Unlisted states give the empty string, and
        // a null states throws NullPointerException in the switch.
        String ii = "";
        if (TextUtils.equals(flag, "1")) {
            switch (states) {
                case "3":
                    ii = "租号中";
                    break;
                case "7":
                    ii = "退单";
                    break;
                case "11":
                    ii = "冻结中";
                    break;
                case "6":
                    ii = "冻结处理完成";
                    break;
                case "8":
                    // For after-sale states 8 and 9, the label depends on whether sellUserId
                    // equals the logged-in user's ID from UserManager.
                    if (TextUtils.equals(sellUserId, UserManager.getUserID())) {
                        ii = "售后中";
                    } else {
                        ii = "被售后中";
                    }
                    break;
                case "5":
                    ii = "租号完成";
                    break;
                case "9":
                    if (TextUtils.equals(sellUserId, UserManager.getUserID())) {
                        ii = "售后完成";
                    } else {
                        ii = "被售后完成";
                    }
                    break;
            }
        } else {
            switch (states) {
                case "3":
                    ii = "出租中";
                    break;
                case "7":
                    ii = "退单";
                    break;
                case "11":
                    ii = "冻结中";
                    break;
                case "6":
                    ii = "冻结处理完成";
                    break;
                case "8":
                    if (TextUtils.equals(sellUserId, UserManager.getUserID())) {
                        ii = "售后中";
                    } else {
                        ii = "被售后中";
                    }
                    break;
                case "5":
                    ii = "出租完成";
                    break;
                case "9":
                    if (TextUtils.equals(sellUserId, UserManager.getUserID())) {
                        ii = "售后完成";
                    } else {
                        ii = "被售后完成";
                    }
                    break;
            }
        }
        return ii;
    }

}
