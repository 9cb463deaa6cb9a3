/*
 * Drives a one-tap phone-number login through the PhoneNumberAuthHelper SDK and keeps a per-day
 * count of successful one-tap logins in shared preferences. setAliyun shows a loading dialog,
 * styles the SDK auth page with configLoginTokenPort and requests a token. A success code sends
 * the token to the server through getNoPasswordLogin, while other outcomes open LoginActivity. The
 * server reply passes through LoadData into getUserInfo, which caches the user and notifies
 * subscribers, and into setOneLogin, which raises the counter that isThree reads. The activity is
 * used for resources, UI-thread callbacks and navation, and the dialog field is shared by the
 * callbacks and the delayed handler.
 */
package cc.gc.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cc.andtools.utils.SPUtils;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.activity.LoginActivity;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.User;
import cc.gc.One.response.UserManager;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.Constant;
import cc.rs.gc.R;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.DensityUtil;

/**
 * @ClassName: OneLoginUtils
 */
public class OneLoginUtils {

    /**
     * Host activity used as the Context for colors, dialogs, SDK calls, intents and runOnUiThread;
     * every instance method depends on it.
     */
    private Activity activity;


    public OneLoginUtils(Activity activity) {
        this.activity = activity;
    }


    public void configLoginTokenPort(PhoneNumberAuthHelper mAlicomAuthHelper) {
        // Builds the whole auth-page look in one builder chain and hands it to the helper.
        // setAliyun calls this before getLoginToken, so the page opens with this style. The logo
        // and the button background are passed by resource name rather than by id.
        mAlicomAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                //状态栏配置
                .setStatusBarColor(ContextCompat.getColor(activity, R.color.blue))
                .setLightColor(false)//设置状态栏字体,黑白色
                .setStatusBarHidden(false)
                //导航栏
                .setNavColor(ContextCompat.getColor(activity, R.color.blue))
                //logo
                .setLogoImgPath("icon")
                .setLogoHeight(69)
                .setLogoWidth(69)
                .setLogoOffsetY(76)
                .setSloganHidden(true)

                .setNumberColor(ContextCompat.getColor(activity, R.color.text_01))
                .setNumberSize(21)
                .setNumFieldOffsetY(175)

                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(ContextCompat.getColor(activity, R.color.white))
                .setLogBtnTextSize(14)
                .setLogBtnBackgroundPath("blue_19")
                .setLogBtnHeight(40)
                .setLogBtnWidth(DensityUtil.getScreenWidth() - DensityUtil.dip2px(85))

                .setSwitchAccHidden(false)
                .setSwitchAccText("其他登录方式")
                .setSwitchAccTextColor(ContextCompat.getColor(activity, R.color.text_02))
                .setSwitchAccTextSize(15)

                .setPrivacyBefore("使用一键登录即代表您已同意")
                .setPrivacyEnd("并授权示例应用获取本机号码")
                .setAppPrivacyOne("《示例应用用户协议》", "https://www.app.example/agreement.html")
                .setPrivacyTextSize(11)
                .setCheckboxHidden(true)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")

                .create());
    }

    /**
     * 今日一键登录是否已达3次
     *
     * @return
     */
    public Boolean isThree() {
        // Reads the "OneLogin" preference written by setOneLogin, shaped as
        // "<yyyy-MM-dd>&<count>". It returns true only when the stored date equals today's date in
        // the same format and the count is at least 3. An empty value or an earlier date gives
        // false, so the limit resets each day. For example, with D as today, "D&3" gives true and
        // "D&2" gives false.
        Boolean Is = false;
        String OneLogin = SPUtils.getString("OneLogin", "");
        if (TextUtils.isEmpty(OneLogin)) {
            Is = false;
        } else {
            String date = OneLogin.split("&")[0];
            String num = OneLogin.split("&")[1];
            String Time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            if (!TextUtils.equals(date, Time)) {
                Is = false;
            } else {
                if (Integer.parseInt(num) >= 3) {
                    Is = true;
                } else {
                    Is = false;
                }
            }
        }
        return Is;
    }


    /**
     * Loading dialog created in setAliyun and reused by getNoPasswordLogin; it stays null until
     * setAliyun runs, and showDialog and dismissDialog ignore null.
     */
    private Dialog dialog;


    /**
     * The Handler binds to the Looper of the thread that constructs this object, so the object
     * must be created on a thread with a Looper, such as the main thread. Message 1, sent with a
     * 2000 ms delay by setAliyun, closes the loading dialog.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 1) {
                dismissDialog(dialog);
            }

            return false;
        }
    });

    /**
     * 展示loading
     *
     * @param dialog
     */
    public static void showDialog(Dialog dialog) {
        // Shows the dialog only when it is not already showing, so repeated calls do not stack; a
        // null dialog is ignored.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 隐藏loading
     *
     * @param dialog
     */
    public static void dismissDialog(Dialog dialog) {
        // Mirror of showDialog: dismisses only a non-null dialog that is currently showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setAliyun() {
        // Opens the loading dialog and schedules its dismissal after 2000 ms, whether or not the
        // token call has answered by then.
        dialog = TestUtils.getProgress(activity).getDialog();
        showDialog(dialog);
        handler.sendEmptyMessageDelayed(1, 2000);
        TokenResultListener mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both callbacks post their work to the UI thread before they touch
                        // dialogs or start activities.
                        TokenRet tokenRet = JSON.parseObject(s, TokenRet.class);
                        Logs.show(1, "获取token====" + (tokenRet != null ? tokenRet.getCode() : null));

                        // Code "600000" carries a token, which is sent to the server. Code
                        // "600001" is accepted but does nothing here. A null parse result or any
                        // other code falls through to the regular login screen.
                        if (tokenRet != null && (TextUtils.equals(tokenRet.getCode(), "600000") || TextUtils.equals(tokenRet.getCode(), "600001"))) {
                            if (tokenRet != null && TextUtils.equals(tokenRet.getCode(), "600000")) {
                                getNoPasswordLogin(tokenRet.getToken());
                            }
                        } else {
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
                        TokenRet tokenRet = JSON.parseObject(s, TokenRet.class);
                        Logs.show(1, "获取token失败===" + s);
                        // Failure codes "700000" and "700001" are ignored here; any other failure
                        // shows a toast and opens LoginActivity.
                        if (TextUtils.equals(tokenRet.getCode(), "700001") || TextUtils.equals(tokenRet.getCode(), "700000")) {

                        } else {
                            ToastUtils.showShort("一键登录失败");
                            setLogin();
                        }
                    }
                });
            }
        };

        // 初始化授权类
        PhoneNumberAuthHelper mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(activity, mTokenResultListener);

        // 配置sdk信息
        mAlicomAuthHelper.setAuthSDKInfo(Constant.aliyun);

        // A failed environment check only shows a warning; execution continues, configures the
        // page and still requests a token with a 5000 ms timeout.
        boolean isSupport = mAlicomAuthHelper.checkEnvAvailable();//检测当前环境是否支持认证，验证的是网络环境的检测。
        if (!isSupport) {
            ToastUtils.showShort("当前网络不支持，请检测蜂窝网络后重试");
        }

