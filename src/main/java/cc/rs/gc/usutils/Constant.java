/*
 * Process-wide static fields shared across screens: the server base URL read from the gc.server
 * system property, keys, the logged-in user ID and token, UI switches, local storage folders, web
 * page URLs, and values supplied by the server. They are plain mutable statics with no
 * synchronization; other code writes them and reads them directly.
 */
package cc.rs.gc.usutils;

import android.os.Environment;

import java.io.File;

/**
 * 全局常量和运行时的共享值
 * Server addresses are a setting (system property "gc.server"); the values the server hands out
 * (user, token, fees, service phone ...) are filled in at run time.
 */
public class Constant {

    /**
     * 服务器地址(末尾不带"/"),请求方法以"/api/..."或"/app/..."开头
     */
    public static String HttpUrl = System.getProperty("gc.server", "http://127.0.0.1:8090");
    /**
     * Both base URLs read the same property with the same fallback, so they hold the same value
     * unless one of them is reassigned.
     */
    public static String NewHttpUrl = System.getProperty("gc.server", "http://127.0.0.1:8090");

    /**
     * AES密钥
     */
    public static String gg_key = "YOUR_AES_KEY";
    public static String key = "YOUR_AES_KEY";
    /**
     * 跳转第三方页面时签名用的盐值
     */
    public static String Sign = "YOUR_SIGN_KEY";
    /**
     * 一键登录SDK密钥
     */
    public static String aliyun = "YOUR_ALIYUN_AUTH_SECRET";

    /**
     * 登录后由MemberInfo写入,退出登录时清空
     */
    public static String UserID = "";
    public static String Token = "";

    /**
     * 友盟网络错误统计事件ID
     */
    public static String NetworkID = "Network-failure";
    /**
     * 七鱼客服接入组ID(0为默认分组)
     */
    public static long U_Settid = 0;

    /**
     * 页面请求码
     */
    public static int requestCode = 100;
    /**
     * 小于该值(kb)的图片不压缩
     */
    public static int photo_size = 100;

    public static boolean isLog = false;
    /**
     * true时使用系统吐司
     */
    public static boolean isToast = true;
    /**
     * true为正式环境分享地址,false为测试地址
     */
    public static boolean isflag = true;
    public static boolean isActivity = false;
    public static boolean isAPK = false;
    /**
     * 一键登录状态, 2为通过一键登录进入
     */
    public static int OneLogin = 0;

    /**
     * 本地目录: 图片缓存、安装包下载、Thb 安装包
     */
    public static File Imageloader = new File(Environment.getExternalStorageDirectory(), AppTypeUtils.setAppFileName() + "/imageloader");
    public static File Download = new File(Environment.getExternalStorageDirectory(), AppTypeUtils.setAppFileName() + "/download");
    public static File Thb = new File(Environment.getExternalStorageDirectory(), AppTypeUtils.setAppFileName() + "/thb");
    public static String cacheDir = "";
    public static String Apk_NAME = "";
    public static String Thb_Apk = "";

    /**
     * 网页地址
     */
    public static String VipURL = HttpUrl + "/app/web/vip";
    /**
     * These page URLs are computed from HttpUrl once at class load, so reassigning HttpUrl later
     * leaves VipURL and both QQ login URLs unchanged.
     */
    public static String QQLoginAuthCodeUrl = HttpUrl + "/app/web/qqlogin/authcode";
    public static String QQLoginSucceedUrl = HttpUrl + "/app/web/qqlogin/succeed";

    /**
     * 认证版本: 与该版本号相同的包需要先实名
     */
    public static String huaweiVersion = "";

    /**
     * 提现: 手续费比例、最低手续费、最低提现金额
     */
    public static String Centage = "0.01";
    /**
     * Fee values are strings and must be parsed before any arithmetic. At a rate of 0.01, an
     * amount of 100 comes to 1, which equals Charge_Lowest.
     */
    public static String Charge_Lowest = "1";
    public static String Withdraw_Lowest = "20";

    /**
     * 服务器下发的配置
     */
    public static String A_Money = "";
    public static String SuspensionAdvert = "";
    public static String SuspensionAdvert_Url = "";
    public static String Phone = "";
    public static String C_Phone = "";
    public static String QQqun = "";
    public static String WxAppId = "";
    public static String APP_ID = "";
    public static String APP_Key = "";
    public static String APP_QQID = "";
    public static String APP_QQKey = "";

    /**
     * 接收支付结果广播需要的权限
     */
    public static String receiverPermission = "cc.rs.gc.permission.RECEIVE_PAY";
}
