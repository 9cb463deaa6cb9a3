/*
 * Drives a one-tap phone-number login. setAliyun shows a short loading dialog, creates the auth
 * helper with a token listener, styles its authorization page through configLoginTokenPort and
 * requests a login token. A usable token goes to getNoPasswordLogin, which posts it to the server
 * with device fields and a signature from getNoLoginGsin. LoadData then stores the returned user
 * and bumps a per-day counter. The counter is a "date&count" record under the preference key
 * "OneLogin": setOneLogin writes it and isThree reads it. Token failures and the page's
 * alternative-login control fall back to opening LoginActivity.
 */
package cc.rs.gc.usutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cc.andtools.utils.SPUtils;
import cc.rs.gc.R;
import cc.rs.gc.activity.LoginActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.response.User;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.Logs;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.UUid;
import cc.rs.gc.utils.VersionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

/**
 * 一键登录处理工具类
 */

public class OneLoginUtils {
    /**
     * Host activity, used for colours, the loading dialog, starting LoginActivity and running SDK
     * callbacks on its UI thread.
     */
    private Activity activity;
    /**
     * Loading dialog created in setAliyun and reused by getNoPasswordLogin and the handler. It
     * stays null until setAliyun runs, and until then showDialog and dismissDialog do nothing with
     * it.
     */
    private Dialog dialog;
    public OneLoginUtils(Activity activity){
        this.activity = activity;
    }
    /**
     * Applies the page look to the helper and must run before getLoginToken so the page opens with
     * it. The button width is the screen width minus 85dp in pixels; on a 1080px-wide screen at
     * density 3 that is 1080 - 255 = 825px.
     */
    public void  configLoginTokenPort(PhoneNumberAuthHelper mPhoneNumberAuthHelper){
        AuthUIConfig.Builder builder = new AuthUIConfig.Builder()
                // 状态栏
                .setStatusBarColor(ContextCompat.getColor(activity,R.color.blue))
                .setLightColor(false)
                // 状态栏隐藏
                .setStatusBarHidden(false)
                // 导航栏
                .setNavColor(ContextCompat.getColor(activity,R.color.blue))
                // logo图片
                .setLogoImgPath("icon")
                .setLogoHeight(69)
                .setLogoWidth(69)
                .setLogoOffsetY(76)
                .setSloganHidden(true)
                // 号码框
                .setNumberColor(ContextCompat.getColor(activity,R.color.text_01))
                .setNumberSize(21)
                .setNumFieldOffsetY(175)
                // 按钮
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(ContextCompat.getColor(activity,R.color.white))
                .setLogBtnTextSize(14)
                .setLogBtnBackgroundPath("blue_19")
                .setLogBtnHeight(40)
                .setLogBtnWidth(DensityUtil.getScreenWidth() - DensityUtil.dip2px(85))

                // 其他方式登录
                .setSwitchAccHidden(false)
                .setSwitchAccText("其他登录方式")
                .setSwitchAccTextColor(ContextCompat.getColor(activity,R.color.text_02))
                .setSwitchAccTextSize(15)
                // 协议
                .setPrivacyBefore("使用一键登录即代表您已同意")
                .setPrivacyEnd("并授权示例应用获取本机号码")
                .setAppPrivacyOne("《示例应用用户协议》", "https://www.sample-app.example/agreement.html")
                .setAppPrivacyTwo("《示例应用隐私协议》", "https://www.sample-app.example/privacy.html")
                .setPrivacyTextSize(11)
                .setCheckboxHidden(true)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》");
        mPhoneNumberAuthHelper.setAuthUIConfig(builder.create());

    }
    //判断是否三次以上
    public  Boolean isThree(){
        Boolean isThree =false;
        String strRecord = SPUtils.getString("OneLogin","");
        if(TextUtils.isEmpty(strRecord)){
            isThree = false;
        }else{
            String saveTime= strRecord.split("&")[0];
            String count= strRecord.split("&")[1];
            // The day comparison is plain string equality on yyyy-MM-dd in the device time zone,
            // so the count stops mattering once the date changes.
            String sysTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            if(!TextUtils.equals(saveTime,sysTime)){
                isThree = false;
            }else{
                if(Integer.parseInt(count)>=3){
                    isThree = true;
                }else{
                    isThree = false;
                }
            }
        }

        return isThree;
    }
    /**
     * Null-tolerant and skips a dialog that is already showing, so repeated calls don't stack
     * shows.
     */
    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }



    /**
     * Null-tolerant and only dismisses a dialog that is actually showing.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    /**
     * Bound to the looper of the thread that creates this object. Message 1 closes the shared
     * loading dialog, and returning false leaves the message to the handler's default handling.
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
    public void setAliyun(){
        dialog =  OtherUtils.getDialog(activity);
        showDialog(dialog);
        // Closes the loading dialog after 2000 ms whatever the token outcome is, through message 1
        // in the handler.
        handler.sendEmptyMessageDelayed(1,2000);
        // 校验结果回调
        TokenResultListener mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                // Result handling is posted to the UI thread because it touches dialogs, toasts
                // and activities.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logs.show("e","获取token====");
                        TokenRet tokenRet = JSON.parseObject(s,TokenRet.class);
                        // Only code "600000" leads to the server login with its token. "600001" is
                        // accepted and does nothing. A null parse or any other code logs an
                        // analytics event and opens LoginActivity.
                        if(tokenRet!=null&&(TextUtils.equals(tokenRet.getCode(),"600000")||TextUtils.equals(tokenRet.getCode(),"600001"))){
                            if(tokenRet!=null&&TextUtils.equals(tokenRet.getCode(),"600000")){
                                getNoPasswordLogin(tokenRet.getToken());
                            }
                        }else{
                            MobclickAgent.onEvent(MyApplication.getInstance(), "Number-login");
                            setLogin();
                        }
                    }
                });
            }

            @Override
            public void onTokenFailed(final String s) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TokenRet tokenRet = JSON.parseObject(s,TokenRet.class);
                        Logs.show("e","获取token失败==="+s);
                        // Codes "700000" and "700001" are passed over here. Every other failure
                        // shows a toast, logs the analytics event and opens LoginActivity.
                        if(TextUtils.equals(tokenRet.getCode(),"700001")||TextUtils.equals(tokenRet.getCode(),"700000")){

                        }else{
                            MyToast.show("一键登录失败");
                            MobclickAgent.onEvent(MyApplication.getInstance(), "Number-login");
                            setLogin();
                        }
                    }
                });
            }
        };
        //实例化授权实例
        PhoneNumberAuthHelper mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(activity, mTokenResultListener);

        // The SDK key from Constant has to be set before the environment check and the token
        // request.
        mAlicomAuthHelper.setAuthSDKInfo(Constant.aliyun);
        Boolean checkEnvAvailable = mAlicomAuthHelper.checkEnvAvailable();
        // Only shows a warning: the page is still configured and the token still requested below.
        if(!checkEnvAvailable){
            MyToast.show("当前网络不支持，请检测蜂窝网络后重试");
        }
        //拉起授权页
        configLoginTokenPort(mAlicomAuthHelper);
        // Waits up to 5000 ms; the outcome comes back through mTokenResultListener rather than a
        // return value.
        mAlicomAuthHelper.getLoginToken(activity, 5000);

        //授权页控件点击事件
        mAlicomAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, JSONObject jsonObj) {
                if(!TextUtils.equals(code,"700000")){
                    if(TextUtils.equals(code,"700001")){
                        setLogin();
                    }else if(TextUtils.equals(code,"700002")){
                        mAlicomAuthHelper.hideLoginLoading();
                        mAlicomAuthHelper.quitLoginPage();
                    }
                }
            }
        });
    }

    /**
     * Opens LoginActivity with no extras.
     */
    private void setLogin(){
        BaseUtils.startActivity(activity, LoginActivity.class,null);
    }
    /**
     * MyHttpUtils' own dialog is turned off so only the shared one shows. The dialog is dismissed
     * on both outcomes, and an error shows nothing further.
     */
    private void getNoPasswordLogin(String token) {
        showDialog(dialog);
        MyHttpUtils utils = new MyHttpUtils(activity);
        utils.setShowDialog(false).setHearder(false).xutilsPost("/app/default/GetMobilePhone", getMap(token), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                dismissDialog(dialog);
                LoadData(result);
            }

            @Override
            public void onError(String message) {
                dismissDialog(dialog);
            }
        });
    }

    /**
     * The token travels in the "Phone" field with an empty verify code. The same millisecond time
     * and device ID are passed to getNoLoginGsin, so the signature is built from the same values
     * as the form body.
     */
    private HashMap<String, String> getMap(String token) {
        String time = System.currentTimeMillis() + "";
        String LoginDeviceNum = UUid.getUniquePsuedoID(activity);
        HashMap<String, String> map = new HashMap<>();
        map.put("Phone", token);
        map.put("VerifyCode", "");
        map.put("TimeSpan", time);
        map.put("LoginDevice", Build.MODEL + "_V" + VersionUtils.getVersionName());
        map.put("LoginDeviceNum", LoginDeviceNum);
        map.put("LoginType", "2");
        map.put("RegisterFrom", "Android");
        map.put("UserType", "app");
        map.put("Equipment", LoginDeviceNum);
        map.put("AppSources", MyApplication.getInstance().Channel);
        map.put("IsVerifyCode", "1");
        map.put("Sys", "Android");
        String gsin = getNoLoginGsin(token, "", time, LoginDeviceNum, "1");
        map.put("Gsign", gsin);
        return map;
    }
    /**
     * Builds lowercase-key copies of the login fields and hands them to MapUtils.getmap, whose
     * result becomes "Gsign". "verifycode" is added only for a non-empty code, so the one-tap call
     * with "" leaves it out. The tag is sent as "isverifycode".
     */
    public static String getNoLoginGsin(String phone, String code, String time, String LoginDeviceNum, String tag) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        if (!TextUtils.isEmpty(code)) {
            map.put("verifycode", code);
        }
        map.put("timespan", time);
        String LoginDevice = Build.MODEL + "_V" + VersionUtils.getVersionName();
        if (TextUtils.isEmpty(LoginDevice)) {
            LoginDevice = "未知";
        }
        map.put("logindevice", LoginDevice);
        map.put("logindevicenum", LoginDeviceNum);
        map.put("logintype", "2");
        map.put("registerfrom", "Android");
        map.put("usertype", "app");
        map.put("equipment", LoginDeviceNum);
        map.put("appsources", MyApplication.getInstance().Channel);
        map.put("isverifycode", tag);
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }
    /**
     * On success the user is stored first and the daily counter is bumped after it. Otherwise the
     * server message is shown, or a default text when it is empty.
     */
    private void LoadData(String result) {
        BaseResponse response = BaseResponse.getBaseResponse(result, true);
        if (response.isCode()) {
            getUserInfo(response.getContent());
            setOneLogin();
        } else {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }

    /**
     * A parse that yields null skips the login, so no member state changes.
     */
    private void getUserInfo(String result) {

        User user = (User) ResponseUtils.getclazz1(result, User.class);

        if (user != null) {
            MemberInfo.Login(user);
            MemberInfo.getMember();
        }
    }

    /**
     * Keeps the daily count at 3 or below. An empty record or one from another day becomes
     * today&1; today&2 becomes today&3; today&3 or higher is written as today&3.
     */
    private void setOneLogin(){
        String strRecord = SPUtils.getString("OneLogin","");
        String sysTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        if(TextUtils.isEmpty(strRecord)){
            SPUtils.putString("OneLogin",sysTime+"&"+1);
        }else{
            String saveTime= strRecord.split("&")[0];
            String count= strRecord.split("&")[1];
            if(!TextUtils.equals(saveTime,sysTime)){
                SPUtils.putString("OneLogin",sysTime+"&"+1);
            }else{
                if(Integer.parseInt(count)>=3){
                    SPUtils.putString("OneLogin",sysTime+"&"+3);
                }else{
                    SPUtils.putString("OneLogin",sysTime+"&"+(Integer.parseInt(count)+1));
                }
            }
        }
    }
    public static String cs="CxXYdskUT650za7laokn51zfZhmyljvcSwN5R3tmF+Sc85NE5XZoGsp7XRA01F5tTgnaNUPLeaO+ThdBHtEqd4xFlqlO7ybtFO6X9ekWlPZoKjNCUrpoHkzMAbznyoYd5KCXMsbu4Ipb/99+RpqO+mu54KHJbJnSbND015diOA0qg1IFw2KnlLHUPONLuNDdvXcNhyqqgQ48qwDuP9mk9AsDTwRXkWrBy22DC92TSYwUUyPkbZNTHLW8BxqYjr2cTF1tWAHgt+HL2M6DO1hMSw==";
    public static String zs="97Wn6ZuU3HOdWMdSoIsMcwMqbpIvXmncrOdphln4zxItAo1r+7dGLUz2d9BT0tK9LEoDVjua1BnUeb7XDGi/WSpfmrvcFRDIj+maUwDE+YZTWv5LFBNNISj/LyXJoNdQjTbBJN+OViob9Uh933fhJASfeKveTvKukf/0ZJAD1V8PxOkTk1OE8qCYNow2aGRrcdP3uc9N5/FkRoNDRuhykFyBGw+cdkhNT5+riRRE+/v8mVFv2V6slKnuDZvGR0pYj8CzAzaNu3CO7ljx0Z1Ssg==";
}
