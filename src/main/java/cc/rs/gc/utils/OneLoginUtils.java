/*
 * Runs a one-tap phone-number login. setAliyun shows a progress dialog that closes itself after 2
 * s, configures the auth page through configLoginTokenPort and requests a login token. A token
 * with code 600000 goes through getNoPasswordLogin and getMap to the server; LoadData checks the
 * reply, getUserInfo stores and broadcasts the user, and setOneLogin counts today's successes in
 * preference "OneLogin" as "date&count", which isThree reads. Unhandled failures show a toast and
 * fall back to LoginActivity via setLogin. The dialog field is shared by setAliyun, the handler
 * and getNoPasswordLogin.
 */
package cc.rs.gc.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cc.andtools.utils.SPUtils;
import cc.rs.gc.One.activity.LoginActivity;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.User;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.http.Constant;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.DensityUtil;

public class OneLoginUtils {

    /**
     * Supplies colours, the progress dialog, the UI thread for callbacks, and the context for
     * navigation.
     */
    private Activity activity;
    public static String cs = "CxXYdskUT650za7laokn51zfZhmyljvcSwN5R3tmF+Sc85NE5XZoGsp7XRA01F5tTgnaNUPLeaO+ThdBHtEqd4xFlqlO7ybtFO6X9ekWlPZoKjNCUrpoHkzMAbznyoYd5KCXMsbu4Ipb/99+RpqO+mu54KHJbJnSbND015diOA0qg1IFw2KnlLHUPONLuNDdvXcNhyqqgQ48qwDuP9mk9AsDTwRXkWrBy22DC92TSYwUUyPkbZNTHLW8BxqYjr2cTF1tWAHgt+HL2M6DO1hMSw==";
    public static String zs = "97Wn6ZuU3HOdWMdSoIsMcwMqbpIvXmncrOdphln4zxItAo1r+7dGLUz2d9BT0tK9LEoDVjua1BnUeb7XDGi/WSpfmrvcFRDIj+maUwDE+YZTWv5LFBNNISj/LyXJoNdQjTbBJN+OViob9Uh933fhJASfeKveTvKukf/0ZJAD1V8PxOkTk1OE8qCYNow2aGRrcdP3uc9N5/FkRoNDRuhykFyBGw+cdkhNT5+riRRE+/v8mVFv2V6slKnuDZvGR0pYj8CzAzaNu3CO7ljx0Z1Ssg==";