// 配置授权页面
        configLoginTokenPort(mAlicomAuthHelper);

// 开始获取token
        mAlicomAuthHelper.getLoginToken(activity, 5000);


        // Registered after getLoginToken has been called. mAlicomAuthHelper can be captured here
        // because it is effectively final. A "700002" click hides the SDK loading state and closes
        // the auth page.
        mAlicomAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, JSONObject jsonObject) {
                if (TextUtils.equals(code, "700000")) {//返回登录页面
                } else if (TextUtils.equals(code, "700001")) {//点击切换
                    setLogin();
                } else if (TextUtils.equals(code, "700002")) {//点击登录
                    mAlicomAuthHelper.hideLoginLoading();
                    mAlicomAuthHelper.quitLoginPage();
                }
            }
        });


    }

    /**
     * Falls back to the regular LoginActivity through BackUtils.startActivity; used for the switch
     * action, non-success token codes and token failures.
     */
    private void setLogin() {
        Intent intent = new Intent(activity, LoginActivity.class);
        BackUtils.startActivity(activity, intent);
    }

    /**
     * The argument passed from onTokenSuccess is the SDK token, and getParams sends it under the
     * "Phone" key. The shared loading dialog is shown again and closed on either outcome. Errors
     * are only reported through UmengUtils.onEvent with the exception message, with nothing shown
     * to the user.
     */
    private void getNoPasswordLogin(String phone) {
        showDialog(dialog);
        EasyHttp.post("/app/default/GetMobilePhone").params(getParams(phone)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                dismissDialog(dialog);
                UmengUtils.onEvent("GetMobilePhone===" + e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                dismissDialog(dialog);
                LoadData(s);
            }
        });
    }

    public static String cs = "CxXYdskUT650za7laokn51zfZhmyljvcSwN5R3tmF+Sc85NE5XZoGsp7XRA01F5tTgnaNUPLeaO+ThdBHtEqd4xFlqlO7ybtFO6X9ekWlPZoKjNCUrpoHkzMAbznyoYd5KCXMsbu4Ipb/99+RpqO+mu54KHJbJnSbND015diOA0qg1IFw2KnlLHUPONLuNDdvXcNhyqqgQ48qwDuP9mk9AsDTwRXkWrBy22DC92TSYwUUyPkbZNTHLW8BxqYjr2cTF1tWAHgt+HL2M6DO1hMSw==";
    public static String zs = "97Wn6ZuU3HOdWMdSoIsMcwMqbpIvXmncrOdphln4zxItAo1r+7dGLUz2d9BT0tK9LEoDVjua1BnUeb7XDGi/WSpfmrvcFRDIj+maUwDE+YZTWv5LFBNNISj/LyXJoNdQjTbBJN+OViob9Uh933fhJASfeKveTvKukf/0ZJAD1V8PxOkTk1OE8qCYNow2aGRrcdP3uc9N5/FkRoNDRuhykFyBGw+cdkhNT5+riRRE+/v8mVFv2V6slKnuDZvGR0pYj8CzAzaNu3CO7ljx0Z1Ssg==";

    /**
     * 一键登录请求参数
     *
     * @param phone
     * @return
     */
    private HttpParams getParams(String phone) {
        // Timestamp in milliseconds as text. The same string is sent as TimeSpan and fed into
        // Gsign, so both must come from this one value.
        String TimeSpan = System.currentTimeMillis() + "";
        // The device ID from TestUtils is sent twice, as LoginDeviceNum and as Equipment, and is
        // also part of the signature input.
        String IMEI = TestUtils.getUniquePsuedoID(activity);

        HttpParams params = new HttpParams();
        //接口参数
        params.put("Phone", phone);
        params.put("VerifyCode", "");
        params.put("TimeSpan", TimeSpan);
        params.put("LoginDevice", MyApplication.getInstance().Android_MODEL);
        params.put("LoginDeviceNum", IMEI);
        params.put("LoginType", "2");
        params.put("RegisterFrom", "Android");
        params.put("UserType", "app");
        params.put("Equipment", IMEI);
        params.put("AppSources", MyApplication.getInstance().Channel);
        params.put("IsVerifyCode", "1");
        params.put("Sys", "Android");

        // Gsign is computed from the same phone value, an empty code matching VerifyCode, the
        // timestamp, the device ID and "1". If any of these fields changes without this call
        // changing too, the signature covers different values than the ones sent.
        params.put("Gsign", TestUtils.getNoLoginGsin(phone, "", TimeSpan, IMEI, "1"));

        Logs.show(1, "参数=======");

        return params;
    }

    /**
     * 最终登录加载数据
     *
     * @param s
     */
    private void LoadData(String s) {
        //解析响应
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(s);

        // A failed response shows the server message, or a generic busy message when that is
        // empty, and stops here so the daily counter does not advance.
        if (!baseResponse.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        // User caching runs before setOneLogin, and setOneLogin still runs when getUserInfo cannot
        // parse a user.
        getUserInfo(baseResponse.getContent());
        setOneLogin();
    }

    /**
     * 获取用户信息，并缓存
     *
     * @param s
     */
    private void getUserInfo(String s) {
        // A null parse result skips all caching, tagging and events.
        User user = ResponseUtils.getclazz1(s, User.class);

        if (user != null) {

            // getUserid receives the user with its phone and password, and is called before
            // UserManager.getUserID is read in the next lines.
            UserManager.getUserid(user, user.getSYS_APP_UserInfo().getPhone(), user.getSYS_APP_UserInfo().getPassWord());

            //登录小能
            XiaoNeng.Unicorn_Login(UserManager.getUserID(), user.getSYS_APP_UserInfo().getPhone());
            // The push alias is the user ID with every "-" removed and surrounding whitespace
            // trimmed, set with sequence 0; for example, "ab-cd" becomes "abcd".
            String Alise = UserManager.getUserID().replaceAll("-", "").toString().trim();
            JPushInterface.setAlias(activity, 0, Alise);

            // Posts MessageEvent 15 and then MessageEvent 2 to the default EventBus for
            // subscribers elsewhere.
            EventBus.getDefault().post(new MessageEvent(15));
            EventBus.getDefault().post(new MessageEvent(2));

            //更新用户数据
            TestUtils.getUserInfo(activity);

        }
    }

    private void setOneLogin() {
        // Advances the "OneLogin" counter after a successful one-tap login. An empty value or a
        // different date restarts at today&1. On the same date the count goes up by one and is
        // held at 3. For example, "D&1" becomes "D&2", and "D&3" stays "D&3".
        String OneLogin = SPUtils.getString("OneLogin", "");
        String Time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        if (TextUtils.isEmpty(OneLogin)) {
            SPUtils.putString("OneLogin", Time + "&1");
        } else {
            String date = OneLogin.split("&")[0];
            String num = OneLogin.split("&")[1];
            if (!TextUtils.equals(date, Time)) {
                SPUtils.putString("OneLogin", Time + "&1");
            } else {
                if (Integer.parseInt(num) >= 3) {
                    SPUtils.putString("OneLogin", Time + "&3");
                } else {
                    SPUtils.putString("OneLogin", Time + "&" + (Integer.parseInt(num) + 1));
                }
            }
        }
    }
}