    public OneLoginUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Values go straight to the SDK builder; the logo and button background are given by resource
     * name strings. The button width is the screen width minus 85 dp: on a 1080 px screen at
     * density 3 this is 1080 - 255 = 825 px.
     */
    public void configLoginTokenPort(PhoneNumberAuthHelper mAlicomAuthHelper) {
        mAlicomAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setStatusBarColor(ContextCompat.getColor(activity,R.color.blue))// 状态栏背景色
                .setLightColor(false)// 浅色模式
                .setStatusBarHidden(false)// 是否隐藏状态栏
                .setNavColor(ContextCompat.getColor(activity,R.color.blue)) //设置授权页面导航栏的背景颜色
                .setLogoImgPath("icon")//logo图标
                .setLogoHeight(69)
                .setLogoWidth(69)
                .setLogoOffsetY(76) //设置logo相对于授权页面标题栏下边沿偏移值
                .setSloganHidden(true) //设置隐藏认证服务提供方slogan组件
                .setNumberColor(ContextCompat.getColor(activity,R.color.text_01))  //设置手机号的文本颜色
                .setNumberSize(21) //设置手机号文字大小
                .setNumFieldOffsetY(175) //设置号码栏相对于屏幕顶部的偏移量
                .setLogBtnText("本机号码一键登录") //设置一键登录按钮上的文本
                .setLogBtnTextColor(ContextCompat.getColor(activity,R.color.white)) //设置一键登录按钮上的文本颜色
                .setLogBtnTextSize(14) //设置一键登录按钮上的文本大小
                .setLogBtnBackgroundPath("blue_19")
                .setLogBtnHeight(40)
                .setLogBtnWidth(DensityUtil.getScreenWidth()-DensityUtil.dip2px(85))
                .setSwitchAccHidden(false) //设置其他登录验证方式
                .setSwitchAccText("其他登录方式")
                .setSwitchAccTextColor(ContextCompat.getColor(activity,R.color.text_02))
                .setSwitchAccTextSize(15)
                .setPrivacyBefore("使用一键登录即代表您已同意") //设置隐私条款前描述语
                .setPrivacyEnd("并授权乐玩获取本机号码")//设置隐私条款后缀描述语
                .setAppPrivacyOne("《乐玩用户协议》","https://www.leplay.example/xieyi.html")
                .setAppPrivacyTwo("《乐玩隐私协议》","https://www.leplay.example/privacy.html")
                .setPrivacyTextSize(11) //协议文本大小
                .setCheckboxHidden(true) //隐藏checkbox
                .setVendorPrivacyPrefix("《")//运营商协议名称前缀
                .setVendorPrivacySuffix("》") //运营商协议名称后缀
                .create());
    }

    /**
     * @desc 是否三次
     */
    public Boolean isThree() {
        // Returns true only when the stored date is today and the count is at least 3: "<today>&3"
        // gives true, "<yesterday>&5" gives false, and an empty value gives false.
        Boolean is=false;
        String TimeStr = SPUtils.getString("OneLogin", "");
        if (TextUtils.isEmpty(TimeStr)) {
            is=false;
        } else {
            // The value written by setOneLogin holds the date before '&' and the count after it.
            String Time = TimeStr.split("&")[0];
            String Num = TimeStr.split("&")[1];
            // Dates are compared as yyyy-MM-dd strings, so the limit effectively resets when the
            // local date changes.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String nowTime = format.format(new Date(System.currentTimeMillis()));
            if (!TextUtils.equals(Time, nowTime)) {
                is=false;
            } else {
                if (Integer.parseInt(Num) >= 3) {
                    is=true;
                }
            }
        }
        return is;
    }

    /**
     * @desc 显示dialog
     */
    public static void showDialog(Dialog dialog) {
        // Does nothing on null or when already showing, so calls from setAliyun and
        // getNoPasswordLogin do not stack.
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * @desc 隐藏dialog
     */
    public static void dismissDialog(Dialog dialog) {
        // Does nothing on null or when already hidden, so the delayed message and the HTTP
        // callbacks can both call it.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs this object. Message 1 closes whichever
     * dialog is current, and returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                dismissDialog(dialog);
            }
            return false;
        }
    });

    /**
     * Replaced on every setAliyun call; the handler and the HTTP callbacks always act on the
     * latest one.
     */
    private Dialog dialog;

    /**
     * @desc 阿里云一键登录
     */
    public void setAliyun() {
        PhoneNumberAuthHelper mAlicomAuthHelper;
        dialog = TestUtils.getProgress(activity).getDialog();
        showDialog(dialog);
        // Closes the progress dialog after 2 s even if no token callback ever arrives.
        handler.sendEmptyMessageDelayed(1, 2000);

        // Both callbacks switch to activity.runOnUiThread before parsing, toasting or navigating.
        TokenResultListener mTokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logs.show(1, "获取token====" + s);
                        TokenRet tokenRet = JSON.parseObject(s, TokenRet.class);
                        // 600000 sends the token to the server, 600001 ends quietly with no
                        // action, and any other code shows the SDK message and opens
                        // LoginActivity.
                        if (tokenRet != null && (TextUtils.equals(tokenRet.getCode(), "600000") || TextUtils.equals(tokenRet.getCode(), "600001"))) {
                            if (tokenRet != null && TextUtils.equals(tokenRet.getCode(), "600000")) {
                                // The token itself is sent as the "Phone" field.
                                getNoPasswordLogin(tokenRet.getToken());
                            }
                            return;
                        }
                        MyToast.show("一键登录失败,异常信息：" + tokenRet.getMsg());
                        setLogin();
                    }
                });
            }

            @Override
            public void onTokenFailed(final String tokenJson) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TokenRet tokenRet = JSON.parseObject(tokenJson, TokenRet.class);
                        Logs.show(1, "获取token失败===" + tokenJson);
                        // 700000 and 700001 are skipped here; 700001 is handled by the click
                        // listener, which opens LoginActivity. Any other failure code toasts and
                        // falls back.
                        if (!TextUtils.equals(tokenRet.getCode(), "700001") && !TextUtils.equals(tokenRet.getCode(), "700000")) {
                            MyToast.show("一键登录失败,异常信息：" + tokenRet.getMsg());
                            setLogin();
                        }
                    }
                });
            }
        };
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(activity, mTokenListener);
        mAlicomAuthHelper.setAuthSDKInfo(Constant.aliyun);
        // An unavailable environment only produces a toast; the page is still configured and a
        // token is still requested.
        Boolean isSame = mAlicomAuthHelper.checkEnvAvailable();
        if (!isSame) {
            MyToast.show("当前网络不支持，请检测蜂窝网络后重试");
        }
        configLoginTokenPort(mAlicomAuthHelper);
        // Requests the token with a timeout value of 5000; the result arrives later through
        // mTokenListener.
        mAlicomAuthHelper.getLoginToken(activity, 5000);

        // An effectively final copy so the anonymous click listener can refer to the helper.
        PhoneNumberAuthHelper finalMAlicomAuthHelper = mAlicomAuthHelper;
        mAlicomAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String s, Context context, JSONObject jsonObject) {
                // Click code 700000 is ignored, 700001 opens LoginActivity, and 700002 hides the
                // loading state and closes the auth page; other codes do nothing.
                if (!TextUtils.equals(s, "700000")) {
                    if (TextUtils.equals(s, "700001")) {
                        setLogin();
                    } else if (TextUtils.equals(s, "700002")) {
                        finalMAlicomAuthHelper.hideLoginLoading();
                        finalMAlicomAuthHelper.quitLoginPage();
                    }
                }
            }
        });
    }

    private void setLogin() {
        Intent intent=new Intent(activity,LoginActivity.class);
        BackUtils.startActivity(activity,intent);
    }

    /**
     * @desc 免密登录
     */
    private void getNoPasswordLogin(String phone) {
        // Shows the shared dialog again; both callbacks dismiss it. MyHttpUtils is told not to
        // show its own dialog or add its header.
        showDialog(dialog);
        MyHttpUtils httpUtils = new MyHttpUtils(activity);
        httpUtils.setShowDialog(false);
        httpUtils.setHearder(false);
        httpUtils.xutilsPost("/app/default/GetMobilePhone", getMap(phone), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                dismissDialog(dialog);
                LoadData(result);
            }

            @Override
            public void onError(String ex) {
                dismissDialog(dialog);
            }
        });
    }

    /**
     * The same TimeSpan string and device ID go into the map and into the Gsign input, together
     * with the empty VerifyCode and IsVerifyCode "1". Changing any of these fields without
     * changing the matching Gsign argument leaves the signature out of step with what is sent.
     */
    private HashMap<String, String> getMap(String phone) {
        String TimeSpan = System.currentTimeMillis() + "";
        String ID = TestUtils.getUniquePsuedoID(activity);
        HashMap<String, String> map = new HashMap<>();
        map.put("Phone", phone);
        map.put("VerifyCode", "");
        map.put("TimeSpan", TimeSpan);
        map.put("LoginDevice", MyApplication.getInstance().Android_MODEL);
        map.put("LoginDeviceNum", ID);
        map.put("LoginType", "2");
        map.put("RegisterFrom", "Android");
        map.put("UserType", "app");
        map.put("Equipment",ID);
        map.put("AppSources", MyApplication.getInstance().Channel);
        map.put("IsVerifyCode", "1");
        map.put("Sys", "Android");
        String Gsign = TestUtils.getNoLoginGsin(phone, "", TimeSpan, ID, "1");
        map.put("Gsign", Gsign);
        return map;
    }

    /**
     * On a false code, shows the server message, or a generic busy message when it is empty. On
     * success, stores the user and only then increments the daily counter, so failed logins never
     * count.
     */
    private void LoadData(String Data) {
        EncrybtBaseResponse baseResult = EncrybtBaseResponse.getBaseResponse(Data);
        boolean isTrue = baseResult.isCode();
        if (!isTrue) {
            if (TextUtils.isEmpty(baseResult.getMessage())) {
                MyToast.show("网络繁忙,请再试一次");
            } else {
                MyToast.show(baseResult.getMessage());
            }
        } else {
            String User = baseResult.getContent();
            getUserInfo(User);
            setOneLogin();
        }
    }

    /**
     * @desc 存储次数
     */
    private void setOneLogin() {
        // An empty value or a different date becomes "<today>&1"; on the same date the count rises
        // by one and caps at 3, so "<today>&2" becomes "<today>&3" and "<today>&3" stays the same.
        // isThree therefore turns true after the third successful login of the day.
        String TimeStr = SPUtils.getString("OneLogin", "");
        String Time = "";
        String Num = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String nowTime = format.format(new Date(System.currentTimeMillis()));
        if (TextUtils.isEmpty(TimeStr)) {
            SPUtils.putString("OneLogin", nowTime + "&1");
        } else {
            Time = TimeStr.split("&")[0];
            Num = TimeStr.split("&")[1];
            if (!TextUtils.equals(Time, nowTime)) {
                SPUtils.putString("OneLogin", nowTime + "&1");
            } else {
                if (Integer.parseInt(Num) >= 3) {
                    SPUtils.putString("OneLogin", nowTime + "&3");
                } else {
                    SPUtils.putString("OneLogin", nowTime + "&" + (Integer.parseInt(Num) + 1));
                }
            }
        }
    }

    private void getUserInfo(String content) {
        // A null parse result skips every step below.
        User user = ResponseUtils.getclazz1(content, User.class);
        if (user != null) {
            // Must run first, because the following calls read the ID from UserManager.
            UserManager.getUserInfo(user);
            XiaoNeng.Unicorn_Login(UserManager.getUserID(), user.getSYS_APP_UserInfo().getPhone());
            // The push alias is the user ID with hyphens removed, e.g. "ab-12-cd" becomes
            // "ab12cd", registered with sequence 0.
            String Account = UserManager.getUserID().replaceAll("-", "").toString().trim();
            JPushInterface.setAlias(activity, 0, Account);
            // Posts events 15, 2 and 6 in that order to subscribers, then saves the user and
            // refreshes the stored user info through TestUtils.
            EventBus.getDefault().post(new MessageEvent(15));
            EventBus.getDefault().post(new MessageEvent(2));
            EventBus.getDefault().post(new MessageEvent(6));
            TestUtils.Save(user);
            TestUtils.getUserInfo();
        }
    }

}
